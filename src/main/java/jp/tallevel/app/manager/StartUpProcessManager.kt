/*
 * Runs the migration only when it reports one is needed, then always calls the listener,
 * synchronously on the caller's thread. The migration can be swapped through the constructor.
 */
package jp.tallevel.app.manager

import jp.tallevel.core.manager.MigrationInterface
import jp.tallevel.core.manager.MigrationManager

/**
 * 起動時の処理（[MigrationManager] による保存データの移行）を行い、終わったら [StartUpProcessListener.onComplete] を呼ぶ
 */
class StartUpProcessManager(
    private val migration: MigrationInterface = MigrationManager
) {
    interface StartUpProcessListener {
        fun onComplete()
    }

    fun start(listener: StartUpProcessListener) {
        if (migration.shouldMigrate()) migration.migrate()
        listener.onComplete()
    }
}
