/*
 * Gives a generic base for full-screen popup dialogs driven by a presenter and a data-binding
 * layout. A subclass supplies the presenter, layout id, screen-tracking setup and binding logic.
 * The lifecycle calls them in a fixed order: onCreate creates the presenter and then calls
 * setScreen, onCreateView inflates or reuses the binding, onViewCreated calls bind, and each
 * onResume sends a screen view. Input arrives as a Parcelable in the arguments under DATA_KEY.
 * Helpers open web or custom-scheme links, showing an error toast when they fail.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 * 表示されるダイアログ共通処理がまとまったクラス
 *
 * @property P [PopupDialog]のPresenter
 * @property V [PopupDialog]のView
 * @property binding [ViewDataBinding]
 * @property screenName 送信する画面名
 * @property screenView 送信する[ScreenView]
 */
abstract class PopupDialog<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding, T> : DialogFragment()
    where T : DataModel, T : Parcelable {

    /**
     * Created in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: P
        private set
    /**
     * Survives view recreation while the fragment instance lives; onCreateView reuses it.
     */
    protected lateinit var binding: B
        private set
    /**
     * Meant to be filled in by setScreen; screenName is sent along with screenView.
     */
    protected var screenName: String? = null
    /**
     * When this stays null, no screen view is tracked on resume.
     */
    protected var screenView: ScreenView? = null

    /**
     * Arguments経由でセットされるデータ.
     */
    protected val data: T
        get() = arguments?.getParcelable<T>(DATA_KEY) ?: throw IllegalStateException("data must be set in arguments.")

    /**
     * [bind]の前にbindingがinitializedかどうかを保持する変数
     *
     * isViewRestored == true の時は既存のbindingが再利用されている。
     */
    protected var isViewRestored: Boolean = false
        private set

    companion object {
        /**
         * All subclasses share this tag, so isPresenting is true while any PopupDialog shown
         * through show(fragmentManager) still has its dialog.
         */
        private val TAG = PopupDialog::class.java.name
        const val DATA_KEY = "data"

        /**
         * ダイアログを表示しているかどうかのフラグ
         *
         * @param fragmentManager [FragmentManager]
         * @return 表示していたらtrue
         */
        fun isPresenting(fragmentManager: FragmentManager): Boolean {
            val fragment: DialogFragment? = fragmentManager.findFragmentByTag(TAG) as? DialogFragment
            return fragment?.dialog != null
        }
    }

    /**
     * 各々のダイアログを表示する
     *
     * @property fragmentManager [FragmentManager]
     */
    fun show(fragmentManager: FragmentManager) {
        // Uses the shared tag, which lets isPresenting detect the dialog.
        show(fragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter exists before setScreen runs and before bind runs in onViewCreated.
        presenter = createPresenter()
        setScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A binding that is already initialized means the view is being recreated. Its root is
        // detached from its old parent first, because adding a view that already has a parent
        // throws.
        isViewRestored = this::binding.isInitialized
        if (isViewRestored) (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        binding = when (isViewRestored) {
            true -> binding
            else -> DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned the binding, so bind can use it; isViewRestored
        // tells bind whether the binding was reused.
        bind()
    }

    /**
     * Builds a title-less, transparent, full-screen dialog. Without an activity it falls back to
     * the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewResourceId)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog sends the screen view again.
        sendScreenNameIfAvailable()
    }

    /**
     * URLスキームを開く
     *
     * @param url URL
     */
    fun openUrlScheme(url: Uri) {
        // Rewrites the Uri with replaceWithUserCode, then starts an activity only if one resolves
        // the ACTION_VIEW intent; otherwise it logs the failure and shows a toast.
        val replacedUrl = url.replaceWithUserCode()

        val intent = Intent(Intent.ACTION_VIEW, replacedUrl)
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            MGReViewUtils.startActivityForActionView(activity, replacedUrl)
        } else {
            MGReLogger.w(ActivityNotFoundException(intent.toString()))
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * WebサイトURLを開く
     *
     * @param uri WebサイトURL
     */
    fun openWebSite(uri: Uri) {
        // The same rewrite is applied before opening the web link. ActivityNotFoundException and
        // any other exception both lead to a log entry and an error toast.
        val replacedUrl = uri.replaceWithUserCode()

        try {
            MGReWebHandler.openWebSite(requireContext(), replacedUrl)
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        } catch (e: Exception) {
            MGReLogger.w(e)
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * Skips the toast when the fragment is detached. It always shows the error_can_not_display
     * text rather than the message argument.
     */
    private fun showToastMessage(message: String) {
        if (context != null) {
            Toast.makeText(context, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 各々ViewDataBindingにおいて、PresenterとViewを紐づけ、ViewModelをセットする
     */
    protected abstract fun bind()

    /**
     * Called once per onCreate, before setScreen.
     */
    protected abstract fun createPresenter(): P

    /**
     * Used both to inflate the binding and as the content of the dialog built in onCreateDialog.
     */
    protected abstract val viewResourceId: Int

    /**
     * screenNameなどを受け取る処理を書く
     */
    protected abstract fun setScreen()

    /**
     * 画面の表示を検知してScreenNameを送信する
     */
    private fun sendScreenNameIfAvailable() {
        // screenView が入っている場合のみ送信する
        screenView?.let {
            // screenName may be null here; only screenView is checked.
            MGReBaseApplication.getGAManagerInterface().trackingPage(it, screenName)
        }
    }

    /**
     * イベントを送信する
     *
     * @param event [Event]
     * @param faAutoSend 自動送信を行う場合にTrue
     */
    protected fun sendEvent(
        event: Event,
        faAutoSend: Boolean = true
    ) {
        // faAutoSend defaults to true and is passed straight to trackingEvent.
        MGReBaseApplication.getGAManagerInterface().trackingEvent(event, faAutoSend)
    }
}
