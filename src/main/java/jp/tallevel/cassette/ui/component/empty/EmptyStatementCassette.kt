/*
 * Renders an empty-state cassette: EmptyStatementCassette holds a CassetteEmptyStatement, and its
 * compose lambda passes that statement to EmptyStatementComposable. The composable stacks an
 * optional heading and message below a top gap on the app background, and fills in defaults for
 * any style the RichText leaves null. A preview builds a sample statement with every style field
 * set.
 */
package jp.tallevel.cassette.ui.component.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appSubTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.ext.textAlignment
import jp.tallevel.datamodel.cassette.ext.toColor

/**
 * The statement input has no default, unlike the relation, so each instance needs one.
 */
open class EmptyStatementCassette(
    override val input: CassetteEmptyStatement,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
) : CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): @Composable (onLinkClick: (CassetteLink)-> Unit) -> Unit {
        return { onLinkClick ->
            EmptyStatementComposable(emptyStatement = input)
        }
    }
}

@Composable
fun EmptyStatementComposable(
    modifier: Modifier = Modifier,
    emptyStatement: CassetteEmptyStatement,
    onLinkClick: (CassetteLink) -> Unit = {}
) {
    // Each text block is drawn only when its field is non-null; with neither set, the screen shows
    // just the background and the 24dp gap.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(appBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))

        // A null color falls back to appSubTextColor, a null font to 16sp, and a null align to
        // centered; the weight is always bold whatever the font says. A heading with only text
        // therefore renders at 16sp, bold and centered.
        emptyStatement.heading?.let {
            Text(
                text = it.text,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                style =
                    TextStyle(
                        color = it.color?.toColor() ?: appSubTextColor(),
                        fontSize = (it.font?.size ?: 16).sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = if (it.align != null) it.textAlignment else TextAlign.Center,
                    ),
            )

            // This 8dp gap comes only after a heading, so a lone message sits directly under the
            // top spacer.
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
        }

        // Uses the same fallbacks as the heading except for 14sp, and the font weight stays at the
        // default.
        emptyStatement.message?.let {
            Text(
                text = it.text,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                style =
                    TextStyle(
                        color = it.color?.toColor() ?: appSubTextColor(),
                        fontSize = (it.font?.size ?: 14).sp,
                        textAlign = if (it.align != null) it.textAlignment else TextAlign.Center,
                    ),
            )
        }
    }
}

@Preview
@Composable
fun EmptyStatementComposable_Preview() {
    // Every style field is filled, so the preview shows the non-fallback paths: color through
    // toColor, sizes 16 and 14, and centered text.
    val emptyStatement = CassetteEmptyStatement(
        heading = RichText(
            text = "コンテンツがありません",
            align = RichText.Align.CENTER,
            color = "#757575",
            font = RichText.Font(16, RichText.Font.Weight.NORMAL),
            null
        ),
        message = RichText(
            text = "配信をお待ち下さい",
            align = RichText.Align.CENTER,
            color = "#757575",
            font = RichText.Font(14, RichText.Font.Weight.NORMAL),
            null
        )
    )
    // Uses the default modifier and an empty link callback.
    EmptyStatementComposable(
        emptyStatement = emptyStatement
    )
}
