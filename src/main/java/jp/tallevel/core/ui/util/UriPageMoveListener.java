package jp.tallevel.core.ui.util;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * URIによる画面遷移を実行する側
 */
public interface UriPageMoveListener {

    /**
     * Activity that performs the move; modules receive this object in onTargetUri and
     * onSilentActionUri.
     */
    Activity getActivity();

    /**
     * @param pageName 遷移先（URIのホスト名）
     * @param detailParam 詳細のID
     * @param tabId 選択するタブのメニューID。nullの場合はタブを切り替えない
     * @param uri 元のURI
     */
    void moveUriEvent(@Nullable String pageName, @Nullable String detailParam, @IdRes @Nullable Integer tabId, @Nullable Uri uri);
}
