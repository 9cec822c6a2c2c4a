/*
 * Checks that analytics events pass through the send service to a local HTTP endpoint. setUp
 * starts an in-process server on a free loopback port, whose handler records each JSON body and
 * answers with the next queued status or 200. It then builds the service on a same-thread
 * executor, so each send ends before the next test line runs, and registers it with a fresh
 * analytics instance. tearDown stops the server and clears that instance.
 */
package jp.co.brimetec.engagementanalytics

import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executor
import jp.co.brimetec.engagementanalytics.sendservice.KinesisFirehoseSendService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Events queue in the send service and reach the log endpoint when flushed; a failed send is kept and sent again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EngagementAnalyticsSendTest {
    private lateinit var server: HttpServer
    private val bodies = mutableListOf<JSONObject>()
    /**
     * Statuses queued by a test answer requests in order; once the queue is empty, requests get
     * 200.
     */
    private val statuses = ArrayDeque<Int>()
    private lateinit var service: KinesisFirehoseSendService
    private lateinit var analytics: EngagementAnalytics

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/analytics/v1/logs") { exchange ->
                bodies += JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                // Passing -1 as the length sends the response headers with no body.
                exchange.sendResponseHeaders(statuses.removeFirstOrNull() ?: 200, -1)
                exchange.close()
            }
            start()
        }
        service = KinesisFirehoseSendService(
            "http://127.0.0.1:${server.address.port}/analytics/v1/logs", "pool", "app-logs", "local", Executor { it.run() },
        )
        analytics = EngagementAnalytics.initialize(RuntimeEnvironment.getApplication(), Config("tenant", "members", "test"))
            .addService(service)
    }

    @After
    fun tearDown() {
        server.stop(0)
        EngagementAnalytics.clearInstance()
    }

    @Test
    fun bufferedEventsGoOutTogetherOnFlush() {
        // A large buffer keeps both events queued, so nothing reaches the server before flush.
        analytics.bufferSizeByte = 1_000_000
        analytics.sendEvent(Event("coupon", "use", "c1"))
        analytics.sendScreenName(ScreenView("coupon_detail", "12"))
        assertEquals(0, bodies.size)

        analytics.flush()

        assertEquals(1, bodies.size)
        val records = bodies[0].getJSONArray("records")
        assertEquals("app-logs", bodies[0].getString("stream"))
        // Both records go out in one body, in the order they were sent, and each is read as
        // category/action/label.
        assertEquals(listOf("coupon/use/c1", "coupon_detail/view/12"),
            (0 until records.length()).map { records.getJSONObject(it).run { "${getString("category")}/${getString("action")}/${getString("label")}" } })
        assertEquals(0L, service.bufferingSize)
    }

    @Test
    fun failedSendIsKeptAndSentAgain() {
        // The first send is answered with 503. The test expects the event to stay buffered and the
        // flush to resend it, this time answered with the default 200.
        statuses += 503
        analytics.sendEvent(Event("login", "succeeded"))
        assertEquals(1, bodies.size)
        assertEquals(true, service.bufferingSize > 0)

        analytics.flush()

        assertEquals(2, bodies.size)
        assertEquals("login", bodies[1].getJSONArray("records").getJSONObject(0).getString("category"))
        assertEquals(0L, service.bufferingSize)
    }
}
