package jp.tallevel.stampcard

import android.net.Uri
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampCardPostResult

/**
 * スタンプカード画面の状態を画面の作り直しを越えて持つ:
 * 表示中のカード、スタンプ獲得結果のうち未表示のポップアップとカード、読み込み済みの画像。
 *
 * 結果の最初のカードのポップアップから順に表示し、尽きたら次のカードへ進んでそのポップアップを待ち行列に入れる。
 */
class StampCardTaskQueue {

    /** 表示中のスタンプカード */
    var stampCard: StampCard? = null

    /** 読み込み済みの画像 */
    val fetchImageSet: MutableSet<Uri> = mutableSetOf()

    private val popups = ArrayDeque<StampCardPopup>()
    private val cards = ArrayDeque<StampCardPostResult.Card>()

    /**
     * スタンプ獲得・取り消しの結果: 前の結果の未表示分は捨て、最初のカードのポップアップと残りのカードを待ち行列に入れる
     */
    var postResult: StampCardPostResult? = null
        set(value) {
            field = value
            popups.clear()
            cards.clear()
            val resultCards = value?.stampCards.orEmpty()
            resultCards.firstOrNull()?.let { enqueuePopups(it) }
            cards.addAll(resultCards.drop(1))
        }

    /** 表示を待つポップアップがあるか */
    val hasWaitingPopup: Boolean
        get() = popups.isNotEmpty()

    /** 次に表示するポップアップ (無ければ null) */
    fun dequeuePopup(): StampCardPopup? = popups.removeFirstOrNull()

    /** 次のカード (無ければ null): そのカードのポップアップが待ち行列に入る */
    fun dequeueCard(): StampCardPostResult.Card? =
        cards.removeFirstOrNull()?.also { enqueuePopups(it) }

    private fun enqueuePopups(card: StampCardPostResult.Card) {
        card.popups.forEach { popups.addLast(it.setInsight(card).setStore(card.store)) }
    }

    companion object {
        /** 画面で共有するキュー */
        val instance: StampCardTaskQueue by lazy { StampCardTaskQueue() }
    }
}
