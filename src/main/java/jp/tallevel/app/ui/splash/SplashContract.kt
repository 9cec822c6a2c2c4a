package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * The splash screen's View and Presenter pair; the presenter also receives API results through
 * ApiReceiver and shows their errors on the view.
 */
object SplashContract {
  interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
    fun startActivityEvent()
    fun startMainActivity()
    fun onPageMoveStart()
    fun moveSpecificMenuIfNeeded()
  }

  interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
    fun isLocationEnabled(context: Context): Boolean
    /**
     * Does nothing while loading is true.
     */
    fun getStoreNear(location: Location)
    fun startUpProcess()
    fun saveVersion()
    fun checkForceUpdateIfNeeded()
    fun shouldShowBrandList(): Boolean
    fun onDestroy()
    fun onReadyToStartMainActivity()
  }
}
