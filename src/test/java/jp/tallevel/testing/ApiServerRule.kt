package jp.tallevel.testing

import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource

/**
 * Starts the API server stand-in (stubs/server/api_server.py) on a free port of 127.0.0.1 for a
 * test and stops it afterwards. [baseUrl] gives a realm's base URL, e.g. `baseUrl("core")`.
 */
class ApiServerRule(
    private val data: File = File("stubs/server/sample-data.json")
) : ExternalResource() {

    var port: Int = 0
        private set

    private var process: Process? = null

    fun baseUrl(realm: String) = "http://127.0.0.1:$port/$realm/"

    override fun before() {
        port = ServerSocket(0).use { it.localPort }
        val started = ProcessBuilder(
            "python3", "stubs/server/api_server.py", "--port", "$port", "--data", data.path
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        process = started
        // The server prints one line once it listens.
        val line = started.inputStream.bufferedReader().readLine()
        check(line != null && line.contains("serving")) { "API server stand-in did not start" }
    }

    override fun after() {
        process?.run {
            destroy()
            waitFor(5, TimeUnit.SECONDS)
        }
    }
}
