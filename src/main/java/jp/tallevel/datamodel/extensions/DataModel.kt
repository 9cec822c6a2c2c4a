package jp.tallevel.datamodel.extensions

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.MoshiHolder

/**
 * [MoshiHolder.moshi] で JSON 文字列にする
 */
fun DataModel.toJson(): String = MoshiHolder.moshi.adapter(javaClass).toJson(this)
