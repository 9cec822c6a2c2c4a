package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * Marks the image pages, which the page indicator counts.
 */
interface AppImagePage {
    val page: PageImageItem
}
