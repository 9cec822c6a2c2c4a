/*
 * Keeps the last received page and derives from it whether more exists and which offset and limit
 * to request next.
 */
package jp.tallevel.api.kotlin

import jp.tallevel.api.response.kotlin.ApiResponsePaging

/**
 * ページングする API の受け手。[paging] は最後に受け取ったページで、null なら最初のページから読む。
 */
interface ApiPagingReceiver : ApiSingleReceiver {
    /**
     * Every derived property reads this; e.g. offset 20, count 20, total 45, limit 20 gives
     * hasNext true (40 < 45) and next parameters offset 40, limit 20. Setting it to null restarts
     * from offset 0.
     */
    var paging: ApiResponsePaging?

    /**
     * 次のページがあるか（まだ読んでいなければ true）
     */
    val hasNext: Boolean
        get() = paging?.let { it.offset + it.count < it.total } ?: true

    /**
     * 一度でもページを受け取ったか
     */
    val isLoaded: Boolean
        get() = paging != null

    /**
     * 最後に受け取ったページが最初のページか
     */
    val isFirst: Boolean
        get() = paging?.offset == 0

    /**
     * 次のページを読むための offset と limit
     */
    val pagingParameters: Map<String, Int>
        get() = mapOf(
            "offset" to (paging?.let { it.offset + it.count } ?: 0),
            "limit" to (paging?.limit ?: PAGING_LIMIT)
        )

    companion object {
        // Page size used until a page has been received.
        const val PAGING_LIMIT = 20
    }
}
