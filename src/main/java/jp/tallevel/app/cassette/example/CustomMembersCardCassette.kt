/*
 * Shows a members card as a cassette whose layout follows the card's layoutType. The layout is a
 * barcode view, a QR view, or a blank placeholder card with an optional spinner while no layout is
 * known. Card data comes from a StateFlow that is read as Compose state; each value is written to
 * prefs and passed to CustomViewModel, which loads the barcode image off the main thread and
 * stores it in prefs once per URI. Tapping the card flips window brightness between full and
 * default, and a separate collector of the container state resets brightness whenever the cassette
 * is hidden from the user.
 */
package jp.tallevel.app.cassette.example

import android.graphics.Bitmap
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.cassette.ui.component.memberscard.loadImageBitmap
import jp.tallevel.membership.domain.model.LayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * prefs defaults to the SharedPreferencesManager singleton; data and containerStateFlow come from
 * the caller and are read only inside compose.
 */
open class CustomMembersCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    private val data: StateFlow<CardData>,
    val containerStateFlow: StateFlow<CassetteContainerState>,
    val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * Each recomposition reads the latest CardData, writes prefs.membersCard again and chooses the
     * layout anew; viewModel() scopes CustomViewModel to the nearest ViewModelStoreOwner, so its
     * remembered barcode URI outlives recompositions.
     */
    override fun compose(): @Composable (onClick: (CassetteLink) -> Unit) -> Unit = { onClick ->
        val data = data.collectAsState().value
        val activity = LocalContext.current as? android.app.Activity
        val vm = androidx.lifecycle.viewmodel.compose.viewModel<CustomViewModel>()
        // UIのライフサイクル状態に連動
        LaunchedEffect(containerStateFlow) {
            // collectLatest drops the handling of an older state as soon as a newer one arrives;
            // only a hidden state acts, and becoming visible again does not brighten the screen.
            containerStateFlow.collectLatest { container ->
                if (!container.isVisibleToUser) {
                    // Passing false restores the default brightness, so a card brightened by a tap
                    // does not leave the window at full brightness after it is hidden.
                    setScreenBrightness(activity, false)
                }
            }
        }

        LaunchedEffect(data) {
            // Keyed on the card data, this runs again whenever the data changes, so a members card
            // that arrives later is still handled.
            vm.fetchAndSaveBarcode(data, prefs)
        }
        val layout = data.membersCard?.layoutType
        // 会員証の保存
        prefs.membersCard = data.membersCard

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        toggleBrightness(activity)
                    }
                )
        ) {
            // A LayoutType value other than BARCODE or QR falls to the empty else branch and draws
            // nothing inside the tappable Box.
            when (layout) {
                LayoutType.BARCODE -> {
                    CustomBarcodeCassetteComposable(
                        card = data.membersCard,
                        bitmap = data.barcodeBitmap,
                        balance = data.balance
                    )
                }

                LayoutType.QR -> {
                    CustomQrCassetteComposable(
                        card = data.membersCard,
                        bitmap = data.barcodeBitmap,
                        balance = data.balance
                    )
                }

                // layout is null both when membersCard is null and when the card has no
                // layoutType, so the placeholder is shown in either case.
                null -> {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = jp.tallevel.app.ui.compose.appBackgroundColor()
                            )
                            .clickable(
                                enabled = false,
                                onClick = {}
                            )
                    ) {
                        // The empty card keeps a fixed 110dp height. Because padding comes after
                        // background in the modifier chain, the 8dp inset around the white card
                        // shows the barcode background colour.
                        ElevatedCard(
                            colors = CardDefaults.cardColors().copy(containerColor = Color.White),
                            modifier = Modifier
                                .background(
                                    color = jp.tallevel.app.ui.compose.appBarcodeBackgroundColor()
                                )
                                .height(110.dp)
                                .fillMaxWidth()
                                .padding(8.dp),
                            shape = RoundedCornerShape(6.dp)
                        ) {


                        }
                        // The spinner is drawn over the placeholder card and centred by the Box's
                        // contentAlignment.
                        if (data.showProgress) {
                            CircularProgressIndicator(
                                color = Color.LightGray,
                                modifier = Modifier.size(24.dp),
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Any value other than BRIGHTNESS_OVERRIDE_NONE, including a partial brightness set elsewhere,
     * goes back to NONE. Only NONE turns into FULL, so two taps return to the starting state.
     */
    private fun toggleBrightness(activity: android.app.Activity?) {
        if (activity == null) return
        // A missing activity or window makes the call a no-op.
        val attributes = activity.window?.attributes ?: return
        // 既定の明るさなら最大に、それ以外は既定に戻す
        attributes.screenBrightness =
            if (attributes.screenBrightness == android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            } else {
                android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        // The attributes object is assigned back to the window because changing its field alone
        // does not update the window.
        activity.window?.attributes = attributes
    }

    /**
     * Sets brightness explicitly instead of toggling: true gives full brightness and false gives
     * the default. It takes the same early returns as toggleBrightness.
     */
    fun setScreenBrightness(activity: android.app.Activity?, toBright: Boolean) {
        if (activity == null) return
        val attributes = activity.window?.attributes ?: return
        if (toBright) {
            attributes.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            activity.window?.attributes = attributes
        } else {
            attributes.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            activity.window?.attributes = attributes
        }
    }

    /**
     * Holds the last barcode URI that loaded successfully, so repeated card data with the same
     * image is not fetched again.
     */
    class CustomViewModel : ViewModel() {
        private var barcodeUri: android.net.Uri? = null

        /**
         * Loads on the IO dispatcher; a null uri gives null without loading.
         */
        private suspend fun fetchImageBitmap(uri: android.net.Uri?): Bitmap? {
            return withContext(Dispatchers.IO) {
                uri?.loadImageBitmap()
            }
        }

        /**
         * Returns early when the card has no barcode image URI, when that URI has already been
         * saved, or when the data already carries a bitmap. For example, data with URI A and no
         * bitmap loads A once; a later emission with A again returns at the URI check.
         */
        suspend fun fetchAndSaveBarcode(data: CardData, prefs: SharedPreferencesManager) {
            val uri = data.membersCard?.member?.barcodeImage ?: return
            if (this.barcodeUri == uri) {
                return
            }
            if (data.barcodeBitmap != null) {
                return
            }
            coroutineScope {
                // If the load yields null, barcodeUri stays unchanged, so the same URI is tried
                // again on the next data change.
                val imageBitmap = fetchImageBitmap(uri) ?: return@coroutineScope
                this@CustomViewModel.barcodeUri = uri
                prefs.barcodeImage = imageBitmap
            }
        }

        /**
         * Compose state, so a composable that reads toBright would recompose when toggle flips it.
         */
        private val _toBright = mutableStateOf(false)
        val toBright: Boolean get() = _toBright.value

        fun toggle() {
            _toBright.value = !_toBright.value
        }
    }
}
