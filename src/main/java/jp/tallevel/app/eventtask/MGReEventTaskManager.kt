/*
 * Keeps a FIFO list of event tasks for each event key and runs them when that key fires. execute
 * takes tasks from the head until one returns true, destroying each one after it runs and putting
 * persistent ones back at the front. cancel, clearAll and clearOnStatusChanged remove and destroy
 * tasks, and all state lives in this singleton's map.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.tallevel.app.eventtask.event.MGReEventKeyIdentifier
import jp.tallevel.app.eventtask.task.MGReEventTask

/**
 * [MGReEventTask]を保持し、発火キーに応じていずれかを実行する
 */
object MGReEventTaskManager {

    private val taskQueues = hashMapOf<MGReEventKeyIdentifier, MutableList<MGReEventTask>>()
    @VisibleForTesting
    val _taskQueuesForTesting get() = taskQueues

    //会員登録完了・ログインの状態を保持する
    var isRegisterCompleted = false
    var isLoggedIn = false

    fun register(key: MGReEventKeyIdentifier, task: MGReEventTask) {
        enqueue(key, task)
    }

    /**
     * Appends to the key's list, creating it on first use, so tasks for one key run in
     * registration order.
     */
    fun enqueue(key: MGReEventKeyIdentifier, task: MGReEventTask) {
        if (taskQueues[key] != null) {
            taskQueues[key]?.add(task)
        } else {
            taskQueues[key] = mutableListOf(task)
        }
    }

    fun dequeue(key: MGReEventKeyIdentifier): MGReEventTask? {
        return taskQueues[key]?.removeFirstOrNull()
    }

    /**
     * 発火条件に合う[MGReEventTask]を登録順に実行し、trueを返すタスクがあるまで続ける
     * 実行したタスクは破棄し、常駐タスクはキューに戻す
     * @param context Context
     * @param key 発火条件
     * @param extra タスクに渡すExtra
     * @return いずれかのタスクがtrueを返した場合true
     */
    fun execute(context: Context, key: MGReEventKeyIdentifier, extra: MGReEventTask.Extra? = null): Boolean {
        val persistentList = mutableListOf<MGReEventTask>()
        var shouldContinue: Boolean

        do { //try next task
            val task = dequeue(key)
            if (task == null) {
                restorePersistentTasks(persistentList, key)
                return false
            } else {
                if (task.isPersistent()) {
                    persistentList.add(task)
                }
                // Every dequeued task is destroyed right after it runs, persistent ones included,
                // and only a true result ends the loop.
                shouldContinue = task.execute(context, extra).also {
                    task.destroy()
                }
            }
        } while (!shouldContinue) //repeat until a task returns true

        restorePersistentTasks(persistentList, key)
        return true
    }

    private fun restorePersistentTasks(tasks: List<MGReEventTask>, key: MGReEventKeyIdentifier) {
        if (tasks.isNotEmpty()) {
            // Reinserts at index 0 in their original order, ahead of the tasks not yet reached.
            // For example, queue [A persistent, B, C] with A returning false and B returning true
            // ends as [A, C].
            taskQueues[key]?.addAll(0, tasks)
        }
    }

    fun cancel(key: MGReEventKeyIdentifier) {
        dequeue(key)?.let {
            it.destroy()
            // Recurses until the key's list is empty, destroying each task, and the emptied list
            // stays in the map.
            cancel(key)
        }
    }

    fun clearAll() {
        taskQueues.keys.forEach { key ->
            cancel(key)
        }
    }

    /**
     * アカウント状態の変化時に存続しない[MGReEventTask]を破棄する
     */
    fun clearOnStatusChanged() {
        taskQueues.keys.forEach { key ->
            synchronized(key) {
                taskQueues[key]?.apply {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        val it = iterator.next()
                        // Tasks that survive an account status change keep their place, and all
                        // others are destroyed and removed.
                        if (!it.isLiveOnAccountStatusChanged()) {
                            it.destroy()
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }
}
