package jp.tallevel.app.eventtask.task

import android.content.Context

/**
 * 発火キーに応じて実行される処理
 */
interface MGReEventTask {
    /**
     * タスクに渡す追加情報
     */
    interface Extra

    /**
     * @return trueの場合、同じキーの後続のタスクを実行しない
     */
    fun execute(context: Context, extra: Extra?): Boolean

    /**
     * 実行後やキャンセル時に呼ばれる
     */
    fun destroy() {}

    /**
     * @return trueの場合、実行後もキューに残る（常駐タスク）
     */
    fun isPersistent(): Boolean = false

    /**
     * @return falseの場合、アカウント状態が変わると破棄される
     */
    fun isLiveOnAccountStatusChanged(): Boolean = true
}
