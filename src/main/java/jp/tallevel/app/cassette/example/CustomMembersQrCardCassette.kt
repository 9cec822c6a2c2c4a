/*
 * Renders a member card as a white elevated card with a 96 dp square code image on the left and
 * text beside it. The text is either the point balance above the member number, or an ID label
 * above the member number. The cassette class reads its CardData state on each composition and
 * asks for the balance only when one exists. The account-level composable builds the number and
 * balance strings and chooses between label and balance. The string-level overload lays them out
 * through CustomQrPointComposable and CustomQrMemberIdComposable.
 */
package jp.tallevel.app.cassette.example

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.ui.extensions.getFormattedNumber

/** @suppress */
open class CustomMembersQrCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    val data: State<CardData>
) : CassetteClass, CassetteContent {
  /**
   * The link callback is never invoked. showBalance is true only when a balance exists, so a card
   * without one falls back to its ID label.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
    val value = data.value
    CustomQrCassetteComposable(card = value.membersCard, bitmap = value.barcodeBitmap, balance = value.balance, showBalance = value.balance != null)
  }
}

@Composable
fun CustomQrCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    bitmap: Bitmap? = null,
    balance: Account.Point.Balance? = null,
    showNumber: Boolean = true,
    showBalance: Boolean = true,
) {
    // A missing card emits nothing, so no empty card frame appears.
    if (card == null) return

    val member = card.member
    val number = member.getFormattedNumber()
    // Formats the amount through the membership_info_point_format resource; stays null when there
    // is no balance.
    val formattedBalance = if (balance != null) ResourceUtils
        .getString(R.string.membership_info_point_format, balance.amount) else null
    val unit = balance?.unit

    // When the point balance is shown, the ID label is hidden
    CustomQrCassetteComposable(
        modifier = modifier,
        barcodeBitmap = bitmap,
        barcodeImageUri = member?.barcodeImage,
        label = if (showBalance && balance != null) null else card.idLabel,
        code = if (showNumber) number else null,
        balance = if (showBalance && balance != null) formattedBalance else null,
        unit = if (showBalance) unit else null
    )
}

/**
 * Lays out prepared strings. The text column is skipped when all four strings are null, which
 * leaves only the image box.
 */
@Composable
fun CustomQrCassetteComposable(
    modifier: Modifier = Modifier,
    barcodeBitmap: Bitmap? = null,
    barcodeImageUri: Uri? = null,
    label: String? = null,
    code: String? = null,
    balance: String? = null,
    unit: String? = null,
) {
    ElevatedCard(
        modifier = modifier
            .background(color = appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A 96 dp square inside 6 dp padding, laid out even when there is no image.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(96.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A generated bitmap takes precedence over the remote barcode image
                if (barcodeBitmap != null) {
                    MGReBitmapImage(
                        modifier = Modifier.fillMaxSize(),
                        bitmap = barcodeBitmap,
                        scale = ContentScale.FillWidth,
                    )
                } else if (barcodeImageUri != null) {
                    MGReUriImage(
                        modifier = Modifier.fillMaxSize(),
                        uri = barcodeImageUri,
                        scale = ContentScale.FillWidth,
                    )
                }
            }

            if (label != null || code != null || balance != null || unit != null) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The balance section needs both strings. For example, balance "12,345" with a
                    // null unit skips it, and the label shows instead.
                    if (balance != null && unit != null) {
                        CustomQrPointComposable(
                            modifier = Modifier.padding(end = 4.dp, bottom = 4.dp),
                            balance = balance,
                            unit = unit
                        )
                        MGReDefaultHorizontalDivider()
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // When the balance section is drawn, the label is dropped. Otherwise a null
                    // label becomes an empty string, so the label line and its 6 dp spacer still
                    // take space above the code.
                    CustomQrMemberIdComposable(
                        label = if (balance != null && unit != null) null else label ?: "",
                        code = code
                    )
                }
            }
        }
    }
}

/**
 * The first call shows the balance and number with the label suppressed; the second has no
 * balance, so the label and number show.
 */
@Preview(showBackground = true)
@Composable
fun CustomQrCassetteComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomQrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
            balance = "12,345",
            unit = "pt"
        )

        CustomQrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
            balance = null,
            unit = null
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CustomQrMemberIdComposable_Preview() {
    CustomQrMemberIdComposable(
        label = "会員ID",
        code = "1234 5678 90",
    )
}

/**
 * Places a 12 sp label above a 15 sp letter-spaced code and leaves out either line when it is
 * null. The 6 dp spacer appears only with the label, and only the label is limited to one line
 * with an ellipsis.
 */
@Composable
fun CustomQrMemberIdComposable(
    modifier: Modifier = Modifier,
    label: String? = null,
    code: String? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        if (label != null) {
            Text(
                text = label,
                color = appTextColor(),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(6.dp))
        }
        if (code != null) {
            Text(
                text = code,
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomQrPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomQrPointComposable(
            balance = "12,345",
            unit = "pt"
        )
    }
}

/**
 * The balance defaults to 30 sp beside a 14 sp unit, and each is kept to one line with an
 * ellipsis. The unit text is left out when null.
 */
@Composable
fun CustomQrPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 30.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp
) {
    Row(
        modifier = modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Shared so balance and unit sit on the same baseline
        val alignModifier = remember { Modifier.alignByBaseline() }

        Text(
            modifier = alignModifier,
            text = balance,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        if (unit != null) {
            Text(
                modifier = alignModifier.padding(start = 4.dp),
                text = unit,
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
