/*
 * Plain Kotlin interface with no HTTP annotations; AccountApi supplies them by overriding get().
 */
package jp.tallevel.api.repository.tenant

import io.reactivex.Single

import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

/**
 * 会員情報を取得する口。[AccountApi] のほか、外部トークンを添える実装がある。
 */
interface AccountApiInterface {
    fun get(): Single<ApiResponse<Account>>
}
