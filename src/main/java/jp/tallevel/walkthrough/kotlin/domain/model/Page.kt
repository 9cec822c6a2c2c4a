package jp.tallevel.walkthrough.kotlin.domain.model

import jp.co.brimetec.engagementanalytics.ScreenView

/**
 * The contents of a walkthrough page: its button, its screen view and its title.
 */
interface Page {
    val buttonItem: ButtonItem
    val screenView: ScreenView?
    val title: String?
}
