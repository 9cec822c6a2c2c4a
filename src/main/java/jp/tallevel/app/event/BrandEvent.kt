package jp.tallevel.app.event

/**
 * ブランドタブへのイベント
 */
sealed class BrandEvent {
    /**
     * タブを作り直す
     */
    class BrandRefreshEvent : BrandEvent()

    /**
     * [brandId] のタブに移る
     */
    class BrandTabTransitionEvent(val brandId: Long) : BrandEvent()
}
