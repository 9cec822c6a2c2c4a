/*
 * Extension functions that read the news_id and tab_id query parameters from a news deep link Uri;
 * callers import them from the companion object.
 */
package jp.tallevel.contents

import android.net.Uri

/**
 * ニュースのディープリンクから値を読む
 */
class ContentsListTabExt {
    companion object {
        private const val QUERY_KEY_NEWS_ID = "news_id"
        private const val QUERY_KEY_TAB_ID = "tab_id"

        /**
         * @return news_id の値。無い場合はnull
         */
        fun Uri.getNewsId(): String? = getQueryParameter(QUERY_KEY_NEWS_ID)

        /**
         * @return tab_id の値。無いか数値でない場合はnull
         */
        fun Uri.getTabId(): Int? = getQueryParameter(QUERY_KEY_TAB_ID)?.toIntOrNull()
    }
}
