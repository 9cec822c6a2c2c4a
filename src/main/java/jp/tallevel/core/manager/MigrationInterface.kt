package jp.tallevel.core.manager

/**
 * 旧バージョンからのデータ移行
 *
 * 標準では移行するものがない。
 */
interface MigrationInterface {
    /**
     * @return 移行が必要な場合true
     */
    fun shouldMigrate(): Boolean = false

    /**
     * 移行する
     *
     * @return 成功した場合true
     */
    fun migrate(): Boolean = true

    /**
     * 移行済みにする
     */
    fun setMigrated() {}
}
