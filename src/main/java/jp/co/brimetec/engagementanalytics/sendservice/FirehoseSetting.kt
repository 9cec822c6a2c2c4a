package jp.co.brimetec.engagementanalytics.sendservice

/**
 * 送信先のストリームの設定
 */
data class FirehoseSetting(
    val identityPoolId: String,
    val streamName: String,
    val region: String,
)
