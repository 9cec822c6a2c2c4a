package jp.tallevel.contents

/**
 * ニュースのボトムタブ[bottomTabIndex]の中のタブ[tabId]へ移る
 * @param targetUri 処理したモジュールのホスト
 */
class ContentListDeepLinkTabTransitionEvent(
    val targetUri: String,
    val bottomTabIndex: Int,
    val tabId: Int
)
