/*
 * Describes one screen view to send and makes it Parcelable by hand. The label and value fields
 * are resolved once at construction, falling back to title and id. Only the resolved values travel
 * through a Parcel. writeToParcel writes nine nullable strings and then customFields, and CREATOR
 * reads them back in that same order.
 */
package jp.co.brimetec.engagementanalytics

import android.os.Parcel
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.model.CustomFields

/**
 * 送信する画面表示
 *
 * @param screenName 画面名（アクション "view" のカテゴリになる）
 * @param label 画面を細分化する値（例: 詳細のタイトル）。無ければ [title]
 * @param value 画面に付ける値（例: 詳細のID）。無ければ [id]
 * @param screenClass Firebaseの画面クラス名
 * @param screenId 画面レイアウトのID
 * @param screenType 画面の種類（例: ニュースの何番目のタブ群か）
 * @param screenIndex 画面の種類の中での位置
 * @param customId 画面の対象の名前
 * @param customTag 画面の対象のコード
 */
class ScreenView(
    val screenName: String,
    label: String? = null,
    value: String? = null,
    val customFields: CustomFields? = null,
    val screenClass: String? = null,
    val screenId: String? = null,
    title: String? = null,
    id: String? = null,
    val customId: String? = null,
    val customTag: String? = null,
    val screenType: String? = null,
    val screenIndex: String? = null,
) : Parcelable {
    /**
     * title and id are not kept as fields, so after construction they survive only as these
     * fallbacks.
     */
    val label: String? = label ?: title
    val value: String? = value ?: id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of this list is the Parcel layout: createFromParcel reads s[0] to s[8] in
        // exactly this order, so adding or moving a field must change both sides together.
        listOf(screenName, label, value, screenClass, screenId, customId, customTag, screenType, screenIndex)
            .forEach { dest.writeString(it) }
        // Written after the nine strings, so it must be read last; a null customFields is written
        // as null and read back as null.
        dest.writeParcelable(customFields, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScreenView> {
            override fun createFromParcel(source: Parcel): ScreenView {
                // Reads exactly nine strings; screenName is non-null when written, so s[0]!!
                // throws only for a Parcel that writeToParcel did not produce.
                val s = List(9) { source.readString() }
                // The resolved label and value are passed back in with title and id left null,
                // which reproduces the same fields.
                return ScreenView(
                    screenName = s[0]!!, label = s[1], value = s[2], screenClass = s[3], screenId = s[4],
                    customId = s[5], customTag = s[6], screenType = s[7], screenIndex = s[8],
                    customFields = source.readParcelable(CustomFields::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<ScreenView?> = arrayOfNulls(size)
        }
    }
}
