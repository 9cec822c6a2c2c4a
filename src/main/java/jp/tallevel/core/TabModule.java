/*
 * Describes one bottom tab: its root fragment or a Chrome Custom Tabs URI, its menu resources, and
 * hooks run before it is selected or when moving to it is blocked.
 */
package jp.tallevel.core;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ボトムタブ1つ分のモジュール。ツールバーのメニュー操作も受け取る
 */
public interface TabModule extends MGReAppModule {

    /**
     * @return タブのルートに置くFragment
     */
    @Nullable
    Fragment getRootFragment();

    /**
     * @return タブのメニュー項目を定義したmenuリソースのID
     */
    @MenuRes
    int getBottomNavigationMenuId();

    /**
     * タブが選ばれる前に呼ばれる
     *
     * @return falseの場合はタブを切り替えない
     */
    boolean onAdvanceSelectTab();

    /**
     * @return タブのメニュー項目のID。持たないモジュールは{@link View#NO_ID}
     */
    @IdRes
    default int getItemId() {
        return View.NO_ID;
    }

    /**
     * @return Chrome Custom Tabsで開くURI。タブにFragmentを置く場合はnull
     */
    @Nullable
    default Uri getChromeCustomTabsUri() {
        return null;
    }

    /**
     * @return ツールバーにカートのアイコンを出す場合true
     */
    default boolean isShowCartIcon() {
        return false;
    }

    /**
     * @return タブ表示中にツールバーへ足すmenuリソースのID。ない場合はnull
     */
    @Nullable
    @MenuRes
    default Integer getToolbarMenuId() {
        // Returns Integer rather than int so that null can mean no extra menu.
        return null;
    }

    /**
     * タブへの移動を止めるか（止めた時は [notMoveTabEvent] が呼ばれる）
     */
    default boolean isNotMoveTab() {
        // By default, moving to the tab is not blocked.
        return false;
    }

    /**
     * Does nothing by default; the Activity is passed so an override can act on the screen.
     */
    default void notMoveTabEvent(@NonNull Activity activity) {
    }
}
