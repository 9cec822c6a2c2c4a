/*
 * Supplies time through TrueTimeAdjuster, and a fresh random UUID string on every sessionString
 * call.
 */
package jp.co.brimetec.engagementanalytics.system

import java.util.UUID

/**
 * 端末の時刻（[TrueTimeAdjuster] が有効なら補正したもの）と、ランダムなセッションID
 */
class DefaultSystem : SystemInterface {
    override fun currentTimeMillis(): Long = TrueTimeAdjuster.currentTimeMillis()

    override fun sessionString(): String = UUID.randomUUID().toString()
}
