package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * A set of walkthrough pages, in the order they are shown.
 */
interface WalkThroughSettingInterface {
    val pageConfigList: List<WalkThroughPageConfig>
}
