/*
 * Dagger module that builds the Retrofit stack for one API realm and token policy. It provides a
 * base URL, the shared Moshi instance, and an OkHttp client with timeouts, a 10 MB disk cache and
 * an interceptor that adds authorization, device and API key headers. provideRetrofit takes the
 * Moshi, client and base URL that the other providers produce. The companion object also exposes
 * the cache directory path and a way to wipe it.
 */
package jp.tallevel.api.di.kotlin

import android.os.Build
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import jp.tallevel.api.repository.ApiTenantCommonHeader
import jp.tallevel.api.repository.ApiTenantCommonHeaderInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.datamodel.MoshiHolder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * realm selects the base URL and API key, and tokenSetting selects how the authorization header is
 * chosen.
 */
@Module
class ApiModule(
    private val realm: ApiRealm,
    private val tokenSetting: ApiTokenSetting
) {

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 10L
        private const val CACHE_SIZE_BYTES = 10L * 1024 * 1024 // 10MB
        private const val DISK_CACHE_DIR_NAME = "okhttp_cache"

        /**
         * Read again on each access. A non-positive resource value, for example 0, falls back to
         * 10 seconds.
         */
        private val timeout
            get() = ResourceUtils.getInteger(R.integer.api_timeout_seconds).toLong()
                .takeIf { it > 0L } ?: DEFAULT_TIMEOUT_SECONDS

        /**
         * Resolved under the application cache dir on each access, so the application instance
         * must already exist.
         */
        private val DISK_CACHE_DIR get() = File(MGReBaseApplication.getInstance().cacheDir, DISK_CACHE_DIR_NAME)

        val cacheDirPathName get() = DISK_CACHE_DIR.path

        /**
         * A failure while deleting is logged as a warning instead of being thrown to the caller.
         */
        fun clearDiskCache() {
            runCatching {
                DISK_CACHE_DIR.deleteRecursively()
            }.onFailure {
                MGReLogger.w(it)
            }
        }
    }

    /**
     * The interceptor reads these two fields on each request, so assigning a new instance affects
     * the headers of later requests.
     */
    var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    var apiTenantCommonHeader: ApiTenantCommonHeaderInterface = ApiTenantCommonHeader

    @Provides
    @Singleton
    internal fun provideAppApiBaseUrl(): String = when (realm) {
        ApiRealm.CORE -> ResourceUtils.getString(R.string.app_api_core_realm_url)
        ApiRealm.TENANT -> ResourceUtils.getString(R.string.app_api_tenant_realm_url)
    }

    @Provides
    @Singleton
    internal fun provideMoshi(): Moshi = MoshiHolder.moshi

    @Provides
    @Singleton
    internal fun provideOkhttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // The same timeout applies to read, write and connect.
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)
        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.addInterceptor(createHeaderInterceptor())
        // Shares DISK_CACHE_DIR with clearDiskCache, so wiping it drops cached responses.
        builder.cache(
            Cache(
                directory = DISK_CACHE_DIR,
                maxSize = CACHE_SIZE_BYTES,
            )
        )

        return builder.build()
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(objectMapper: Moshi, okHttpClient: OkHttpClient, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(objectMapper).withNullSerialization())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

    private fun createHeaderInterceptor(): Interceptor = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()

        when (tokenSetting) {
            ApiTokenSetting.NECESSARY -> {
                // With no stored header, the exception stops the request before chain.proceed, so
                // nothing is sent.
                val authorization = prefs.getAuthorizationHeader() ?: throw Exception("authorization must be needed.")
                requestBuilder.addHeader("authorization", authorization)
            }
            ApiTokenSetting.OPTIONAL -> {
                val authorization = prefs.getAuthorizationHeader()

                // Both a null header and an empty header are skipped here.
                if (!authorization.isNullOrEmpty()) {
                    requestBuilder.addHeader("authorization", authorization)
                }
            }
            ApiTokenSetting.UNNECESSARY -> {
                // NOP
            }
            ApiTokenSetting.OLD_NECESSARY -> {
                val authorization = prefs.oldAuthorizationHeader ?: throw Exception("authorization must be needed.")
                requestBuilder.addHeader("authorization", authorization)
            }
            // Prefers the current header and falls back to the old one. Only null is checked, so
            // an empty string is still sent.
            ApiTokenSetting.OPTIONAL_OR_OLD -> {
                val authorizationHeader = prefs.getAuthorizationHeader()
                val oldAuthorizationHeader = prefs.oldAuthorizationHeader
                if (authorizationHeader != null) {
                    requestBuilder.addHeader("authorization", authorizationHeader)
                } else if (oldAuthorizationHeader != null) {
                    requestBuilder.addHeader("authorization", oldAuthorizationHeader)
                }
            }
        }

        // These device and version headers are added for every token setting.
        requestBuilder
            .addHeader("x-os", "android")
            .addHeader("x-os-version", Build.VERSION.RELEASE)
            .addHeader("x-term-name", Build.MODEL)
            .addHeader("x-app-version", MGReUtility.version)
            .addHeader("x-mgre-version", "4.7.3")

        when (realm) {
            ApiRealm.CORE -> requestBuilder.addHeader("x-api-key", ResourceUtils.getString(R.string.app_api_core_realm_key))
            ApiRealm.TENANT -> {
                requestBuilder.addHeader("x-api-key", ResourceUtils.getString(R.string.app_api_tenant_realm_key))
                // map is used only for its side effect. addHeader appends, so a tenant header with
                // a name already present is sent twice.
                apiTenantCommonHeader.headers.map {
                    requestBuilder.addHeader(it.key, it.value)
                }
            }
        }

        // Sends the rebuilt request with all added headers down the rest of the chain.
        chain.proceed(requestBuilder.build())
    }
}
