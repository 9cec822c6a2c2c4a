package jp.tallevel.webview

/**
 * WebViewのUserAgentをカスタマイズする画面が実装する
 */
interface MGReWebViewUserAgentInterface {
    /**
     * @param defaultUserAgent WebViewが持つ既定のUserAgent
     * @return WebViewに設定するUserAgent
     */
    fun getCustomUserAgent(defaultUserAgent: String): String = defaultUserAgent
}
