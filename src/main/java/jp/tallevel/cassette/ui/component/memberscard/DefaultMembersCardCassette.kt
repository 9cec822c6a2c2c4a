/*
 * Renders a members-card cassette from a StateFlow of CardData, drawing a barcode layout, a QR
 * layout or an empty placeholder card depending on the card's layout type. Tapping the card flips
 * the activity window between full brightness and the system default, and a collector on the
 * container state resets brightness whenever the cassette stops being visible to the user. A
 * nested ViewModel loads the member's barcode image on the IO dispatcher and saves it to shared
 * preferences. Each composition also writes the current card into preferences, so compose touches
 * both the data flow and the stored values.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appBarcodeBackgroundColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.domain.model.LayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Receives its card data and container visibility as flows from the caller; preferences default to
 * the shared singleton but can be passed in.
 */
open class DefaultMembersCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    private val data: StateFlow<CardData>,
    private val containerStateFlow: StateFlow<CassetteContainerState>,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * The returned composable ignores the link-click callback, since no link is ever raised from
     * this cassette.
     */
    override fun compose(): @Composable (onLinkClick: (CassetteLink) -> Unit) -> Unit = { _ ->

        val data = data.collectAsState().value
        val context = LocalContext.current as? Activity
        val viewModel = viewModel<CustomViewModel>()

        // Restore the default brightness whenever the container is hidden from the user
        LaunchedEffect(containerStateFlow, context) {
            // collectLatest drops work for an older state when a newer one arrives; only a
            // not-visible state acts here, so becoming visible never raises brightness.
            containerStateFlow.collectLatest {
                if (!it.isVisibleToUser) {
                    setScreenBrightness(context, false)
                }
            }
        }

        LaunchedEffect(data) {
            // Keyed on data, so the effect restarts and any running fetch is cancelled whenever a
            // new CardData arrives.
            viewModel.fetchAndSaveBarcode(data, prefs)
        }

        val layoutType = data.membersCard?.layoutType
        prefs.membersCard = data.membersCard

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        toggleBrightness(context)
                    }
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Any layout type other than the three handled cases draws nothing inside the tappable
            // Box.
            when (layoutType) {
                LayoutType.BARCODE -> BarcodeCassetteComposable(
                    card = data.membersCard,
                    bitmap = data.barcodeBitmap,
                    balance = data.balance,
                )
                // The QR layout gets the same balance value, passed as its point parameter.
                LayoutType.QR -> QrCassetteComposable(
                    card = data.membersCard,
                    bitmap = data.barcodeBitmap,
                    point = data.balance
                )
                // With no layout type yet, a blank white 110dp card is shown in place of the real
                // one.
                null -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(appBackgroundColor())
                        .clickable(enabled = false) {},
                    contentAlignment = Alignment.Center,
                ) {
                    ElevatedCard(
                        modifier = Modifier
                            .background(appBarcodeBackgroundColor())
                            .height(110.dp)
                            .fillMaxWidth()
                            .padding(8.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors().copy(containerColor = Color.White)
                    ) {
                    }
                    // Drawn after the card so the spinner sits centred on top of it, and only
                    // while showProgress is true.
                    if (data.showProgress)
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.LightGray,
                            strokeWidth = 2.dp,
                        )
                }
                else -> {}
            }
        }
    }

    // Switches between full brightness and the system default (-1f)
    private fun toggleBrightness(context: Activity?) {
        // A null activity, window or attributes makes the tap do nothing.
        context ?: return
        val windows: Window = context.window ?: return
        val attrs: WindowManager.LayoutParams = windows.attributes ?: return
        // -1f is the window's "no override" value, so the default goes to 1f and anything else
        // goes back to -1f; a tap at -1f gives 1f, the next tap gives -1f again.
        attrs.screenBrightness = if (attrs.screenBrightness == -1f) 1f else -1f
        // The attributes are assigned back because the window applies brightness changes only when
        // its attributes are set.
        context.window?.attributes = attrs
    }

    /**
     * Sets brightness to 1f when toBright is true, else to -1f, returning silently if there is no
     * activity, window or attributes.
     */
    private fun setScreenBrightness(
        context: Activity?,
        toBright: Boolean
    ) {
        context ?: return
        val windows: Window = context.window ?: return
        val attrs: WindowManager.LayoutParams = windows.attributes ?: return
        if (toBright) {
            attrs.screenBrightness = 1f
            context.window?.attributes = attrs
        } else {
            attrs.screenBrightness = -1f
            context.window?.attributes = attrs
        }
    }

    /**
     * Obtained through viewModel(), so one instance, and its barcodeUri, outlives recompositions
     * for the same owner.
     */
    class CustomViewModel : ViewModel() {

        private var barcodeUri: Uri? = null

        private val _toBright: MutableState<Boolean> = mutableStateOf(false)
        val toBright: Boolean
            get() = _toBright.value

        fun toggle() {
            _toBright.value = !_toBright.value
        }

        /**
         * Returns early when there is no barcode URI, when that URI was already saved, or when the
         * data already carries a bitmap.
         */
        suspend fun fetchAndSaveBarcode(
            data: CardData,
            prefs: SharedPreferencesManager
        ) {
            val uri = data.membersCard?.member?.barcodeImage ?: return
            if (barcodeUri == uri) return
            if (data.barcodeBitmap != null) return
            coroutineScope {
                val barcodeBitmap = fetchImageBitmap(uri)
                // barcodeUri is recorded only after a successful load, so a null result leaves the
                // next data change free to try the same URI again.
                if (barcodeBitmap != null) {
                    barcodeUri = uri
                    prefs.barcodeImage = barcodeBitmap
                }
            }
        }

        /**
         * Runs the image load on the IO dispatcher so the caller's coroutine is not blocked by it.
         */
        private suspend fun fetchImageBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
            uri.loadImageBitmap()
        }
    }
}
