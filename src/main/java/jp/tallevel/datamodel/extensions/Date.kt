package jp.tallevel.datamodel.extensions

import java.util.Date
import jp.tallevel.core.toolkit.str.DateFormatUtils

/**
 * アプリ標準の日付表記
 */
fun Date.getDateStr(): String = DateFormatUtils.defaultDateFormat(time).toString()
