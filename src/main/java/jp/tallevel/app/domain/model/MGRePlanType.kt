/*
 * Maps the integer resource app_plan_type_code to one of three plans by code. The isX flags
 * compare identity.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * アプリの契約プラン（設定 app_plan_type_code）
 */
enum class MGRePlanType(val code: Int) {
    Entry(1),
    Standard(2),
    Enterprise(3);

    /**
     * Each flag is true for exactly one entry; for example, Standard gives isStandard true and the
     * other two false.
     */
    val isEntry: Boolean get() = this == Entry
    val isStandard: Boolean get() = this == Standard
    val isEnterprise: Boolean get() = this == Enterprise

    companion object {
        /**
         * @throws IllegalArgumentException 設定がどのプランでもない場合
         */
        fun getPlanType(): MGRePlanType {
            val code = ResourceUtils.getInteger(R.integer.app_plan_type_code)
            // Codes outside 1 to 3, such as 0, match no entry and throw.
            return values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("plan type code is invalid!")
        }
    }
}
