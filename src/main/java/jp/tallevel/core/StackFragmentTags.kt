/*
 * Holds a list of fragment tags for each tab, empty until set.
 */
package jp.tallevel.core

import java.io.Serializable

/**
 * タブ毎のフラグメントのスタックのタグ。[TabFragmentManager] が状態の保存と復元に使う
 */
class StackFragmentTags : Serializable {
    var stackFragmentTags: List<ArrayList<String>> = emptyList()
}
