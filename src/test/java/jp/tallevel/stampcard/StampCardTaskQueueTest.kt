/*
 * Feeds StampCardTaskQueue a real stamp result and takes its popups out one by one: the stamp
 * popup comes first with its store and card, then the goal popup with its coupon incentive.
 */
package jp.tallevel.stampcard

import jp.tallevel.api.repository.core.StampCardApi
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.testing.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order in which the stamp card screen shows the popups of a stamp result: the stamp first,
 * then each goal reached with its incentive; each popup knows its card and store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StampCardTaskQueueTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun goalPopupsFollowTheStampOfTheirCard() {
        val api = server.create(StampCardApi::class.java) { "local-token-hanako" }
        // The first post only raises the card's stamp count; its result is dropped, and only the
        // second post's result goes to the queue through postResult.
        api.postStamps(1, StampCardApi.PostStampParameter("STAMP-BONUS-FIVE-0005", false, false)).blockingGet()
        val result = api.postStamps(1, StampCardApi.PostStampParameter("STAMP-SHINJUKU-0001", false, false))
            .blockingGet().content!!
        val queue = StampCardTaskQueue()
        queue.postResult = result

        val granted = queue.dequeuePopup()!!
        assertEquals(StampCardPopup.Type.STAMP_GRANTED, granted.type)
        assertEquals("Shinjuku Store", granted.store?.name)
        // The insight gives the card id as a string.
        assertEquals("1", granted.insight?.getStampCardId())
        val goal = queue.dequeuePopup()!!
        assertEquals(StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED, goal.type)
        assertEquals(StampCardPopup.IncentiveType.COUPON, goal.incentiveType)
        assertEquals(1, goal.intermediateGoal?.number)
        // Once both popups are out, nothing waits and dequeueCard gives null.
        assertEquals(false, queue.hasWaitingPopup)
        assertEquals(null, queue.dequeueCard())
    }
}
