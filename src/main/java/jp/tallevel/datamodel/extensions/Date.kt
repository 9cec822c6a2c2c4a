package jp.tallevel.datamodel.extensions

import java.util.Date
import jp.tallevel.core.toolkit.str.DateFormatUtils

/**
 * アプリ標準の日付表記 (null: bindings pass the date of a model not loaded yet)
 */
fun Date?.getDateStr(): String? = this?.let { DateFormatUtils.defaultDateFormat(it.time).toString() }
