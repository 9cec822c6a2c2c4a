/*
 * A debug dialog that lets a developer set a layout ID for each bottom tab backed by a debug
 * cassette module, and open the cassette layout map as a directed graph in a browser.
 * onCreateDialog snapshots the stored setting, hosts a Compose screen in a plain Dialog and sizes
 * its window to nearly fill the screen, while an insets listener shrinks the window as the soft
 * keyboard appears. Each valid number typed is written at once to the shared preferences setting.
 * On close, that setting is compared with the snapshot to choose between relaunching the app and
 * just dismissing.
 */
package jp.tallevel.cassette.debug

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.view.Gravity
import android.view.WindowManager
import jp.tallevel.app.ui.compose.MGReCassetteTheme
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.core.LayoutTree
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.component.captionlabel.CaptionLabelComposable
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.basic.MGReTextButton
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.RichText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [jp.tallevel.cassette.debug]を使用したカセットの開発をする為のダイアログ
 */
class DevelopCassetteDialog : DialogFragment() {

    // 開始時の設定
    private lateinit var oldSetting: DebugCassetteSetting

    /**
     * Shared singleton; every edit made in this dialog is read from and written to
     * prefs.debugCassetteSetting directly, with no local copy kept.
     */
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // updateLayoutId assigns a new setting object rather than changing this one, so the
        // snapshot keeps the values from when the dialog opened and close() can detect any edit
        // with !=.
        oldSetting = prefs.debugCassetteSetting.copy()

