/*
 * Creates Retrofit service proxies for interfaces annotated with ApiInterface. createServiceFor
 * takes the realm and token setting from the annotation, switching the realm to TENANT if the
 * interface's simple name appears in a string array resource. It then builds a factory whose init
 * injects a Retrofit configured by ApiModule with those values.
 */
package jp.tallevel.api.repository

import javax.inject.Inject

import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.di.kotlin.DaggerApiComponent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

import retrofit2.Retrofit

class ApiServiceFactory constructor(
    private val realm: ApiRealm,
    private val apiTokenSetting: ApiTokenSetting
) {
    @Inject lateinit var retrofit: Retrofit
    /**
     * Injection runs in init, so retrofit is set before the constructor returns; each call builds
     * a new component.
     */
    init {
        DaggerApiComponent.builder()
            .apiModule(ApiModule(realm, apiTokenSetting))
            .build()
            .inject(this)

    }

    companion object {
        /**
         * The names are read once on first use and kept as a Set for lookup.
         */
        private val toBeChangedToTenantApiTargets by lazy {
            ResourceUtils.getStringArray(R.array.to_be_changed_to_tenant_realm_api).toSet()
        }

        fun <T> createServiceFor(service: Class<T>): T {
            // An interface without the annotation fails with IllegalStateException.
            val annotation =
                service.getAnnotation(ApiInterface::class.java) ?: error("ApiInterface annotation must be designated.")
            return ApiServiceFactory(
                if (toBeChangedToTenantApiTargets.contains(service.simpleName)) {
                    ApiRealm.TENANT
                } else {
                    annotation.realm
                },
                annotation.tokenSetting
            ).retrofit
                .create(service)
        }
    }
}
