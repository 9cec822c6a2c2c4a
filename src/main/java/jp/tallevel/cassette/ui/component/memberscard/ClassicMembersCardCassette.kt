/*
 * Shows a membership card cassette in Compose by putting two membership views into a vertical
 * LinearLayout and hosting it with AndroidView. The account StateFlow is passed to every view
 * listener once after each view is posted, and again whenever the account value changes. Tapping
 * the barcode flips a flag in a shared ViewModel, and that flag drives full screen brightness.
 * ScreenBrightness applies the flag again when the flag changes or the container state changes,
 * combined with the container's visibility. On disposal the listeners are stopped and cleared, and
 * brightness is set back to the system value.
 */
package jp.tallevel.cassette.ui.component.memberscard

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardContainerView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCassetteListenerInterface
import jp.tallevel.membership.ui.kotlin.customviews.MembershipPointView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 会員証のカセット
 *
 */
class ClassicMembersCardCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation,
    /** コンテナ状態Flow */
    internal val containerStateFlow: StateFlow<CassetteContainerState>,
    /** アカウントFlow */
    internal val accountStateFlow: StateFlow<Account?>,
    /** バーコードユーティリティ。入れ替え可能。デフォルト値は本体を使う */
    internal val barcodeUtil: BarcodeUtil = BarcodeUtil.get(),
    /** リソース取得。入れ替え可能 */
    internal val resourceUtils: ResourceUtils = ResourceUtils
) : CassetteContentInterface.CassetteContent, CassetteClass {

    /**
     * Filled once, when the layout is first remembered. The account effect and the dispose effect
     * both read it, and it is emptied on dispose.
     */
    internal val listeners = mutableListOf<MembershipViewInterface.ItemListener>()

    override fun compose(): @Composable (onClick: (CassetteLink) -> Unit) -> Unit {
        return { onClick ->

            val accountState = accountStateFlow.collectAsState()
            // ScreenBrightness obtains the same instance from the same ViewModelStoreOwner, which
            // is how a barcode tap reaches the brightness effect.
            val customViewModel: CustomViewModel = viewModel()

            val context = LocalContext.current
            // When the context is not an Activity, setScreenBrightness returns without doing
            // anything.
            val activity = context as? Activity

            // LinearLayoutをトップに、表示したいビューを作る
            val linearLayout = remember {
                // Inside remember, so the child views are created and their listeners added only
                // once per entry into composition, not on every recomposition.
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL

                    val cardListener =
                        MembershipCardContainerView().factoryForCassette(
                            context,
                            null,
                            object : MembershipCassetteListenerInterface {
                                override fun onClickBarcode() {
                                    customViewModel.toggle()
                                    // Toggling first means the new value is applied; for example
                                    // false becomes true, which sets BRIGHTNESS_OVERRIDE_FULL.
                                    setScreenBrightness(activity, customViewModel.toBright)
                                }
                            }
                        )
                    listeners.add(cardListener)

                    val pointListener =
                        MembershipPointView().factoryForCassette(
                            context,
                            null,
                            object : MembershipCassetteListenerInterface {
                                override fun onClickLink(link: CassetteLink?) {
                                    // A null link is ignored, so onClick only receives real links.
                                    link?.let(onClick)
                                }
                            }
                        )
                    listeners.add(pointListener)

                    // Views are added in list order, so the card appears above the points view.
                    listeners.forEach { listener ->
                        addView(listener.getView())

                        // ビューの準備ができてから開始し、アカウントを読み込む
                        listener.getView()?.post {
                            // Posting delays start and the first load until the view's message
                            // queue runs, and it uses whatever account value is current at that
                            // moment.
                            listener.start()
                            accountState.value?.let {
                                listener.loadAccount(it)
                            }
                        }

                    }
                }
            }

            // アカウント更新時に各ビューへ反映
            LaunchedEffect(key1 = accountState.value) {
                // Runs again for each new account value. A null account is skipped, so the views
                // keep what they last loaded.
                accountState.value?.let { account ->
                    listeners.forEach {
                        it.loadAccount(account)
                    }
                }
            }

            DisposableEffect(Unit) {
                onDispose {
                    listeners.forEach {
                        it.stop()
                    }
                    // After clearing, a later account effect has no stopped listeners left to load
                    // into.
                    listeners.clear()
                    (linearLayout.parent as? ViewGroup)?.removeView(linearLayout)
                }
            }

            // 横幅いっぱいで作ったlayoutを表示
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { linearLayout }
            )

            // 画面の明るさを制御する
            ScreenBrightness()
        }
    }

    @Composable
    fun ScreenBrightness() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val activity = context as? Activity

        val customViewModel: CustomViewModel = viewModel()
        // Reading the state value here makes this composable recompose on each toggle.
        val isBright = customViewModel.toBrightState.value

        // Restarts whenever isBright changes.
        LaunchedEffect(Unit, isBright) {
            setScreenBrightness(activity, customViewModel.toBright)

            // The remembered composition scope is used rather than the effect's own scope, so this
            // collector is not cancelled when the effect restarts. It ends when ScreenBrightness
            // leaves composition.
            scope.launch {
                containerStateFlow.collectLatest {
                    // A StateFlow emits its current value first, so brightness matches visibility
                    // right away. For example, toBright true while not visible gives
                    // BRIGHTNESS_OVERRIDE_NONE.
                    setScreenBrightness(activity, customViewModel.toBright && it.isVisibleToUser)
                }
            }
        }

        DisposableEffect(key1 = Unit) {
            onDispose {
                // Gives control of brightness back to the system when the cassette leaves the
                // screen.
                setScreenBrightness(activity, false)
            }
        }
    }

    private fun setScreenBrightness(activity: Activity?, toBright: Boolean) {
        // 画面の明るさを最大にする、または戻す
        activity ?: return

        // The params are assigned back to the window after editing, which is what makes the window
        // apply the new brightness.
        activity.window?.attributes?.let { layoutParams ->
            if (toBright) {
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                activity.window?.attributes = layoutParams
            } else {
                // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the user's setting.
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                activity.window?.attributes = layoutParams
            }
        }
    }

    /**
     * Keeps the brightness flag in a ViewModel so it survives recomposition. The flag uses
     * mutableStateOf so that reading it in composition triggers recomposition.
     */
    internal class CustomViewModel : ViewModel() {
        val toBrightState = mutableStateOf(false)
        val toBright: Boolean
            get() {
                return toBrightState.value
            }
        fun toggle() {
            toBrightState.value = !toBrightState.value
        }
    }
}
