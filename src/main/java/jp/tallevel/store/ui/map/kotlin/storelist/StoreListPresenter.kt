/*
 * Drives the store list screen without holding any state: onViewCreated asks the view to set
 * itself up, and onStart does nothing.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

/**
 * 店舗一覧画面のPresenter
 * @constructor
 * @param view StoreListContract.View
 */
class StoreListPresenter(override val view: StoreListContract.View) : StoreListContract.Presenter {
    /**
     * ViewのonViewCreatedで呼び出される
     */
    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * onStart
     */
    override fun onStart() { }
}
