package jp.tallevel.datamodel.cassette

/**
 * セクションラベルの中身（[RichText] か [Image]）
 */
interface CassetteSectionLabel
