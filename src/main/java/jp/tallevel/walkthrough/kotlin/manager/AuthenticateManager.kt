/*
 * Holds a single AuthenticateApi service from ApiServiceFactory, built once when this object is
 * first accessed.
 */
package jp.tallevel.walkthrough.kotlin.manager

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AuthenticateApi

/**
 * 認証に関するManager
 */
object AuthenticateManager {
    private val authenticateService = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java)
}
