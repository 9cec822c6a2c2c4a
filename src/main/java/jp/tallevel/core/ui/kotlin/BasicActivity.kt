package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding

/**
 * Fragmentを使わず、レイアウトだけを表示するActivity
 */
abstract class BasicActivity<B : ViewDataBinding> : ActivityBase<B>()
