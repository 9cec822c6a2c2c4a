/*
 * Builds engagement-analytics screen views and item-tap events for cassette pages.
 * setCassettePageInfo stores the current layout id, layout name and page list in this singleton,
 * and the generate functions fall back to those stored values through their defaults when callers
 * omit them. For a tap, the link's additional info picks a branch by cassette type in the private
 * helpers, which pull a label, an image URL and a link URL from the tapped item of the cassette's
 * model. Tab fields are added only for pages with more than one tab.
 */
package jp.tallevel.cassette

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.cassette.core.data.CassettePageList
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteData.CassetteType
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteLinkAdditionalInfo
import jp.tallevel.datamodel.cassette.FreeSizeButton
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.TagList
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.cassette.Video

object CassetteAnalyticsUtil {

    private val resourceUtils = ResourceUtils

    /**
     * Last layout id stored by setCassettePageInfo, read by every caller of this object.
     */
    var layoutId: Long? = null
        private set
    var layoutName: String? = null
        private set
    private var cassettePageList: CassettePageList? = null

    /**
     * Each argument replaces its stored value only when given: a null id, a null or blank name, or
     * a null page list leaves the earlier value, so partial calls update just their own fields.
     */
    fun setCassettePageInfo(layoutId: Long? = null, layoutName: String? = null, cassettePageList: CassettePageList? = null) {
        layoutId?.let { this.layoutId = it }
        if (!layoutName.isNullOrBlank()) {
            this.layoutName = layoutName
        }
        // The elvis return exits before the assignment, keeping the previous list when null is
        // passed.
        this.cassettePageList = cassettePageList ?: return
    }

    /**
     * Unlike generateItemTapEvent, layoutId and layoutName have no defaults here, so only the page
     * list falls back to the stored value.
     */
    fun generateScreenView(
        screenName: String = resourceUtils.getString(R.string.ea_cassette),
        layoutId: Long?,
        layoutName: String?,
        tabIndex: Int?,
        cassettePageList: CassettePageList? = this.cassettePageList,
    ): ScreenView? {
        val tabs = cassettePageList?.tabs
        // Tab fields need more than one tab and a tabIndex that is a valid index into tabs; with
        // tabIndex 1 the index field is "2" and the name is tabs[1].title.
        val tabCustomFields: CustomFields? = if (tabs != null && tabs.size > 1 && tabIndex != null) {
            listOf(
                CustomFields.KeyValue(
                    resourceUtils.getString(R.string.ea_cassette_custom_field_tab_idx_key),
                    (tabIndex + 1).toString()
                ),
                CustomFields.KeyValue(
                    resourceUtils.getString(R.string.ea_cassette_custom_field_tab_name_key),
                    tabs[tabIndex].title
                )
            ).let {
                CustomFields(it)
            }
        } else null
        // Returns null unless layoutId is non-null and layoutName is non-blank; the custom fields
        // may still be null.
        return layoutId?.let { layoutId ->
            layoutName?.takeIf { it.isNotBlank() }?.let { layoutName ->
                ScreenView(
                    screenClass = screenName,
                    screenName = layoutName,
                    screenId = layoutId.toString(),
                    customFields = tabCustomFields
                )
            }
        }
    }

