/*
 * Drives the MGReEventTaskManager singleton with recording tasks: each Task appends its name to
 * ran and returns its handles flag as the result of execute. Tests register tasks under
 * MGReEventCase keys, then compare the run order and the return value of execute. tearDown clears
 * every registration, because the manager keeps them across tests.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import org.robolectric.RuntimeEnvironment
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.firstMainScreenStartup
import jp.tallevel.app.eventtask.event.loginPostEvent
import jp.tallevel.app.eventtask.event.registerCompletedPostEvent
import jp.tallevel.app.eventtask.task.MGReEventTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tasks run per key in registration order until one handles the event; persistent ones stay queued. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MGReEventTaskManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val ran = mutableListOf<String>()

    /**
     * Inner so that it can append to the test's ran list.
     */
    private inner class Task(val name: String, val handles: Boolean, val persistent: Boolean = false) : MGReEventTask {
        override fun execute(context: Context, extra: MGReEventTask.Extra?): Boolean {
            ran += name
            return handles
        }

        override fun isPersistent() = persistent
    }

    @After
    fun tearDown() {
        MGReEventTaskManager.clearAll()
    }

    @Test
    fun runsInOrderUntilATaskHandlesTheEvent() {
        val key = MGReEventCase.loginPostEvent
        MGReEventTaskManager.register(key, Task("a", false))
        MGReEventTaskManager.register(key, Task("b", true))
        MGReEventTaskManager.register(key, Task("c", true))

        assertTrue(MGReEventTaskManager.execute(context, key))
        assertEquals(listOf("a", "b"), ran)
        // Only c runs now. Both a and b were dropped after the first pass, even though a did not
        // handle the event, while c was never reached and stayed queued. The third call finds the
        // key empty and returns false.
        assertTrue(MGReEventTaskManager.execute(context, key))
        assertFalse(MGReEventTaskManager.execute(context, key))
        assertEquals(listOf("a", "b", "c"), ran)
    }

    @Test
    fun persistentTaskRunsEveryTime() {
        val key = MGReEventCase.loginPostEvent
        MGReEventTaskManager.register(key, Task("p", false, persistent = true))

        // A persistent task that never handles the event stays queued, so it runs on each call and
        // execute keeps returning false.
        assertFalse(MGReEventTaskManager.execute(context, key))
        assertFalse(MGReEventTaskManager.execute(context, key))
        assertEquals(listOf("p", "p"), ran)
    }

    @Test
    fun firstMainScreenTaskDoesNotRunOnRegistrationCompleted() {
        MGReEventTaskManager.register(MGReEventCase.firstMainScreenStartup, Task("main", true))

        // Keys are kept apart: a task registered under firstMainScreenStartup is not run for
        // registerCompletedPostEvent.
        assertFalse(MGReEventTaskManager.execute(context, MGReEventCase.registerCompletedPostEvent))
        assertTrue(MGReEventTaskManager.execute(context, MGReEventCase.firstMainScreenStartup))
        assertEquals(listOf("main"), ran)
    }
}
