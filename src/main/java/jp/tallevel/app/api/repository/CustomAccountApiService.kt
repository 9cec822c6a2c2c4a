/*
 * Adapts CustomAccountApi to AccountApiInterface by fixing one external token at construction, so
 * callers fetch the account through a no-argument get().
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

class CustomAccountApiService(private val api: CustomAccountApi, private val externalToken: String) : AccountApiInterface {
    override fun get(): Single<ApiResponse<Account>> {
        return api.get(externalToken)
    }
}
