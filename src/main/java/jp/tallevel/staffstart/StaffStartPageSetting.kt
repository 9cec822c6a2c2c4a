/*
 * Wraps a StaffStartSetting.StaffStartTab so it can pass through a Parcel. Writing delegates
 * wholly to the tab's writeToParcel, and reading rebuilds it through the tab's CREATOR, so both
 * sides follow that type's parcel format.
 */
package jp.tallevel.staffstart

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.StaffStartSetting

/**
 * コーデ一覧ページの設定についての値オブジェクト
 *
 */
data class StaffStartPageSetting(
    val setting: StaffStartSetting.StaffStartTab
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        setting.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<StaffStartPageSetting> {
        override fun createFromParcel(parcel: Parcel): StaffStartPageSetting {
            return StaffStartPageSetting(
                StaffStartSetting.StaffStartTab.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StaffStartPageSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffStartPageSetting> = Creator()
    }
}
