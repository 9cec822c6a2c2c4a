package jp.co.brimetec.engagementanalytics

import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.model.CustomFields
import kotlinx.parcelize.Parcelize

/**
 * 送信する画面表示
 *
 * @param screenName 画面名（アクション "view" のカテゴリになる）
 * @param label 画面を細分化する値（例: 詳細のID）
 * @param value 画面に付ける値
 * @param screenClass Firebaseの画面クラス名
 */
@Parcelize
data class ScreenView(
    val screenName: String,
    val label: String? = null,
    val value: String? = null,
    val customFields: CustomFields? = null,
    val screenClass: String? = null,
) : Parcelable
