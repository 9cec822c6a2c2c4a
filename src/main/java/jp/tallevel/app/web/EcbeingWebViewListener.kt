package jp.tallevel.app.web

import jp.tallevel.app.web.ecbeing.EcbeingBaseWebViewListener

/**
 * アプリで使うEcbeingのWebViewListener(既定の動作のまま)
 */
class EcbeingWebViewListener : EcbeingBaseWebViewListener()
