package jp.tallevel.app.manager

import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus

/**
 * ブランド設定が変わった時に [AppConfigurationsManager] が遅らせて実行し、ブランドに依る画面へ変更を伝える
 */
class UpdateAppConfigurationsRunnable : Runnable {
    override fun run() {
        // A new event instance is posted on every run.
        RxEventBus.post(FavoriteBrandChangeEvent())
    }
}
