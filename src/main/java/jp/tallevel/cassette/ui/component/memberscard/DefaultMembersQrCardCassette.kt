package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/** QRカードカセット */
internal class DefaultMembersQrCardCassette(
  override val input: CassetteDataModel = CassetteDataModel.EMPTY,
  override val relation: CassetteRelation,
  val data: State<CardData>
) : CassetteClass, CassetteContent {

  /**
   * Reads data.value on each composition, so a new CardData redraws the card.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onLinkClick ->
    data.value.let {
      // The detail button appears only once a balance is loaded; a null balance hides it.
      QrCassetteComposable(
        cardData = it.membersCard,
        balance = it.balance,
        barcodeImage = it.barcodeBitmap,
        isShowDetailButton = it.balance != null
      )
    }
  }
}
