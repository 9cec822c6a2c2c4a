/*
 * Shows the walkthrough page where the user checks their member code and PIN and can share them.
 * The config is read lazily from the arguments under "key_config", which differs from the image
 * fragments' key. onViewCreated sets the toolbar title and sends taps on the send button to the
 * presenter. Through the View contract, showCodePin builds and binds the code/PIN view model, and
 * shareInformation logs an analytics event and opens a plain-text share chooser.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirm

import android.os.Bundle
import android.view.View

import androidx.core.app.ShareCompat

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentIdPinBinding
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.membership.domain.model.CodePinViewModel
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * ウォークスルー会員IDPIN確認ページを表すFragment。
*
 */
class ConfirmCodePinFragment : WalkThroughFragmentBase<ConfirmCodePinContract.View, ConfirmCodePinContract.Presenter, FragmentIdPinBinding>(),
        ConfirmCodePinContract.View {
    /* Properties */

    private lateinit var codePin: CodePinViewModel

    private val config by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<ConfirmCodePinPageConfig>(CONFIG_KEY)
                ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId = R.layout.fragment_id_pin

    /* Events */

    override fun onPageStart() {
        presenter.onPageStart()

        // スクリーンビュー設定
        val screenView = config.page.screenView ?: return
        setScreen(screenView)
    }

    override fun onNextPage() {
        // Advancing from this page goes to onClickOk, not to a next-page handler as on the image
        // pages.
        presenter.onClickOk()
    }

    // region: 会員IDPIN確認 (ConfirmCodePinContract.View)
    /* Events */


    /**
     * {@inheritDoc}
     */
    override fun createPresenter(): ConfirmCodePinContract.Presenter {
        return ConfirmCodePinPresenter(this)
    }

    override fun showCodePin() {
        // A missing code or PIN becomes an empty string, so the view model is always built and
        // never holds null.
        val code = SharedPreferencesManager.getInstance().userCode ?: ""
        val pin = SharedPreferencesManager.getInstance().getUserPin() ?: ""
        codePin = CodePinViewModel(code, pin)
        binding.setCodePin(codePin)
    }

    /**
     * codePin is lateinit and is assigned only in showCodePin, so this must run after showCodePin.
     * Otherwise reading codePin.description throws UninitializedPropertyAccessException.
     */
    override fun shareInformation() {
        // イベント送信
        val event = Event(ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_category),
                ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_action),
                ResourceUtils.getString(R.string.ea_walkthrough_05))
        // The event is sent before the chooser opens, so it is logged even if the user cancels
        // sharing.
        sendEvent(event)

        // 共有対象の選択
        ShareCompat.IntentBuilder(requireContext())
                .setText(codePin.description)
                .setType("text/plain")
                .startChooser()
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View生成と初期値設定
        binding.toolbar.title = config.page.title
        // The click only tells the presenter; shareInformation runs only when reached through the
        // View contract.
        binding.sendbtn.setOnClickListener { presenter.onClickShare() }
    }

    /**
     * 会員IDPIN確認 のFragmentとして初期化し、返す。
     * @param confirmCodePinPageConfig ウォークスルーページのコンテンツ
     */
    companion object {
        // Data Key
        private const val CONFIG_KEY = "key_config"

        /**
         * Writes the config under "key_config", the key the lazy config reads, so arguments built
         * with another fragment's "config" key would not be found.
         */
        fun newInstance(confirmCodePinPageConfig: ConfirmCodePinPageConfig): ConfirmCodePinFragment {
            val fragment = ConfirmCodePinFragment()
            val args = Bundle()
            args.putParcelable(CONFIG_KEY, confirmCodePinPageConfig)
            fragment.arguments = args
            return fragment
        }
    }
}
