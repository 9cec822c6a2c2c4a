package jp.tallevel.app.eventtask.task

import jp.tallevel.core.manager.synchronize.SynchronizeResult

/**
 * スプラッシュ終了イベントに渡す、起動時の同期の結果
 */
data class MGReTaskFinishSplashExtra(val synchronizeResult: SynchronizeResult) : MGReEventTask.Extra
