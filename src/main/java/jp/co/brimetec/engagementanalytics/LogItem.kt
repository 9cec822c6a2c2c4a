package jp.co.brimetec.engagementanalytics

import jp.co.brimetec.engagementanalytics.model.CustomFields

/**
 * ログアイテム
 */
data class LogItem(
    /** テナントコード */
    val tenant: String,
    /** サービスコード */
    val service: String,
    /** 環境コード */
    val env: String,
    /** アプリバージョン */
    val appVer: String,
    /** OS名 */
    val os: String,
    /** OSバージョン */
    val osVer: String,
    /** SDKバージョン */
    val sdk: String,
    /** 端末情報 */
    val model: String,
    /** ユーザーID */
    val userId: String? = null,
    /** ログインユーザーコード */
    val userCode: String? = null,
    /** 端末ログ時間 */
    val datetime: Long,
    /** セッション */
    val session: String,
    /** ログカテゴリー */
    val category: String,
    /** アクション名 */
    val action: String,
    /** ラベル（個々のイベントを細分化するために使用） */
    val label: String? = null,
    /** バリュー（イベントに付与するデータ） */
    val value: String? = null,
    val ext1: String? = null,
    val ext2: String? = null,
    val ext3: String? = null,
    val ext4: String? = null,
    val ext5: String? = null,
    val ext6: String? = null,
    val ext7: String? = null,
    val ext8: String? = null,
    val ext9: String? = null,
    val ext10: String? = null,
    val ext11: String? = null,
    val ext12: String? = null,
    val ext13: String? = null,
    val ext14: String? = null,
    val ext15: String? = null,
    val ext16: String? = null,
    val ext17: String? = null,
    val ext18: String? = null,
    val ext19: String? = null,
    val ext20: String? = null,

    /** カスタムフィールド */
    val customFields: List<CustomFields.KeyValue>? = null,

    /** ログ種別 */
    val logType: String
)
