package jp.tallevel.testing

import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.core.R
import jp.tallevel.datamodel.MoshiHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Starts the API server stand-in (stubs/server/api_server.py) on 127.0.0.1 for a test and stops it
 * afterwards: on a free port, or with [appPort] on the port of the app's own API URL settings, so
 * that the app's ApiServiceFactory reaches it. [baseUrl] gives a realm's base URL.
 */
class ApiServerRule(
    private var data: File = File("stubs/server/sample-data.json"),
    private val appPort: Boolean = false
) : ExternalResource() {

    /**
     * The first data file is kept, so every serve call starts from it and not from an earlier
     * changed copy.
     */
    private val sample = data

    var port: Int = 0
        private set

    private var process: Process? = null

    fun baseUrl(realm: String) = "http://127.0.0.1:$port/$realm/"

    /**
     * The app's Retrofit interface [service] against this server, built as ApiModule builds it
     * (MoshiHolder, RxJava 2) with the headers it sends for the interface's @ApiInterface: the
     * realm's URL path and x-api-key from the app's resources, and [token] as authorization
     * where the token setting sends one. Needs Robolectric for the resources.
     */
    fun <T> create(service: Class<T>, token: () -> String? = { null }): T {
        // Throws on an interface without @ApiInterface.
        val annotation = service.getAnnotation(ApiInterface::class.java)!!
        val resources = RuntimeEnvironment.getApplication()
        val (url, key) = when (annotation.realm) {
            ApiRealm.CORE -> R.string.app_api_core_realm_url to R.string.app_api_core_realm_key
            ApiRealm.TENANT -> R.string.app_api_tenant_realm_url to R.string.app_api_tenant_realm_key
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("x-api-key", resources.getString(key))
                .header("x-app-version", "1.0.0")
            // The token is read on each request; no header is sent when it is null or the setting
            // is UNNECESSARY.
            token()?.takeIf { annotation.tokenSetting != ApiTokenSetting.UNNECESSARY }
                ?.let { request.header("authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi).withNullSerialization())
            .baseUrl(resources.getString(url).toHttpUrl().newBuilder().port(port).build())
            .client(client)
            .build()
            .create(service)
    }

    override fun before() {
        // With appPort, the core realm's port is used for the server, whatever realm a test calls.
        port = if (appPort) {
            RuntimeEnvironment.getApplication().getString(R.string.app_api_core_realm_url).toHttpUrl().port
        } else {
            // The system picks a free port; the socket is closed before the server binds it.
            ServerSocket(0).use { it.localPort }
        }
        // The app's port may be held by another test run on this machine: wait for it.
        val end = System.currentTimeMillis() + 600_000
        while (true) {
            val started = ProcessBuilder(
                "python3", "stubs/server/api_server.py", "--port", "$port", "--data", data.path
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            process = started
            // The server prints one line once it listens.
            val line = started.inputStream.bufferedReader().readLine()
            // readLine blocks until the first line is printed or the process ends, which gives
            // null.
            if (line != null && line.contains("serving")) return
            // Retries happen only with appPort, every 500 ms for up to 600_000 ms (10 minutes); on
            // a free port the first failure ends the test.
            check(appPort && System.currentTimeMillis() < end) { "API server stand-in did not start" }
            Thread.sleep(500)
        }
    }

    /** Starts the server again on the same port with the data it started with changed by [change]. */
    fun serve(change: JSONObject.() -> Unit) {
        // The data is read again from the first file, so changes made by earlier serve calls do
        // not pile up.
        val changed = JSONObject(sample.readText()).apply(change)
        // Stopped first, because the new process binds the same port.
        after()
        // The changed data goes to a temporary file that is deleted when the JVM exits.
        data = File.createTempFile("sample-data", ".json").apply { deleteOnExit(); writeText(changed.toString()) }
        before()
    }

    override fun after() {
        process?.run {
            destroy()
            // Waits at most 5 s for the process to end, so the port is free before the next start.
            waitFor(5, TimeUnit.SECONDS)
        }
    }
}
