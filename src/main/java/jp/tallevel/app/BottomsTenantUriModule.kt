package jp.tallevel.app

import jp.tallevel.core.ui.util.UriModelListener

/**
 * テナントに応じて、スキームを登録する
 */
object BottomsTenantUriModule {

  /**
   * Receives the same list that is later passed to UriPageMoveManager.init, so anything added here
   * is matched after the built-in listeners.
   */
  fun addCustomListeners(default: ArrayList<UriModelListener>) {
    // AUTO GENERATED START
    // AUTO GENERATED END
  }
}
