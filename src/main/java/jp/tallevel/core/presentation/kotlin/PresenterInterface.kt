/*
 * Shares its type parameters with ViewInterface, so each presenter is bound to one concrete view
 * type and the view to that presenter.
 */
package jp.tallevel.core.presentation.kotlin

/**
 * MVPのPresenter
 */
interface PresenterInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>> {
    val view: V
}
