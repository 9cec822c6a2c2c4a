package jp.tallevel.core.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 通信中に表示する円形のプログレス (restore レイアウトなど)。
 */
open class MGReProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr)
