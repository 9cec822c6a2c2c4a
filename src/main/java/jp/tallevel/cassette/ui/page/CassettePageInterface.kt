/*
 * Page callbacks extending ApiErrorReceiver; implementers must supply onSideTabSelected, while the
 * other three default to doing nothing.
 */
package jp.tallevel.cassette.ui.page

import jp.tallevel.core.ui.ApiErrorReceiver

public interface CassettePageInterface : ApiErrorReceiver {

    /**
     * コンテナ表示切り替え時
     */
    public fun onSideTabSelected()

    public fun onPushLayout(layoutId: Long): Unit = Unit

    public fun setInvalid(): Unit = Unit

    public fun onDeeplinkTrigger(): Unit = Unit
}
