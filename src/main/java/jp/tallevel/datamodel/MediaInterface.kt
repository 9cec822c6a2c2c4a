/*
 * Shared contract for models that carry a list of media entries.
 */
package jp.tallevel.datamodel

/**
 * メディア（画像・動画）を持つデータ
 */
interface MediaInterface {
    val media: List<Media>
}
