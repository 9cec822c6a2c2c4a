package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding

/**
 * Presenterを持たず、レイアウトだけを表示するFragment
 */
abstract class BasicFragment<B : ViewDataBinding> : ViewDataBindingFragment<B>()
