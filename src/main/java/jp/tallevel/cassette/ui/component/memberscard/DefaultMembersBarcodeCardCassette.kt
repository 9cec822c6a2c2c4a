package jp.tallevel.cassette.ui.component.memberscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/** バーコードカードカセット */
internal class DefaultMembersBarcodeCardCassette(
  override val input: CassetteDataModel = CassetteDataModel.EMPTY,
  override val relation: CassetteRelation,
  val data: State<CardData>,
  private val barcodeSize: BarcodeSize = BarcodeSize(width = 316.dp, height = 57.dp)
) : CassetteClass, CassetteContent {

  /**
   * onLinkClick is never used, so this cassette emits no link clicks.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onLinkClick ->
    data.value.let {
      // Reading data.value inside the composable recomposes it whenever the card state changes.
      BarcodeCassetteComposable(
        cardData = it.membersCard,
        barcodeImage = it.barcodeBitmap,
        balance = it.balance,
        barcodeSize = barcodeSize,
      )
    }
  }
}
