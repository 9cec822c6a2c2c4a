package jp.tallevel.app.datamodel.util

import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.datamodel.LoginResult

/**
 * ログイン応答を、AccountManager.saveLoginResult が保存する [LoginResult] にする
 */
object LoginResultUtils {
    /**
     * @param parameters ログインに使った ID とパスワード。Web ログインなどで無い時は空文字列になる
     */
    fun toLoginResult(login: Login, parameters: LoginApi.LoginParameters?): LoginResult =
        LoginResult(
            LoginResult.Login(login.authorization, login.account, login.newUser, login.sso.map { it.toMGReSso() }),
            LoginResult.LoginParam(parameters?.loginId ?: "", parameters?.password ?: "")
        )
}
