package jp.tallevel.api.di.kotlin

/**
 * API のレルム。ベース URL と x-api-key は [ApiModule] がレルムごとのリソースから読む。
 */
enum class ApiRealm {
    CORE,
    TENANT
}
