package jp.tallevel.contents

import android.net.Uri

import androidx.fragment.app.Fragment

/**
 * ニュース画面のタブ1つ分
 */
interface ContentListTabInterface {
    /** タブの表示設定 */
    val newsPageSetting: NewsPageSetting

    /** タブを開くディープリンク */
    val deeplinkUrl: Uri

    /** タブに置くFragmentを生成する */
    fun createFragment(): Fragment
}
