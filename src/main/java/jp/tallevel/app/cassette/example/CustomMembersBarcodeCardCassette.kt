package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.cassette.ui.component.memberscard.BarcodeSize
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/** @suppress */
open class CustomMembersBarcodeCardCassette(
  override val input: CassetteDataModel = CassetteDataModel.EMPTY,
  override val relation: CassetteRelation,
  val data: State<CardData>,
  private val barcodeSize: BarcodeSize = BarcodeSize(
      width = 316.dp,
      height = 57.dp
  )
) : CassetteClass, CassetteContent {
  /**
   * Reading data.value inside the composable subscribes it to the state, so a new CardData redraws
   * the card. The barcode is always drawn at barcodeSize, 316 by 57 dp unless the caller passes
   * another size.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
    val value = data.value
    CustomBarcodeCassetteComposable(data = value.membersCard, barcodeBitmap = value.barcodeBitmap, barcodeSize = barcodeSize, balance = value.balance)
  }
}
