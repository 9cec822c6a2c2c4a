package jp.tallevel.staffstart.ui;

import androidx.annotation.NonNull;

/**
 * スタッフスタートの画面を置くActivity。Fragmentは計測の画面名にヘッダーのタイトルを使う。
 */
public interface StaffStartActivityInterface {

    /**
     * @return ヘッダー（ツールバー）のタイトル
     */
    @NonNull
    String getHeaderTitle();
}
