/*
 * Forwards each migration call to migrationImpl when one is set, and otherwise to the
 * MigrationInterface default methods.
 */
package jp.tallevel.core.manager

object MigrationManager: MigrationInterface {
    var migrationImpl: MigrationInterface? = null

    override fun shouldMigrate(): Boolean {
        return migrationImpl?.shouldMigrate() ?: super.shouldMigrate()
    }

    override fun migrate(): Boolean {
        return migrationImpl?.migrate() ?: super.migrate()
    }

    override fun setMigrated() {
        // setMigrated returns Unit, which is non-null, so the default runs only when migrationImpl
        // is null.
        migrationImpl?.setMigrated() ?: super.setMigrated()
    }
}
