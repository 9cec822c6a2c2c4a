package jp.tallevel.core.presentation.kotlin

/**
 * MVPのView
 */
interface ViewInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>>