        val dialog = Dialog(requireContext()).apply {
            setContentView(createComposeView())
        }
        // Applied here before the window is shown, and again from onStart after super.onStart()
        // has shown it, so the size is set on both sides of display.
        fillDialog()
        return dialog
    }

    override fun onStart() {
        super.onStart()

        fillDialog()
    }

    private fun fillDialog() {
        dialog?.window?.let {
            val size = DisplayMetrics().apply {
                it.windowManager?.defaultDisplay?.getMetrics(this)
            }
            val screenWidth = size.widthPixels
            val screenHeight = size.heightPixels

            // 30dp in pixels, used both to shorten the window and to push it down. Example: a
            // 1080x2340 screen at density 3 gives 90px, so the window is 1080x2160 with its top at
            // y = 90.
            val sidePadding = (30 * resources.displayMetrics.density).toInt()

            it.setLayout(screenWidth, screenHeight - sidePadding * 2)

            it.attributes = it.attributes.apply {
                y = sidePadding
            }
            // With TOP gravity, attributes.y acts as an offset from the screen's top edge.
            it.setGravity(Gravity.TOP)
        }
    }

    private fun createComposeView() = ComposeView(requireContext()).apply {
        setContent {
            MGReCassetteTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    Screen()
                }
            }
        }

        // Captured by the listener below and kept for this view's lifetime; it records the tallest
        // keyboard inset seen so far.
        var maxIMEHeight = 0

        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (imeInsets.bottom > 0) {
                if (imeInsets.bottom > maxIMEHeight) {
                    maxIMEHeight = imeInsets.bottom
                }
                // Insets at or below half the largest seen are ignored. Example: with a max of
                // 900px, an inset of 400 leaves the window alone, while 600 resizes it to the
                // display height minus 600, keeping the fields above the keyboard.
                if (imeInsets.bottom > (maxIMEHeight / 2)) {
                    dialog?.window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        resources.displayMetrics.heightPixels - imeInsets.bottom
                    )
                }
            } else {
                // A zero bottom inset means the keyboard is gone, so the normal top-offset sizing
                // is restored.
                fillDialog()
            }

            // The insets are passed back unchanged so the ComposeView still receives them.
            insets
        }
    }

    private fun close() {
        // If any layout ID changed, the starting activity is launched with NEW_TASK and
        // CLEAR_TASK, which replaces the current task, this dialog's activity included. Without an
        // attached activity, or with no change, the dialog is only dismissed.
        if (oldSetting != prefs.debugCassetteSetting) {
            activity?.let {
                val i = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                it.startActivity(i)
            } ?: run {
                dialog?.dismiss()
            }
        } else {
            dialog?.dismiss()
        }
    }

    @Composable
    fun Screen() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            SettingsScreen()
            IconButton(
                onClick = {
                    close()
                },
                modifier = Modifier
                    .align(Alignment.TopEnd),
            ) {
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = "閉じる",
                )
            }
            MGReTextButton(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                text = "閉じる",
                onClick = { close() },
            )
        }
    }

    @Composable
    fun SettingsScreen() {
        // The 40dp top padding keeps the first row clear of the close icon, and the 60dp spacer at
        // the end lets the last item scroll above the bottom button.
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            //region デバッグ設定
            LayoutIdSetting()

            Spacer(modifier = Modifier.size(32.dp))

            CaptionLabelComposable(
                caption = CaptionLabel(
                    null,
                    richText("その他"),
                )
            )

            LayoutMapConfirmation()

            Spacer(modifier = Modifier.size(60.dp))
            //endregion
        }
    }

    @Composable
    fun LayoutMapConfirmation() {
        // Tied to this composable's composition, so the block below runs on the main thread unless
        // it switches context.
        val scope = rememberCoroutineScope()

        MGReTextButton(
            modifier = Modifier.padding(horizontal = 32.dp).fillMaxWidth(),
            text = "LayoutMap有向グラフ確認",
            enabled = true,
            onClick = {
                scope.launch {
                    val repo = CassetteLayoutRepository
                    val list = BaseCassetteModule.bottomTabLayoutIds
                    // Fetched on every tap, but used only when bottom tab layout IDs exist.
                    val map = repo.getLatestMap()?.maps ?: emptyList()
                    val layoutMaps = if (list.isEmpty()) {
                        // 下タブのレイアウトIDが無い場合はIOスレッドで最新のMapを取得する
                        withContext(Dispatchers.IO) {
                            // With no bottom tab IDs, the blocking fetch is moved to the IO
                            // dispatcher so the main thread does not wait on it.
                            repo.blockingGetLatestMap(0L).maps
                        }
                    } else {
                        map
                    }
                    val tree = LayoutTree(layoutMaps, list)
                    // Orphan layouts are included, and the graph text is gzip-compressed before it
                    // is placed in the URL.
                    val graphUrl = tree.outputDotGraph(
                        showOrphan = true,
                        compressWithGzip = true,
                    )
                    // Uri.Builder encodes the graph string as the graph query parameter, and
                    // ACTION_VIEW hands the URL to whatever app handles it.
                    val uri = Uri.parse("https://graph-viewer.example/cassette/graph2.html")
                        .buildUpon()
                        .appendQueryParameter("graph", graphUrl)
                        .build()
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                }
            },
        )
    }

    /**
     * Any failure, such as an index past the end of the settings list, yields 0L, so the field
     * then shows "0".
     */
    private fun getLayoutIdByIndex(index: Int): Long {
        return try {
            prefs.debugCassetteSetting.settings[index].layoutId
        } catch (e: Throwable) {
            0L
        }
    }

    /**
     * Rebuilds the setting with only entry index changed. An index with no entry leaves every
     * entry as it was, though the setting is still reassigned.
     */
    private fun updateLayoutId(index: Int, value: Long) {
        val settings = prefs.debugCassetteSetting.settings
        prefs.debugCassetteSetting = prefs.debugCassetteSetting.copy(
            settings = settings.mapIndexed { i, setting ->
                if (i == index) setting.copy(layoutId = value) else setting
            }
        )
    }

    private fun richText(text: String) = RichText(text, null, null, null, null)

    /**
     * Keeps, in ascending order, each tab index whose debug module class exactly equals the
     * runtime class of some bottom navigation module; subclasses do not match. Example: modules of
     * types DebugCassetteModule2 and DebugCassetteModule4 give [1, 3].
     */
    private fun getBottomIndices(): List<Int> {
        val modules = MGReBaseApplication.getInstance().bottomNavigationModules
        return buildList {
            mapOf(
                0 to DebugCassetteModule1::class.java,
                1 to DebugCassetteModule2::class.java,
                2 to DebugCassetteModule3::class.java,
                3 to DebugCassetteModule4::class.java,
                4 to DebugCassetteModule5::class.java,
            ).forEach {
                if (modules.any { module ->
                        module.javaClass == it.value
                    }) {
                    add(it.key)
                }
            }
        }
    }

    @Composable
    fun LayoutIdSetting(modifier: Modifier = Modifier) {
        // Computed once and kept across recompositions of this composable.
        val bottomIndices = remember { getBottomIndices() }
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CaptionLabelComposable(
                caption = CaptionLabel(
                    null,
                    richText("レイアウトID設定"),
                )
            )
            (0..4).forEach {
                // Tabs not backed by a debug module get no input row.
                if (!bottomIndices.contains(it)) return@forEach
                val value =
                    getLayoutIdByIndex(it)
                NumberInputRow(
                    index = it,
                    layoutId = value,
                    onChange = { id, value ->
                        try {
                            updateLayoutId(id, value)
                        } catch (e: Throwable) {
                            // A failed save is reported in a Toast and does not crash the dialog.
                            Toast.makeText(requireContext(), "エラーが発生しました: ${e.message}", Toast.LENGTH_SHORT).show()
                        }
                    },
                )
            }
        }
    }


    @androidx.compose.runtime.Composable
    fun NumberInputRow(index: Int, layoutId: Long, onChange: (Int, Long) -> Unit) {
        // Remembered without a key, so the field starts from the ID read at first composition and
        // then shows only its own edits.
        val numberState = remember { mutableStateOf("${layoutId}") }
        val keyboardController = LocalSoftwareKeyboardController.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The label counts from 1, so index 0 appears as tab 1.
            Text(
                "下タブレイアウト ${index + 1}",
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.CenterVertically),
            )
            // An empty string is shown but not saved. Text that does not parse as a Long, or
            // parses to zero or less, is rejected and the previous text stays; for example "12a"
            // and "-5" are dropped. Any other value is shown and saved right away.
            TextField(
                value = numberState.value,
                onValueChange = { potentialNewValue ->
                    if (potentialNewValue.isEmpty()) {
                        numberState.value = potentialNewValue
                        return@TextField
                    }
                    // Long型に変換できるかチェック
                    val potentialLong = potentialNewValue.toLongOrNull() ?: return@TextField

                    // 0以下の数は許可しない
                    if (potentialLong <= 0L) return@TextField

                    numberState.value = potentialNewValue
                    onChange(index, potentialLong)
                },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number, // 数字キーボードを表示
                    imeAction = ImeAction.Done          // IMEアクションを"Done"に
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                maxLines = 1
            )
        }
    }

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag, which show() uses to find an
         * existing instance.
         */
        private val TAG = DevelopCassetteDialog::class.java.name

        fun show(fragmentManager: FragmentManager) {
            // 他にダイアログ出てないか確認して、出てなかったら新たに開く
            val d = fragmentManager.findFragmentByTag(TAG) as? DevelopCassetteDialog
            // An existing instance that still holds a dialog means one is already open, so no
            // second copy is created.
            if (d?.dialog != null) return

            // Sets the process-wide AppCompat default to light mode, which affects every AppCompat
            // activity, not only this dialog.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            DevelopCassetteDialog().show(fragmentManager, TAG)
        }
    }
}