    /**
     * Layout fields default to the values stored by setCassettePageInfo; the label and cassette
     * type come from link.additionalInfo, and each custom field is added only when its value is
     * present.
     */
    fun generateItemTapEvent(
        category: String = resourceUtils.getString(R.string.ea_event_cassette_item_tap_category),
        action: String = resourceUtils.getString(R.string.ea_bottomtab_item_select_action),
        layoutId: Long? = this.layoutId,
        layoutName: String? = this.layoutName,
        link: CassetteLink,
        tabIndex: Int?,
        cassettePageList: CassettePageList? = this.cassettePageList,
    ): Event {
        val tabs = cassettePageList?.tabs
        // Fields are appended in a fixed order: layout id, layout name, tab index, tab name, image
        // URL, link URL.
        val customFields = mutableListOf<CustomFields.KeyValue>().apply {
            layoutId?.let {
                add(
                    CustomFields.KeyValue(
                        resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_layout_id_key),
                        layoutId.toString()
                    )
                )
            }
            layoutName?.takeIf { it.isNotBlank() }?.let {
                add(
                    CustomFields.KeyValue(
                        resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_layout_name_key),
                        it
                    )
                )
            }
            tabs?.let {
                // Same tab rule as generateScreenView: a single-tab page gets no tab fields, and
                // tabIndex 0 is reported as "1".
                if (tabs.size > 1 && tabIndex != null) {
                    add(
                        CustomFields.KeyValue(
                            resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_tab_idx_key),
                            (tabIndex + 1).toString()
                        )
                    )
                    add(
                        CustomFields.KeyValue(
                            resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_tab_name_key),
                            tabs[tabIndex].title
                        )
                    )
                }
            }
            // Added only when the tapped item has an image or media URL for its cassette type.
            link.additionalInfo?.let {
                getImageUrlString(it)?.let {
                    add(
                        CustomFields.KeyValue(
                            resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_image_url_key),
                            getImageUrlString(link.additionalInfo)
                        )
                    )
                }
            }
            // Added only for cassette types that carry a link, and only for web or URL-scheme
            // links.
            link.additionalInfo?.let {
                getUrlString(link, it)?.let {
                    add(
                        CustomFields.KeyValue(
                            resourceUtils.getString(R.string.ea_event_cassette_item_tap_custom_field_link_url_key),
                            getUrlString(link, link.additionalInfo)
                        )
                    )
                }
            }
        }
        val customFieldsObject = CustomFields(customFields)
        return Event(category, action, getLabel(link.additionalInfo), getCassetteType(link.additionalInfo), customFieldsObject)
    }

    /**
     * Null when there is no additional info; otherwise the type's analyticsValue.
     */
    private fun getCassetteType(additionalInfo: CassetteLinkAdditionalInfo?): String? = additionalInfo?.cassetteData?.type?.analyticsValue

    /**
     * Returns the text shown on the tapped item: list-like cassettes read the title of the item at
     * insidePosition, while free-size buttons and caption labels read their single label; other
     * types, or a model of another class, give null.
     */
    private fun getLabel(additionalInfo: CassetteLinkAdditionalInfo?): String? {
        additionalInfo ?: return null
        val insidePosition = additionalInfo.insidePosition
        val cassetteType = additionalInfo.cassetteData.type
        val cassetteDataModel = additionalInfo.cassetteData.model
        // The when is returned as a value and has no else branch, so a new CassetteType constant
        // must be handled here before this compiles.
        return when (cassetteType) {
            // For list-like types insidePosition indexes items and must lie in range, since
            // List.get throws IndexOutOfBoundsException otherwise.
            CassetteType.SCROLL -> {
                (cassetteDataModel as? Scroll)?.items?.get(insidePosition)?.title?.text
            }

            CassetteType.VERTICAL_LIST -> {
                (cassetteDataModel as? VerticalList)?.items?.get(insidePosition)?.title?.text
            }

            CassetteType.HORIZONTAL_LIST -> {
                (cassetteDataModel as? HorizontalList)?.items?.get(insidePosition)?.title?.text
            }

            CassetteType.TAG_LIST -> {
                (cassetteDataModel as? TagList)?.items?.get(insidePosition)?.title?.text
            }

            CassetteType.FREE_SIZE_BUTTON -> {
                (cassetteDataModel as? FreeSizeButton)?.basic?.label?.text
            }

            CassetteType.CAPTION_LABEL -> {
                (cassetteDataModel as? CaptionLabel)?.label?.text
            }

            CassetteType.SECTION_LABEL -> {
                null
            }

            CassetteType.WEBVIEW -> {
                null
            }

            CassetteType.SEARCH_BAR -> {
                null
            }

            CassetteType.VIDEO -> {
                null
            }

            CassetteType.CUSTOM -> {
                null
            }

            CassetteType.UNKNOWN -> {
                null
            }
        }
    }

    /**
     * Picks the image of the tapped list item for scroll and list cassettes, the button image for
     * free-size buttons and the media URL for videos; tag lists, labels and the remaining types
     * give null.
     */
    private fun getImageUrlString(additionalInfo: CassetteLinkAdditionalInfo?): String? {
        additionalInfo ?: return null
        val insidePosition = additionalInfo.insidePosition
        val cassetteType = additionalInfo.cassetteData.type
        val cassetteDataModel = additionalInfo.cassetteData.model
        return when (cassetteType) {
            CassetteType.SCROLL -> {
                (cassetteDataModel as? Scroll)?.items?.get(insidePosition)?.image?.url?.toString()
            }

            CassetteType.VERTICAL_LIST -> {
                (cassetteDataModel as? VerticalList)?.items?.get(insidePosition)?.image?.url?.toString()
            }

            CassetteType.HORIZONTAL_LIST -> {
                (cassetteDataModel as? HorizontalList)?.items?.get(insidePosition)?.image?.url?.toString()
            }

            CassetteType.TAG_LIST -> {
                null
            }

            CassetteType.CAPTION_LABEL -> {
                null
            }

            CassetteType.SECTION_LABEL -> {
                null
            }

            CassetteType.WEBVIEW -> {
                null
            }

            CassetteType.SEARCH_BAR -> {
                null
            }

            CassetteType.FREE_SIZE_BUTTON -> {
                (cassetteDataModel as? FreeSizeButton)?.image?.url?.toString()
            }

            CassetteType.CUSTOM -> {
                null
            }

            CassetteType.VIDEO -> {
                (cassetteDataModel as? Video)?.media?.url?.toString()
            }

            CassetteType.UNKNOWN -> {
                null
            }
        }
    }

    /**
     * Only Link.Web and Link.UrlScheme produce a string; any other link kind yields null.
     */
    private fun getLinkUrlString(link: CassetteLink): String? {
        return when (link) {
            is Link.Web -> {
                link.url.toString()
            }
            is Link.UrlScheme -> {
                link.url.toString()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns the link's URL only for cassette types that can hold a tappable link; section
     * labels, web views, search bars, custom and unknown cassettes give null whatever the link is.
     */
    private fun getUrlString(link: CassetteLink, additionalInfo: CassetteLinkAdditionalInfo?): String? {
        additionalInfo ?: return null
        return when (additionalInfo.cassetteData.type) {
            CassetteType.SCROLL -> {
                getLinkUrlString(link)
            }

            CassetteType.VERTICAL_LIST -> {
                getLinkUrlString(link)
            }

            CassetteType.HORIZONTAL_LIST -> {
                getLinkUrlString(link)
            }

            CassetteType.TAG_LIST -> {
                getLinkUrlString(link)
            }

            CassetteType.CAPTION_LABEL -> {
                getLinkUrlString(link)
            }

            CassetteType.SECTION_LABEL -> {
                null
            }

            CassetteType.WEBVIEW -> {
                null
            }

            CassetteType.SEARCH_BAR -> {
                null
            }

            CassetteType.FREE_SIZE_BUTTON -> {
                getLinkUrlString(link)
            }

            CassetteType.CUSTOM -> {
                null
            }

            CassetteType.VIDEO -> {
                getLinkUrlString(link)
            }

            CassetteType.UNKNOWN -> {
                null
            }
        }
    }
}
