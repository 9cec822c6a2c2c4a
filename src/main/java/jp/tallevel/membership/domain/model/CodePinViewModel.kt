/*
 * Holds the member code and PIN and joins them into labelled lines of text.
 */
package jp.tallevel.membership.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 会員IDとPINの表示内容 (code_pin / fragment_id_pin)。
 *
 * @property description 共有するテキスト (会員IDとPINを1行ずつ)
 */
data class CodePinViewModel(
    val code: String,
    val pin: String,
) {
    /**
     * Built anew on each read. Example: code "A1" and pin "99" give the ID label, ": A1", a
     * newline, then the PIN label and ": 99".
     */
    val description: String
        get() = "${ResourceUtils.getString(R.string.restore_id)}: $code\n${ResourceUtils.getString(R.string.restore_pin)}: $pin"
}
