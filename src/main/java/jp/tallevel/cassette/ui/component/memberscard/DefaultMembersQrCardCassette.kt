/*
 * Shows a member card as a white card with a 96 dp square code image on the left and text on the
 * right. The text is either the point balance over a divider followed by the member number, or an
 * ID label above the member number. DefaultMembersQrCardCassette reads CardData from a Compose
 * State and asks for points only when a balance exists. The first QrCassetteComposable overload
 * turns account data into strings and decides which of label, number and points to pass. The
 * second overload lays them out, placing points only when both balance and unit are given, and
 * hands label and number to QrMemberIdComposable.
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
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.basic.MGReBitmapImage
import jp.tallevel.core.ui.basic.MGReDefaultHorizontalDivider
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.ui.extensions.getFormattedNumber

/** QRカードカセット */
internal class DefaultMembersQrCardCassette(
  override val input: CassetteDataModel = CassetteDataModel.EMPTY,
  override val relation: CassetteRelation,
  val data: State<CardData>
) : CassetteClass, CassetteContent {

  /**
   * isShowCode follows the presence of a balance, so a card without points falls back to showing
   * its ID label.
   */
  override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onLinkClick ->
    data.value.let {
      QrCassetteComposable(
        card = it.membersCard,
        point = it.balance,
        bitmap = it.barcodeBitmap,
        isShowCode = it.balance != null
      )
    }
  }
}

/**
 * 会員種別カードバーコード表示用コンポーザブル。
 *
 * @param card 会員種別カード情報。
 * @param modifier カードのModifier。
 * @param bitmap バーコードのBitmap。
 * @param point ポイント情報。
 * @param isShowLabel カードコードを表示するかどうか。
 * @param isShowCode ポイント情報を表示するかどうか。
 */
@Composable
fun QrCassetteComposable(
    modifier: Modifier = Modifier,
    card: Account.MembersCard? = null,
    bitmap: Bitmap? = null,
    point: Account.Point.Balance? = null,
    isShowLabel: Boolean = true,
    isShowCode: Boolean = true,
) {
    // With no card nothing is drawn, so an empty CardData produces no output.
    if (card == null) return

    val member = card.member
    val formattedBarcodeNumber = member.getFormattedNumber()
    val balance = point?.let { currency ->
        ResourceUtils.getString(jp.tallevel.core.R.string.membership_info_point_format, currency.amount)
    }
    val unit = point?.unit
    val image = member.barcodeImage

    // The label is dropped exactly when points will be shown. For example, with a balance and
    // isShowCode true, the label is null and both balance and unit are passed. With no balance,
    // the label keeps card.idLabel and both point values are null. isShowLabel controls only
    // whether the formatted member number is passed.
    QrCassetteComposable(
        modifier = modifier,
        bitmap = bitmap,
        uri = image,
        label = card.idLabel.takeIf { !(isShowCode && (balance != null)) },
        code = formattedBarcodeNumber.takeIf { isShowLabel },
        balance = balance.takeIf { isShowCode && (balance != null) },
        unit = unit.takeIf { isShowCode && (unit != null) }
    )
}

/**
 * 会員種別カードバーコード・ラベル表示用コンポーザブル。
 *
 * @param bitmap バーコードのBitmap。
 * @param label ラベル。
 * @param code カードコード。
 * @param modifier カードのModifier。
 */
