/*
 * Turns a CassetteGroup's models into displayable cassettes and wraps them with screen settings.
 * toCassetteScreenData maps each model by its runtime type to a builder call. When nothing
 * results, it substitutes a single placeholder cassette. It then hands the list to of, which
 * builds CassetteScreenSettings from the lazy and scrollable flags. Because the constructor is
 * private, code outside the class creates instances through these companion functions.
 */
package jp.tallevel.cassette.core.data

import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelCassette
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteGroup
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

data class CassetteScreenData private constructor(
	val settings: CassetteScreenSettings = CassetteScreenSettings.of(),
	val cassettes: List<CassetteContentInterface>,
	val cassetteGroup: CassetteGroup
) {

	companion object {
		/**
		 * CassetteGroupをCassetteScreenDataに変換する
		 *
		 * @param isLazy 遅延ローディングするか(動画カセット存在時にtrue)
		 * @param scrollable スクロールが可能か
		 * @param builder CassetteBuilder
		 * @param cassetteGroup CassetteGroup
		 */
		fun toCassetteScreenData(
			cassetteGroup: CassetteGroup,
			isLazy: Boolean = true,
			scrollable: Boolean = true,
			builder: CassetteBuilder = MGReBaseApplication.getInstance().getCassetteLocator().cassetteBuilder() ?: object : CassetteBuilder {},
			containerStateFlow: StateFlow<CassetteContainerState>,
			cassettePageInterface: CassettePageInterface? = null
		): CassetteScreenData {
			// mapIndexed yields exactly one cassette per model, in the same order. Each model gets
			// a CassetteRelation built from its own index and the whole model list.
			val cassettes = cassetteGroup.cassettes
				.mapIndexed { index, model ->
					val relation = CassetteRelation(index, cassetteGroup.cassettes)
					// Only the Custom branch receives containerStateFlow and
					// cassettePageInterface. Any unmatched model type becomes a caption label
					// showing the model's toString text.
					when (model) {
						is SectionLabel -> builder.getSectionLabelCassette(model, relation)
						is Scroll -> builder.getScrollCassette(model, relation)
						is VerticalList -> builder.getVerticalListCassette(model, relation)
						is HorizontalList -> builder.getHorizontalListCassette(model, relation)
						is TagList -> builder.getTagListCassette(model, relation)
						is FreeSizeButton -> builder.getFreeSizeButtonCassette(model, relation)
						is CaptionLabel -> builder.getCaptionLabelCassette(model, relation)
						is Video -> builder.getVideoCassette(model, relation)
						is Custom -> builder.getCustomCassette(model, relation, containerStateFlow, cassettePageInterface)
						else -> CaptionLabelCassette(CaptionLabel(null, RichText(model.toString(), null, null, null, null)), relation) // ここには入らない想定
					}
				}

			// cassetteが一つもなかった場合の処理
			if (cassettes.isEmpty()) {
				// The list is empty only when the group has no models. The placeholder screen
				// always uses isLazy=false and scrollable=false, whatever flags the caller passed.
				// isInvalid chooses a blank cassette instead of an empty-statement cassette.
				return if (cassetteGroup.isInvalid) {
					of(false, false, listOf(builder.getBlankCassette()), cassetteGroup)
				} else {
					of(false, false, listOf(builder.getEmptyStatementCassette()), cassetteGroup)
				}
			}

			// A Video model forces lazy loading even if the caller asked otherwise. For example,
			// isLazy=false with one Video in the group still yields isLazy=true.
			val hasVideoCassette = cassetteGroup.cassettes.any{ it is Video }

			return of( isLazy || hasVideoCassette, scrollable, cassettes, cassetteGroup )
		}

		/**
		 * CassetteScreenDataの生成メソッド
		 *
		 * @param isLazy 遅延ローディングするか(動画カセット存在時にtrue)
		 * @param scrollable スクロールが可能か
		 * @param cassettes 表示するカセットリスト
		 * @param cassetteGroup CassetteGroup
		 */
		fun of(
			isLazy: Boolean = true,
			scrollable: Boolean = true,
			cassettes: List<CassetteContentInterface>,
			cassetteGroup: CassetteGroup
		): CassetteScreenData {
			// The screen settings depend only on these two flags. The cassettes and group are
			// stored unchanged.
			val settings = CassetteScreenSettings.of(isLazy = isLazy, scrollable = scrollable)
			return CassetteScreenData(
				settings = settings,
				cassettes = cassettes,
				cassetteGroup = cassetteGroup
			)
		}
	}
}
