/*
 * Shows a member card as an elevated white card holding a barcode image, an optional formatted
 * member number and an optional point balance. DefaultMembersBarcodeCardCassette reads its
 * CardData from a Compose State, so a change to that state recomposes the cassette with the new
 * card, bitmap and balance. The first BarcodeCassetteComposable overload turns account data into
 * display strings and applies the show flags. The second overload lays out BarcodeComposable and,
 * when both a balance and a unit are given, a divider and PointComposable.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.ui.extensions.getFormattedNumber

/** バーコードカードカセット */
internal class DefaultMembersBarcodeCardCassette(
  override val input: CassetteDataModel = CassetteDataModel.EMPTY,
  override val relation: CassetteRelation,
  val data: State<CardData>,
  private val barcodeSize: BarcodeSize = BarcodeSize(width = 316.dp, height = 57.dp)
) : CassetteClass, CassetteContent {

  /**
   * Reading data.value inside the composable lambda subscribes it to the State, so new card data
   * redraws the cassette with the bitmap, balance and the barcodeSize given to the constructor.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onLinkClick ->
    data.value.let {
      BarcodeCassetteComposable(
        card = it.membersCard,
        bitmap = it.barcodeBitmap,
        balance = it.balance,
        size = barcodeSize,
      )
    }
  }
}

/**
 * Converts a member card into display strings and delegates to the layout overload. Without a card
 * it returns before emitting anything, so an empty CardData draws no card at all.
 */
@Composable
fun BarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    bitmap: Bitmap? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    balance: Account.Point.Balance? = null,
    showNumber: Boolean = true,
    showBalance: Boolean = true,
) {
    card ?: return
    val code = card.member.getFormattedNumber()
    // The balance amount is formatted through the membership_info_point_format string resource.
    // With no balance, both value and unit stay null, which later hides the point row.
    val value = balance?.let { ResourceUtils.getString(jp.tallevel.core.R.string.membership_info_point_format, it.amount) }
    val unit = balance?.unit
    // Turning off showBalance nulls both value and unit, and the layout overload needs both of
    // them to draw the point row. Turning off showNumber removes only the number under the
    // barcode.
    BarcodeCassetteComposable(
        modifier = modifier,
        bitmap = bitmap,
        uri = card.member.barcodeImage,
        size = size,
        code = if (showNumber) code else null,
        balance = if (showBalance) value else null,
        unit = if (showBalance) unit else null,
    )
}

/**
 * Lays out the card: a fixed-size barcode area with the optional number below it, then the point
 * row. The barcode background color is applied before the 8 dp padding, so it also fills the
 * margin around the white card.
 */
@Composable
fun BarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    uri: Uri? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null,
    balance: String? = null,
    unit: String? = null,
) {
    ElevatedCard(
        modifier = modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BarcodeComposable(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                uri = uri,
                bitmap = bitmap,
                size = size,
                code = code,
            )
            // The divider and point row appear only when both strings are non-null. A balance
            // without a unit shows neither.
            if (balance != null && unit != null) {
                MGReDefaultHorizontalDivider()
                PointComposable(
                    modifier = Modifier.padding(vertical = 8.dp),
                    balance = balance,
                    unit = unit,
                )
            }
        }
    }
}

/**
 * With no bitmap or URI the barcode area stays empty, leaving only the number and the point row
 * visible.
 */
@PreviewLightDark
@Composable
fun BarcodeCassetteComposable_Preview() {
    BarcodeCassetteComposable(
        code = "1234 5678 90",
        balance = "12,345",
        unit = "pt",
    )
}

/**
 * Reserves a box of exactly size.width by size.height for the barcode whether or not an image is
 * present, so the number below keeps its position when a bitmap or URI arrives.
 */
@Composable
fun BarcodeComposable(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    bitmap: Bitmap? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier
            .width(size.width)
            .height(size.height), contentAlignment = Alignment.Center
        ) {
            // A ready bitmap takes precedence over loading the image from its URI
            if (bitmap != null) {
                // FillWidth scales the barcode to the width of the box while keeping its
                // proportions.
                MGReBitmapImage(modifier = Modifier.fillMaxWidth(), bitmap = bitmap, scale = ContentScale.FillWidth)
            } else if (uri != null) {
                MGReUriImage(modifier = Modifier.fillMaxWidth(), uri = uri, scale = ContentScale.FillWidth)
            }
        }
        if (code != null) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = code,
                color = appTextColor(),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp,
            )
        }
    }
}

/**
 * Shows the barcode area without and with a number, separated by a strip in the app background
 * color.
 */
@PreviewLightDark
@Composable
fun BarcodeComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        BarcodeComposable(uri = Uri.EMPTY)
        Spacer(
            Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(appBackgroundColor()))
        BarcodeComposable(
            uri = Uri.EMPTY,
            code = "1234 5678 90",
        )
    }
}

/**
 * Draws the balance and an optional unit on one row aligned by their text baselines, so the 24 sp
 * balance and the 14 sp unit share a common baseline instead of their top edges. Both texts are
 * single-line and end in an ellipsis when space runs out.
 */
@Composable
fun PointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceSize: TextUnit = 24.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This local modifier shadows the parameter, which is applied only to the Row.
        // alignByBaseline exists only in RowScope, and remember keeps one instance across
        // recompositions. The unit text adds its 4 dp start padding on top of this modifier.
        val modifier = remember { Modifier.alignByBaseline() }
        Text(
            modifier = modifier,
            text = balance,
            color = appTextColor(),
            fontSize = balanceSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        if (unit != null) {
            Text(
                modifier = modifier.padding(start = 4.dp),
                text = unit,
                color = appTextColor(),
                fontSize = unitSize,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@PreviewLightDark
@Composable
fun PointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        PointComposable(
            balance = "12,345",
            unit = "pt",
        )
    }
}
