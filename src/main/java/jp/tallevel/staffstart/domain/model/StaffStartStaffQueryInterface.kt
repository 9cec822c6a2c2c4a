package jp.tallevel.staffstart.domain.model

import android.os.Parcelable

import jp.tallevel.core.data.DataModel

/**
 * スタッフ一覧の絞り込み条件（検索条件、または店舗）
 */
interface StaffStartStaffQueryInterface : DataModel, Parcelable
