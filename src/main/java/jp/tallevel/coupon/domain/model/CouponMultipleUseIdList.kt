/*
 * Holds two nullable lists of Long IDs as a DataModel, with no behavior of its own.
 */
package jp.tallevel.coupon.domain.model

import jp.tallevel.core.data.DataModel

data class CouponMultipleUseIdList(
    val useList: List<Long>?,
    val userCouponIdList: List<Long>?
) : DataModel