@Composable
fun QrCassetteComposable(
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    uri: Uri? = null,
    label: String? = null,
    code: String? = null,
    balance: String? = null,
    unit: String? = null
) {
    // ポイント残高と単位が揃っている場合のみポイントを表示します。
    val isShowPoint = balance != null && unit != null

    // カードを表示します。
    ElevatedCard(
        modifier = modifier
            .background(appBarcodeBackgroundColor())
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color.White,
        ),
    ) {

        // The image box comes first, so the text column takes the remaining width to its right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 96 dp square with 6 dp padding holds the code image. With neither a bitmap
            // nor a URI it stays empty but keeps its size, so the text column does not move.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(96.dp),
                contentAlignment = Alignment.Center
            ) {
                // バーコードを表示します。
                if (bitmap != null) {
                    MGReBitmapImage(
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillWidth,
                        bitmap = bitmap,
                    )
                } else if (uri != null) {
                    MGReUriImage(
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillWidth,
                        uri = uri,
                    )
                }
            }


            // ラベルとテキストの表示領域
            if (label != null || code != null || balance != null || unit != null) {
                // The text column is left out when every text value is null, leaving only the code
                // image.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // balance!! relies on isShowPoint, which is true only when balance is
                    // non-null. When points are shown the label is forced to null, so the member
                    // number follows the divider and spacer directly. Otherwise a null label
                    // becomes an empty string, which still lays out the label text and its 6 dp
                    // spacer above the number.
                    if (isShowPoint) {
                        // ポイント残高のテキスト表示を行います。
                        QrPointComposable(
                            modifier = Modifier.padding(end = 4.dp, bottom = 4.dp),
                            balance = balance!!,
                            unit = unit
                        )

                        // ポイントとメンバーIDの間に水平線を入れます。
                        MGReDefaultHorizontalDivider()

                        // 水平線とIDの間にスペースを入れます。
                        Spacer(Modifier.height(8.dp))
                    }

                    // ID情報のテキスト表示を行います。
                    QrMemberIdComposable(
                        label = if (isShowPoint) null else label ?: "",
                        code = code,
                    )
                }
            }
        }
    }
}

/**
 * Shows the layout with points, where the label is hidden, and without points, where the label
 * appears above the number.
 */
@Preview
@Composable
fun QrCassetteComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
            balance = "12,345",
            unit = "pt",
        )
        QrCassetteComposable(
            label = "会員ID",
            code = "1234 5678 90",
        )
    }
}


/**
 * Renders the member ID block with a sample label and number.
 */
@Composable
fun QrMemberIdComposable_Preview() {
    QrMemberIdComposable(label = "会員ID", code = "1234 5678 90")
}

/**
 * 会員種別カード上のメンバーID表示用コンポーザブル。
 *
 * @param label カードコードのラベル。
 * @param code カードコード。
 * @param modifier カードのModifier。
 */
@Composable
fun QrMemberIdComposable(
    modifier: Modifier = Modifier,
    label: String? = null,
    code: String? = null
) {
    // The 6 dp spacer belongs to the label branch, so a null label removes both and the number
    // moves to the top. An empty label keeps both.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IDラベルを表示します。
        if (label != null) {
            Text(
                text = label,
                color = appTextColor(),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // ラベルとコードの間にスペースを入れます。
            Spacer(Modifier.height(6.dp))
        }

        // アカウントIDのIDコードを表示します。
        if (code != null) Text(
            text = code,
            color = appTextColor(),
            fontSize = 15.sp,
            letterSpacing = 1.3.sp
        )
    }
}


/**
 * Renders the point row with a sample balance and unit.
 */
@Composable
fun QrPointComposable_Preview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QrPointComposable(
            balance = "12,345",
            unit = "pt",
        )
    }
}

/**
 * 会員種別カード上のポイント表示用コンポーザブル。
 * @param balance ポイント残高。
 * @param amountSize 残高テキストサイズ。
 * @param unit ポイント単位。
 * @param unitSize 単位テキストサイズ。
 */
@Composable
fun QrPointComposable(
    modifier: Modifier = Modifier,
    balance: String,
    amountSize: TextUnit = 30.sp,
    unit: String? = null,
    unitSize: TextUnit = 14.sp,
) {
    // The 30 sp balance and the 14 sp unit share a text baseline. Both texts stay on one line and
    // end in an ellipsis when the row is too narrow.
    Row(
        modifier = modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // remember keeps one modifier instance across recompositions, and alignByBaseline resolves
        // only inside this RowScope. The unit text extends this modifier with 4 dp of start
        // padding.
        val alignmentModifier = remember {
            Modifier.alignByBaseline()
        }

        Text(
            modifier = alignmentModifier,
            text = balance,
            color = appTextColor(),
            fontSize = amountSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // ポイント単位を表示します。
        if (unit != null) Text(
            modifier = alignmentModifier.padding(start = 4.dp),
            text = unit,
            color = appTextColor(),
            fontSize = unitSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

    }
}
