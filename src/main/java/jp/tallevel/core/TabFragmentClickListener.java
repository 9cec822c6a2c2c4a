package jp.tallevel.core;

/**
 * タブが押された時に、タブを切り替えずに処理するかを決める
 */
public interface TabFragmentClickListener {

    /**
     * @return trueの場合はタブを切り替えず、{@link #notMoveTabEvent(TabModule)}を呼ぶ
     */
    boolean isNotMoveTab(TabModule tabModule);

    /**
     * タブを切り替えなかった時の処理
     */
    void notMoveTabEvent(TabModule tabModule);
}
