package jp.tallevel.app.manager

import jp.tallevel.core.manager.MigrationDefaultImpl
import jp.tallevel.core.manager.MigrationInterface

/**
 * 起動時の処理（保存データの移行）を行い、終わったら [StartUpProcessListener.onComplete] を呼ぶ
 */
class StartUpProcessManager(
    private val migration: MigrationInterface = MigrationDefaultImpl()
) {
    interface StartUpProcessListener {
        fun onComplete()
    }

    fun start(listener: StartUpProcessListener) {
        migration.migrate()
        listener.onComplete()
    }
}
