/*
 * Performs a one-time account migration. An authorized account that is not yet migrated has its
 * old user info saved and is then marked migrated with the configured version, both stored through
 * AccountManager.
 */
package jp.tallevel.core.manager

import jp.tallevel.core.toolkit.log.MGReLogger

class MigrationDefaultImpl(private val migrationVersion: Int = DEFAULT_MIGRATION_VERSION) :
    MigrationInterface {
    /**
     * Returns false once the account is migrated; otherwise true only for an authorized account.
     */
    override fun shouldMigrate(): Boolean {
        if (AccountManager.isMigrated()) {
            MGReLogger.d("ret: false")
            return false
        }
        return AccountManager.isAuthorized().also {
            MGReLogger.d("ret: $it")
        }
    }

    /**
     * Returns true on every path, including when nothing needs to be done.
     */
    override fun migrate(): Boolean {
        if (!shouldMigrate()) {
            return true
        }

        if (AccountManager.isMigrated()) {
            return true
        }

        MGReLogger.w("migrate: saveOldUserInfo()")
        AccountManager.saveOldUserInfo(true)
        // 必ず saveOldUserInfo() 成功後にマイグレーション済みにすること
        setMigrated()
        return true
    }

    /**
     * Writes the flag and version only once, so a later call cannot overwrite the stored version.
     */
    override fun setMigrated() {
        if (!AccountManager.isMigrated()) {
            AccountManager.setMigrated(true)
            AccountManager.setMigrationVersion(migrationVersion)
        }
    }

    companion object {
        const val DEFAULT_MIGRATION_VERSION = 1
    }
}
