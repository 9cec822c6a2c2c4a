package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * ブランドページなどのタブ (fragment_brand_container の tabs)。
 */
open class MGReTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs)
