/*
 * Maps the integer resource app_ec_type_code to one of two EC modes by each entry's code.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * ECサイトとの連携方式（設定 app_ec_type_code）
 */
enum class MGReEcType(val code: Int) {
    /** ECなし（会員アプリのみ） */
    CpOnly(1),

    /** EC（フューチャーショップ）と会員アプリ */
    FsCp(2);

    companion object {
        /**
         * @throws IllegalArgumentException 設定がどの方式でもない場合
         */
        fun getEcType(): MGReEcType {
            val code = ResourceUtils.getInteger(R.integer.app_ec_type_code)
            // The first entry whose code equals the resource wins; a value such as 3 matches
            // nothing and throws.
            return values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("ec type code is invalid!")
        }
    }
}
