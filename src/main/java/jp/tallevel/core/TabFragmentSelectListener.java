package jp.tallevel.core;

/**
 * ボトムナビゲーションの選択をタブの管理へ伝える
 */
public interface TabFragmentSelectListener {

    /**
     * @return タブを切り替えた場合true
     */
    boolean selectTab(int tabPosition);

    /**
     * 選択中のタブが再度選ばれた時、スタックを空にしてルートから作り直す
     */
    void clearStackAndNewInstance(int tabPosition);
}
