package jp.tallevel.core.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * URIのホストに対応する画面を受け持つモジュール
 */
public interface UriModelListener {

    /**
     * @return 受け持つホスト名の文字列リソースID
     */
    @StringRes
    int getTargetUriId();

    /**
     * @return URIを処理した場合true
     */
    boolean onTargetUri(UriPageMoveListener uriPageMoveListener, String hostName, Uri uri);

    /**
     * @return ホスト名と詳細IDに対応する詳細画面のIntent。対象外の場合はnull
     */
    @Nullable
    Intent getTargetDetailIntent(Activity activity, String hostName, String detailId);
}
