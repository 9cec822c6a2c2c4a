/*
 * Shows a code pin and lets the user send its description text to another app. The fragment
 * creates CodePinPresenter with itself as the view and tells it when the view is created. A tap on
 * the send button logs an analytics event and then calls presenter.onClickCopy. The presenter
 * answers through copyCodePin, which fires a plain-text ACTION_SEND.
 */
package jp.tallevel.membership.ui.codepin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CodePinBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.membership.domain.model.CodePinViewModel

class CodePinFragment : FragmentBase<CodePinContract.View, CodePinContract.Presenter, CodePinBinding>(), CodePinContract.View {

    /**
     * Declared by the view contract. It is lateinit, so setupViews and copyCodePin throw
     * UninitializedPropertyAccessException if they run before it is assigned.
     */
    override lateinit var codePin: CodePinViewModel

    override val viewResourceId: Int
        get() = R.layout.code_pin

    init {
        // The screen name is set in init, when the fragment is constructed, before any view
        // exists.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_restore_display)))
    }

    override fun createPresenter(): CodePinContract.Presenter {
        return CodePinPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.codePin = codePin
        binding.sendbtn.setOnClickListener {
            // The event is sent before presenter.onClickCopy runs, so the tap is logged even when
            // no app can take the text.
            sendEvent(
                    Event(
                            category = ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_category),
                            action = ResourceUtils.getString(R.string.ea_restore_display_id_pin_copy_action),
                            label = ResourceUtils.getString(R.string.ea_restore_display)))
            presenter.onClickCopy()
        }
    }

    override fun copyCodePin() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, codePin.description)
        // When no installed app handles ACTION_SEND, startActivity throws
        // ActivityNotFoundException, and the user sees an alert instead.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showAlert(ResourceUtils.getString(R.string.restore_dialog_nothing_app))
        }
    }
}
