package jp.tallevel.datamodel.cassette

/**
 * カセットのリンク先（[Link.value] が返す Web・URL スキーム・レイアウトのどれか）
 */
interface CassetteLink {
    /**
     * どのカセットの何番目から開いたか（計測用）。JSON には無い。
     */
    val additionalInfo: CassetteLinkAdditionalInfo?
}
