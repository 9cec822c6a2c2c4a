/*
 * Declares the presenter and view pair for choosing favorite brands. The presenter reacts to
 * lifecycle, refresh, cell and completion events and receives API results. The view shows loaded
 * brand lists, toggles cells, shows loading and refresh states, and opens a dialog when no brand
 * is selected. It also sends an update event with brand ids, and it exposes first-run and
 * select-required flags plus the current selection for the presenter to read.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.BrandList

object FavoriteBrandsContract {

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {

        fun onStart(isRestoring: Boolean)

        fun onViewCreated()

        fun onRefresh()

        fun onDataClick(favoriteStore: FavoriteBrandViewModel, position: Int)

        fun onCompleteClick()

        fun updateIsFirstBrandListShow(completeAfter: Boolean)
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {

        fun onDidLoad(brandList: BrandList)

        fun setRefreshing(refreshing: Boolean)

        fun showNotSelectBrandDialog()

        fun sendUpdateFavoriteBrandsEvent(brands: List<Long>)

        fun setLoading(isLoading: Boolean)

        fun setupViews()

        fun getContext(): Context?

        fun onComplete()

        fun toggle(favoriteBrand: FavoriteBrandViewModel, position: Int)

        fun reset()

        val isLoaded: Boolean

        fun restore()

        var isFirst: Boolean

        var selectRequired: Boolean

        val selectedFavoriteBrands: List<Brand>
    }
}
