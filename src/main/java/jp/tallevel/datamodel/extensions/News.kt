/*
 * Derives display values for News items, and most of them accept a null item. They cover poster
 * and thumbnail data taken from the first media entry, labels that fall back to resource strings,
 * and the category and brand line with its visibility and height.
 */
package jp.tallevel.datamodel.extensions

import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ExternalContentType
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ThumbnailRatio
import jp.tallevel.datamodel.ViewType

val News?.poster: Media? get() = this?.media?.firstOrNull()
// トランジション動作
val News.isImageTransitionAvailable: Boolean
    get() = when {
        // Checks run in order and the first false wins. A transition needs a native view and a
        // poster, and is ruled out for blog external content that has a URL.
        viewType != ViewType.NATIVE -> false
        poster == null -> false
        externalContent?.externalContentType == ExternalContentType.BLOG && url != null -> false
        else -> true
    }
val News.defaultThumbnailRatio: ThumbnailRatio?
    get() = media.firstOrNull()?.let { ThumbnailRatio(it.width, it.height) }

val News?.displayLinkLabel: CharSequence
    get() = this?.linkLabel ?: ResourceUtils.getString(R.string.content_detail_btn_title)

/**
 * A missing item or style counts as true, so the title is hidden only when displayTitle is
 * explicitly false.
 */
val News?.displayPictureCardTitle: Boolean get() = this?.pictureCardStyle?.displayTitle != false

val News?.categoryAndBrandNamesVisibility: Int
    get() = if (this != null && (category != null || brand != null)) View.VISIBLE else View.GONE
val News?.displayCategoryAndBrandNames: String
    get() {
        return when {
            // Category A with brand B gives "A / B". If only one is present, its name alone is
            // returned.
            this?.category != null && brand != null -> "${category?.name} / ${brand?.name}"
            this?.category != null -> category?.name ?: ""
            this?.brand != null -> brand?.name ?: ""
            else -> ""
        }
    }
/**
 * Reserves icon height only when the category has an icon, otherwise 0 pixels.
 */
val News?.categoryAndBrandNamesMinHeight: Int
    get() = if (this?.category?.icon != null) ResourceUtils.getDimensionPixelSize(R.dimen.news_icon_size) else 0
