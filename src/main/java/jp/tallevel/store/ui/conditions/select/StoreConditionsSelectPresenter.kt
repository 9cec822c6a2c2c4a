/*
 * Links the fragment's events to view calls: setup comes first, then the argument list is loaded,
 * and each click becomes a toggle. clearSelect unchecks every item in the view's list, then resets
 * the adapter and loads the same list again, so every row rebinds as unchecked.
 */
package jp.tallevel.store.ui.conditions.select

import jp.tallevel.store.domain.model.StoreConditionsSelectItem

/**
 * 条件選択画面のPresenter
 */
class StoreConditionsSelectPresenter(override val view: StoreConditionsSelectContract.View) :
    StoreConditionsSelectContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()

        load()
    }

    override fun onClick(item: StoreConditionsSelectItem, position: Int) {
        view.toggle(item, position)
    }

    /**
     * The items are changed in place before the reload, so re-adding the same list shows them
     * cleared.
     */
    override fun clearSelect() {
        view.list.onEach {
            it.selected = false
        }

        view.reset()
        view.onDidLoad(view.list)
    }

    private fun load() {
        view.onDidLoad(view.list)
    }
}
