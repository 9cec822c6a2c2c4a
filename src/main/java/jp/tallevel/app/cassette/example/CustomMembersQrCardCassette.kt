package jp.tallevel.app.cassette.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/** @suppress */
open class CustomMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>
) : CassetteClass, CassetteContent {
  /**
   * The QR image comes from the card's barcodeBitmap field. The balance is shown only when it is
   * non-null; a null balance hides it.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
    val value = data.value
    CustomQrCassetteComposable(data = value.membersCard, qrBitmap = value.barcodeBitmap, balance = value.balance, showBalance = value.balance != null)
  }
}
