package jp.tallevel.core.ui.util;

import android.net.Uri;

/**
 * 画面遷移を伴わない（サイレントな）URIを処理するモジュール
 */
public interface UriSilentActionModelListener {

    /**
     * @return URIを処理した場合true
     */
    boolean onSilentActionUri(UriPageMoveListener uriPageMoveListener, String hostName, Uri uri);
}
