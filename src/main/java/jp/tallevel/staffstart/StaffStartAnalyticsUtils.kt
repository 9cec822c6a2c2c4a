package jp.tallevel.staffstart

import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.StaffFull

/**
 * スタッフスタートの計測に付ける値
 */
object StaffStartAnalyticsUtils {

    /**
     * コーディネート詳細の画面に付ける値（スタッフとその店舗）。詳細が無ければ null。
     */
    fun toCoordinateCustomFields(coordinateDetail: CoordinatesDetail?): CustomFields? =
        coordinateDetail?.let { toStaffCustomFields(it.staff) }

    /**
     * スタッフの画面に付ける値（スタッフのIDと名前、店舗名）
     */
    fun toStaffCustomFields(staff: StaffFull): CustomFields =
        CustomFields(
            listOf(
                CustomFields.KeyValue(ResourceUtils.getString(R.string.ea_staffstart_custom_field_staff_id_key), staff.id.toString()),
                CustomFields.KeyValue(ResourceUtils.getString(R.string.ea_staffstart_custom_field_staff_name_key), staff.name),
                CustomFields.KeyValue(ResourceUtils.getString(R.string.ea_staffstart_custom_field_store_name_key), staff.store?.name)
            )
        )
}
