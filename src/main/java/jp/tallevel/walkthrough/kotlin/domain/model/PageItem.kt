/*
 * Parcelable page data: a button item, an optional screen view, and a title that defaults to null.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable

import jp.co.brimetec.engagementanalytics.ScreenView
import kotlinx.parcelize.Parcelize

@Parcelize
data class PageItem constructor(
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val title: String? = null
) : Page, Parcelable
