package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * The splash screen's View and Presenter pair; the presenter also receives API results through
 * ApiReceiver.
 */
object SplashContract {
  interface View : ViewInterface<View, Presenter> {
    fun startActivityEvent()
    fun startMainActivity()
    fun onPageMoveStart()
    fun moveSpecificMenuIfNeeded()
  }

  interface Presenter : PresenterInterface<View, Presenter>, ApiReceiver {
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
