/*
 * Default factory methods turn each cassette data model and its CassetteRelation into a
 * CassetteContentInterface UI component, so an implementer overrides only the kinds it renders
 * differently. Most methods just wrap the input in the matching component class. The scroll and
 * tag list methods pass the model's state instead of the model. The empty-statement method builds
 * its own model from strings fetched through getResourceUtils. Custom cassettes have no real
 * default.
 */
package jp.tallevel.cassette.core

import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelCassette
import jp.tallevel.cassette.ui.component.carousel.CarouselCassette
import jp.tallevel.cassette.ui.component.empty.BlankScreenCassette
import jp.tallevel.cassette.ui.component.empty.EmptyStatementCassette
import jp.tallevel.cassette.ui.component.freesizebutton.FreeSizeButtonCassette
import jp.tallevel.cassette.ui.component.horizontal.HorizontalListCassette
import jp.tallevel.cassette.ui.component.sectionlabel.SectionLabelCassette
import jp.tallevel.cassette.ui.component.tag.TagCassette
import jp.tallevel.cassette.ui.component.vertical.VerticalListCassette
import jp.tallevel.cassette.ui.component.video.VideoCassette
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import jp.tallevel.datamodel.cassette.FreeSizeButton
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.SectionLabel
import jp.tallevel.datamodel.cassette.TagList
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.cassette.Video

import kotlinx.coroutines.flow.StateFlow

interface CassetteBuilder {
    /**
     * Every string lookup in this interface goes through this method, so overriding it changes
     * where the empty-statement text comes from.
     */
    fun getResourceUtils(): ResourceUtils = ResourceUtils

    /**
     * Builds a new model on each call and reads the heading and message strings at call time. Both
     * are centered, use the same color string and normal weight, with the heading at size 16 and
     * the message at size 14.
     */
    fun getEmptyStatementCassette(): CassetteContentInterface =
        CassetteEmptyStatement(
            heading = RichText(
                text = getResourceUtils().getString(R.string.cassette_empty_heading),
                align = RichText.Align.CENTER,
                color = "#757575",
                font = RichText.Font(
                    size = 16,
                    weight = RichText.Font.Weight.NORMAL
                ),
                null
            ),
            message = RichText(
                text = getResourceUtils().getString(R.string.cassette_empty_message),
                align = RichText.Align.CENTER,
                color = "#757575",
                font = RichText.Font(
                    size = 14,
                    weight = RichText.Font.Weight.NORMAL
                ),
                null
            )
        ).let {
            // The model is only wrapped here; rendering is left to EmptyStatementCassette.
            EmptyStatementCassette(
                input = it
            )
        }

    fun getBlankCassette(): CassetteContentInterface =
        BlankScreenCassette()

    fun getCaptionLabelCassette(
        input: CaptionLabel,
        relation: CassetteRelation
    ): CassetteContentInterface = CaptionLabelCassette(
        input = input,
        relation = relation
    )

    /**
     * Delegates with a null page interface. A three-argument call resolves to this overload rather
     * than the defaulted one, because Kotlin prefers a candidate that needs no default values, so
     * overriding only the four-argument form still covers both.
     */
    fun getCustomCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
    ): CassetteContentInterface = getCustomCassette(input, relation, containerStateFlow, null)

    /**
     * The default result is an empty CustomCassetteContent that ignores every argument, so custom
     * data carries no content unless an implementer overrides this.
     */
    fun getCustomCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null,
    ): CassetteContentInterface = object : CassetteContentInterface.CustomCassetteContent {}

    fun getFreeSizeButtonCassette(
        input: FreeSizeButton,
        relation: CassetteRelation
    ): CassetteContentInterface = FreeSizeButtonCassette(
        input = input,
        relation = relation,
    )

    fun getHorizontalListCassette(
        input: HorizontalList,
        relation: CassetteRelation
    ): CassetteContentInterface = HorizontalListCassette(
        input = input,
        relation = relation
    )

    /**
     * A Scroll model becomes a carousel, and only its state is handed over, not the model itself.
     */
    fun getScrollCassette(
        input: Scroll,
        relation: CassetteRelation
    ): CassetteContentInterface = CarouselCassette(
        input = input.state,
        relation = relation
    )

    fun getSectionLabelCassette(
        input: SectionLabel,
        relation: CassetteRelation
    ): CassetteContentInterface = SectionLabelCassette(
        input = input,
        relation = relation
    )

    /**
     * As with the scroll mapping, the tag cassette receives the model's state rather than the full
     * TagList.
     */
    fun getTagListCassette(
        input: TagList,
        relation: CassetteRelation
    ): CassetteContentInterface = TagCassette(
        input = input.state,
        relation = relation
    )

    fun getVerticalListCassette(
        input: VerticalList,
        relation: CassetteRelation
    ): CassetteContentInterface = VerticalListCassette(
        input = input,
        relation = relation
    )

    fun getVideoCassette(
        input: Video,
        relation: CassetteRelation
    ): CassetteContentInterface = VideoCassette(
        input = input,
        relation = relation,
    )
}
