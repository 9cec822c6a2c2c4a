/*
 * Lets a feature module take toolbar menu taps and cart icon taps. Both default to returning
 * false, meaning not handled, so a module overrides only what it handles.
 */
package jp.tallevel.core;

import android.content.Context;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * アプリの機能モジュール。ツールバーのメニュー操作を受け取る
 */
public interface MGReAppModule {

    /**
     * @return メニューを処理した場合true
     */
    default boolean onOptionsItemSelected(@NonNull MenuItem item, @Nullable Context context) {
        return false;
    }

    /**
     * カートアイコンが押された時の処理
     *
     * @return 処理した場合true
     */
    default boolean onTapCartIcon(@Nullable Context context) {
        return false;
    }
}
