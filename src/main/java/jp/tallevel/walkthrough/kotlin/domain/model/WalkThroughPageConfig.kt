package jp.tallevel.walkthrough.kotlin.domain.model

import androidx.fragment.app.Fragment

/**
 * One page of the walkthrough: its contents and the fragment that shows them.
 */
interface WalkThroughPageConfig {
    val page: Page

    fun create(): Fragment
}
