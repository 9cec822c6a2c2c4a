package jp.tallevel.api.di.kotlin

/**
 * API のレルム。ベース URL と x-api-key はレルムごとのリソースから読む。
 */
enum class ApiRealm {
    /**
     * Each API interface picks one realm through ApiInterface.
     */
    CORE,
    TENANT
}
