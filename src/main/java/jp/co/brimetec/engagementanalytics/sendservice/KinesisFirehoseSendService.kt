/*
 * Buffers log items as JSON strings and posts them in batches to an HTTP endpoint. recordLog
 * appends to the pending list, flush schedules send on the executor, and send snapshots the list,
 * posts it, and on a 2xx status removes the snapshotted items from the front. The pending list is
 * the shared state, locked on itself at every access. After stop, recordLog and flush do nothing.
 * The Date header of each response also updates TrueTimeAdjuster.
 */
package jp.co.brimetec.engagementanalytics.sendservice

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import jp.co.brimetec.engagementanalytics.LogItem
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.co.brimetec.engagementanalytics.system.TrueTimeAdjuster
import jp.co.brimetec.engagementanalytics.toJsonString
import jp.tallevel.core.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * ログをストリームの受け口（[endpoint]）へ送る
 *
 * 記録したログは送信待ちに溜め、[flush] で1回のPOSTにまとめて送る。本文は
 * `{"stream": ..., "region": ..., "records": [ログ, ...]}`。送れなかったログは送信待ちに残り、次の [flush] で送り直す。
 * 送信は [executor] の上で行う。
 */
class KinesisFirehoseSendService(
    private val endpoint: String,
    private val identityPoolId: String,
    private val streamName: String,
    private val region: String,
    private val executor: Executor = Executors.newSingleThreadExecutor(),
) : SendServiceInterface {

    /**
     * When null, send results and IO failures are not reported anywhere.
     */
    override var logger: Logger? = null

    /**
     * Each entry is one serialized log item; entries are removed only from the front and only
     * after a successful send, so order is kept.
     */
    private val pending = mutableListOf<String>()

    /**
     * Volatile so that a stop on one thread is seen by recordLog and flush on others.
     */
    @Volatile
    private var stopped = false

    /**
     * Counts UTF-8 bytes of the stored JSON strings, not characters, so "é" counts as 2.
     */
    override val bufferingSize: Long
        get() = synchronized(pending) { pending.sumOf { it.toByteArray(Charsets.UTF_8).size.toLong() } }

    /**
     * After stop, items are dropped instead of buffered.
     */
    override fun recordLog(item: LogItem) {
        if (stopped) return
        synchronized(pending) { pending.add(item.toJsonString()) }
    }

    override fun flush() {
        if (stopped) return
        // Each flush queues its own send; with the default single-thread executor, sends run one
        // at a time in order.
        executor.execute { send() }
    }

    /**
     * ログの1件ずつにユーザーが入っているので、送信先では何もしない
     */
    override fun onSetUserInfo(userInfo: UserInfo?) {}

    override fun stop() {
        // Only an ExecutorService can be shut down; a plain Executor passed in is left running.
        stopped = true
        (executor as? ExecutorService)?.shutdown()
    }

    private fun send() {
        // Copies under the lock so the network call runs without holding it, letting recordLog
        // keep appending meanwhile.
        val records = synchronized(pending) { pending.toList() }
        if (records.isEmpty()) return
        val body = JSONObject()
            .put("stream", streamName)
            .put("region", region)
            .put("records", JSONArray(records.map { JSONObject(it) }))
            .toString()
            .toByteArray(Charsets.UTF_8)
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("x-identity-pool-id", identityPoolId)
            connection.outputStream.use { it.write(body) }
            val status = connection.responseCode
            // A missing or unparsable Date header gives the default 0, which is skipped; the local
            // time is taken after the response has arrived.
            connection.getHeaderFieldDate("Date", 0L).takeIf { it > 0L }?.let {
                TrueTimeAdjuster.update(it, System.currentTimeMillis())
            }
            // On 2xx the snapshot, which is the first records.size entries, is dropped; for
            // example 3 sent while 2 more arrived leaves just those 2. Any other status keeps
            // everything for the next flush.
            if (status in 200..299) {
                // 送っている間に記録されたログは残す
                synchronized(pending) { repeat(records.size) { pending.removeAt(0) } }
                logger?.log("sent ${records.size} log items to $streamName")
            } else {
                logger?.log("log items not sent: HTTP $status")
            }
        } catch (e: IOException) {
            // A connection failure leaves pending untouched, so the same items are sent again on
            // the next flush.
            logger?.logWarn(e)
        } finally {
            // Runs whether the send succeeded, got an error status or threw.
            connection.disconnect()
        }
    }

    override fun toString(): String = "KinesisFirehoseSendService($streamName)"

    companion object {
        /**
         * Ten seconds, applied separately to connecting and to reading the response.
         */
        private const val TIMEOUT_MILLIS = 10_000

        /**
         * 受け口のURLはアプリの設定（文字列リソース engagement_analytics_endpoint）から読む
         */
        fun createService(
            context: Context,
            identityPoolId: String,
            streamName: String,
            region: String,
        ): KinesisFirehoseSendService = KinesisFirehoseSendService(
            context.getString(R.string.engagement_analytics_endpoint),
            identityPoolId,
            streamName,
            region,
        )
    }
}
