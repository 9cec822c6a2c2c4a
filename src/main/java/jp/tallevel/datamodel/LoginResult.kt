/*
 * Bundles a login outcome (authorization, account, a new-user flag and a list of MGReSso values)
 * with a login ID and password.
 */
package jp.tallevel.datamodel

import jp.tallevel.webview.datamodel.MGReSso

data class LoginResult(
    val login: Login,

    val loginParam: LoginParam
) {
    data class Login(
        val authorization: Authorization,

        val account: AuthAccount,

        val newUser: Boolean,

        val sso: List<MGReSso>)

    data class LoginParam(
        val loginId: String,

        val password: String
    )
}
