/*
 * Parcelable snapshot of what the member card cassettes render. EMPTY has no card, and both card
 * composables return without drawing when the card is null.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.graphics.Bitmap
import android.os.Parcelable

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Account

import kotlinx.parcelize.Parcelize

@Parcelize
data class CardData(
  val membersCard: Account.MembersCard?,
  val barcodeBitmap: Bitmap? = null,
  val balance: Account.Point.Balance? = null,
  val showProgress: Boolean = true
) : Parcelable, DataModel {
  companion object {
    val EMPTY = CardData(membersCard = null)
  }
}
