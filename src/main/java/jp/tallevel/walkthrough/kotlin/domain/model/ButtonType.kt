package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * How the walkthrough's next button looks on a page.
 */
enum class ButtonType {
    SOLID,
    OUTLINE,
    GONE
}
