/*
 * Renders a member card as a white elevated card that shows a barcode image, with the formatted
 * member number and point balance below it when they are present. The cassette class reads its
 * CardData state inside the composable lambda, so a new value recomposes it. It passes the card,
 * the generated bitmap, the balance and its barcode size to the account-level composable. That
 * composable turns the account models into display strings and forwards them to the string-level
 * overload. The overload lays out CustomBarcodeComposable and, when both balance and unit strings
 * exist, a divider and CustomPointComposable.
 */
package jp.tallevel.app.cassette.example

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.cassette.ui.component.memberscard.BarcodeSize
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
   * Returns the cassette body and never invokes the link callback it receives. The display flags
   * keep their defaults, so the number and balance appear whenever they exist.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
    val value = data.value
    CustomBarcodeCassetteComposable(card = value.membersCard, bitmap = value.barcodeBitmap, size = barcodeSize, balance = value.balance)
  }
}

/**
 * バーコードカセット
 *
 * 会員証が未指定の場合は何も表示しない。
 *
 * @param modifier カセットのレイアウト向け Modifier
 * @param card 表示する会員証
 * @param bitmap 表示するbitmap
 * @param size バーコードサイズ 内包されるパーツのサイズ指定になるので、カセット自体のサイズを指定するものではない
 * @param balance 表示するポイントデータ
 * @param showNumber trueのとき、バーコードデータの数値を表示する
 * @param showBalance trueのとき、残高情報(CustomPointComposable)を表示する
 */
@Composable
fun CustomBarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    bitmap: Bitmap? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    balance: Account.Point.Balance? = null,
    showNumber: Boolean = true,
    showBalance: Boolean = true
) {
    // Null when no card is given; otherwise it is the member number as returned by
    // getFormattedNumber.
    val memberNumber = card?.member?.getFormattedNumber()
    // The amount is inserted into the membership_info_point_format resource. Without a balance
    // this stays null, and so does unit below.
    val pointBalance = balance?.let {
        ResourceUtils.getString(
            R.string.membership_info_point_format,
            it.amount
        )
    }
    val unit = balance?.unit
    // A null card emits nothing, not even an empty card frame. Each flag is applied with takeIf,
    // so false forces the value to null while true passes through whatever was computed, which may
    // still be null.
    card?.also {
        CustomBarcodeCassetteComposable(
            modifier = modifier,
            bitmap = bitmap,
            uri = card.member.barcodeImage,
            size = size,
            code = memberNumber.takeIf { showNumber },
            balance = pointBalance.takeIf { showBalance },
            unit = unit.takeIf { showBalance },
        )
    }
}

/**
 * Draws the card from ready-made strings, so previews can use it without account models.
 */
@Composable
fun CustomBarcodeCassetteComposable(
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    uri: Uri? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null,
    balance: String? = null,
    unit: String? = null
) {
    // The background comes before the 8 dp padding, so the barcode background color forms a frame
    // around the white card surface.
    ElevatedCard(
        modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults
            .cardColors()
            .copy(containerColor = Color.White),
    ) {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The barcode area is always laid out, even when bitmap and uri are both null.
            CustomBarcodeComposable(
                modifier = Modifier.padding(16.dp, 8.dp),
                bitmap = bitmap,
                uri = uri,
                size = size,
                code = code
            )
            // Example: balance "12,345" with unit "pt" draws the divider and the point row, but
            // "12,345" with a null unit draws neither.
            if (balance != null && unit != null) {
                MGReDefaultHorizontalDivider()
                CustomPointComposable(
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    balance = balance,
                    unit = unit
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomBarcodeCassetteComposable_Preview() {
    // Passes no bitmap or uri, so only the number text and the point row have content.
    CustomBarcodeCassetteComposable(code = "1234 5678 90", balance = "12,345", unit = "pt")
}

/**
 * Stacks a fixed-size image box above an optional number text. A bitmap is used before the uri.
 * When both are null the box stays empty but still reserves size.width by size.height, 316 by 57
 * dp by default.
 */
@Composable
fun CustomBarcodeComposable(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    bitmap: Bitmap? = null,
    size: BarcodeSize = BarcodeSize(316.dp, 57.dp),
    code: String? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .width(size.width)
                .height(size.height),
            contentAlignment = Alignment.Center
        ) {
            // FillWidth scales the image so its width matches the box and its height keeps the
            // aspect ratio.
            if (bitmap != null) {
                MGReBitmapImage(
                    Modifier.fillMaxWidth(),
                    scale = ContentScale.FillWidth,
                    bitmap = bitmap,
                )
            } else {
                if (uri != null) {
                    MGReUriImage(
                        Modifier.fillMaxWidth(),
                        scale = ContentScale.FillWidth,
                        uri = uri,
                    )
                }
            }
        }
        if (code != null) {
            Text(
                code,
                Modifier.padding(top = 8.dp),
                fontSize = 15.sp,
                letterSpacing = 1.3.sp,
                color = appTextColor(),
            )
        }
    }
}

/**
 * Shows the balance in a large font beside a smaller unit. Each text stays on one unwrapped line
 * and is cut with an ellipsis when space runs out.
 */
@Composable
fun CustomPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    balanceFontSize: TextUnit = 24.sp,
    unit: String? = null,
    unitFontSize: TextUnit = 14.sp
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp)
    ) {
        // One remembered alignByBaseline modifier serves both texts, so the 24 sp balance and the
        // 14 sp unit share a text baseline rather than aligning at the top.
        val baselineModifier = remember { Modifier.alignByBaseline() }
        Text(
            modifier = baselineModifier,
            text = balance,
            fontSize = balanceFontSize,
            color = appTextColor(),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        unit?.also {
            Text(
                modifier = baselineModifier.padding(start = 4.dp),
                text = unit,
                fontSize = unitFontSize,
                color = appTextColor(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows two barcode blocks separated by a 16 dp band in the app background color; only the second
 * block adds the number text.
 */
@Preview(showBackground = true)
@Composable
fun CustomBarcodeComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        CustomBarcodeComposable(
            uri = Uri.EMPTY
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(appBackgroundColor())
        )
        CustomBarcodeComposable(
            uri = Uri.EMPTY,
            code = "1234 5678 90",
        )
    }
}

/**
 * Previews the point row alone with sample values.
 */
@Preview(showBackground = true)
@Composable
fun CustomPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        CustomPointComposable(
            balance = "12,345",
            unit = "pt",
        )
    }
}
