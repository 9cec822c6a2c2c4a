/*
 * Shows a stamp-card popup (stamp granted, intermediate goal reached or card completed) as a
 * dialog that acts as a thin view for the presenter built in createPresenter. The popup comes in
 * as an argument, is bound into the layout, and button taps go to the presenter. The presenter
 * calls back into moveToDetail, close, showConfirmDialog, updateStoreFavoriteState and the alert
 * methods. Each closing path dismisses the dialog and then notifies every fragment in the parent
 * fragment manager that implements StampCardPopupParentInterface. binding.popup holds the copy on
 * screen, and it can differ from the argument once a favorite is toggled.
 */
package jp.tallevel.stampcard.ui.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.databinding.StampcardPopupDialogBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.stampcard.StampCardPopup

class StampCardPopupDialog :
    PopupDialog<StampCardPopupDialogContract.View, StampCardPopupDialogContract.Presenter, StampcardPopupDialogBinding, StampCardPopup>(),
    StampCardGoalPopupInterface,
    StampCardPopupDialogContract.View {
    companion object {
        /**
         * The popup goes into the arguments bundle under the key "data", not a constructor
         * parameter, so it survives when the system re-creates the fragment.
         */
        fun create(popup: StampCardPopup): StampCardPopupDialog {
            return StampCardPopupDialog().apply {
                val args = Bundle()
                args.putParcelable("data", popup)
                arguments = args
            }
        }
    }

    /**
     * Only setScreen reads strings through this field; the other methods call the ResourceUtils
     * object directly.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    override val viewResourceId: Int
        get() = R.layout.stampcard_popup_dialog

    override val popup: StampCardPopup
        get() = data

    /**
     * For example, INTERMEDIATE_GOAL_ACHIEVED with an intermediate goal number of 3 gives the goal
     * event with label "3". STAMP_COMPLETED gives the goal event with label "99", and
     * STAMP_GRANTED gives the stamp event with no label. Any other type returns early and leaves
     * screenView as it was. Custom fields are added only when the insight has a store id.
     */
    override fun setScreen() {
        val event = when (popup.type) {
            StampCardPopup.Type.STAMP_GRANTED -> resourceUtils.getString(R.string.ea_stampcard_get_stamp)
            StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED,
            StampCardPopup.Type.STAMP_COMPLETED -> resourceUtils.getString(R.string.ea_stampcard_goal)

            else -> return
        }
        val label = when (popup.type) {
            StampCardPopup.Type.INTERMEDIATE_GOAL_ACHIEVED -> popup.intermediateGoal?.number?.toString()
            StampCardPopup.Type.STAMP_COMPLETED -> "99"
            else -> null
        }
        val customFields = popup.insight?.getStoreId()?.let {
            val key = resourceUtils.getString(R.string.ea_stampcard_custom_field_key_store)
            CustomFields(listOf(CustomFields.KeyValue(key, it)))
        }
        screenView = ScreenView(event, label, popup.insight?.getStampCardId(), customFields)
    }

    override fun onStart() {
        super.onStart()
        // The presenter starts after the fragment's own onStart has finished.
        presenter.onStart()
    }

    override fun onDestroy() {
        // The presenter is torn down before super.onDestroy, so it finishes while the fragment is
        // still intact.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setupViews() {
        // When the view is restored, no click listeners or link listener are attached in this
        // pass.
        if (isViewRestored)
            return
        binding.detailBtn.setOnClickListener { presenter.onClickDetail() }
        binding.storeFavoriteButton.setOnClickListener {
            // binding.popup is read first because updateStoreFavoriteState replaces it with a copy
            // holding the new favorited flag. Each tap therefore sends the presenter the state
            // shown before that tap.
            val current = binding.popup ?: popup
            if (current.store != null && current.storeFavoriteButton != null) {
                // The two !! on the containers are reached only after the null checks above; id
                // and favorited themselves must also be non-null.
                presenter.onClickStoreFavorite(current.store?.id!!, current.storeFavoriteButton?.favorited!!)
            }
        }
        binding.closeBtn.setOnClickListener { presenter.onClickClose() }
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                context?.let {
                    try {
                        val uri = Uri.parse(url)
                        // http links open through the web handler and every other scheme goes to
                        // openUrlScheme. A parse or launch exception is logged and dropped.
                        if (uri.isHttp()) {
                            MGReWebHandler.openWebSite(it, uri)
                        } else {
                            openUrlScheme(uri)
                        }
                    } catch (e: Exception) {
                        MGReLogger.w(e)
                    }
                }
            }
        }
    }

    override fun moveToDetail() {
        // The dialog is dismissed before the parent fragments are told about the detail tap.
        dismiss()
        parentFragmentManager.fragments.forEach {
            if (it is StampCardPopupParentInterface)
                it.onTapPopupLink()
        }
    }

    override fun close() {
        dismiss()
        parentFragmentManager.fragments.forEach {
            if (it is StampCardPopupParentInterface)
                it.onTapPopupClose()
        }
    }

    override fun showConfirmDialog() {
        // The confirm dialog is shown only while the parent manager is alive and this fragment is
        // attached. It is not cancelable, so the user has to pick a button.
        if (!parentFragmentManager.isDestroyed && isAdded) {
            StampCardPopupConfirmCloseDialog.create().apply {
                isCancelable = false
                show(this@StampCardPopupDialog.parentFragmentManager)
            }
        } else {
            MGReLogger.w("parentFragment not available")
        }
    }

    override fun updateStoreFavoriteState(storeFavorite: StoreFavorite) {
        val favoriteStore = storeFavorite.changeStore
        // Only the favorited flag changes, and the copy is taken from the original popup argument,
        // not from the current binding.popup.
        binding.popup = popup.copy(storeFavoriteButton = popup.storeFavoriteButton?.copy(favorited = favoriteStore.favorited))
        
        val favoriteResId = when (favoriteStore.favorited) {
            true -> R.string.ea_event_store_fav_store_on
            false -> R.string.ea_event_store_fav_store_off
        }
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_store_fav_store),
            ResourceUtils.getString(favoriteResId),
            favoriteStore.name,
            favoriteStore.storeCode
        )
        // The analytics event uses the store name and code from the changed store, with the on or
        // off label chosen just above.
        sendEvent(event)

        // お気に入り店舗一覧を最新状態に更新する
        RxEventBus.post(RxFavoriteStoresChangeEvent(storeFavorite.favoriteStores.map { it.storeCode }))
    }

    override fun getContext(): Context? {
        // Delegates to the fragment's context, which is null while the fragment is detached.
        return super.getContext()
    }

    override fun bind() {
        binding.popup = popup
    }

    override fun createPresenter(): StampCardPopupDialogContract.Presenter {
        return StampCardPopupDialogPresenter(this)
    }

    override fun onTapOkToClose() {
        // This has the same effect as close: the dialog is dismissed and the parent fragments get
        // onTapPopupClose.
        dismiss()
        parentFragmentManager.fragments.forEach {
            if (it is StampCardPopupParentInterface)
                it.onTapPopupClose()
        }
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // A snackbar is silently skipped while the fragment is detached, since there is no layout
        // to attach it to.
        if (!isAdded) {
            return
        }
        val layout = this@StampCardPopupDialog.binding.dialogLayout
        if (retry == null) {
            SnackbarManager.getInstance().show(
                layout,
                message
            )
            return
        }
        // With a retry action, the snackbar shows a retry button that calls retry.retry().
        SnackbarManager.getInstance().show(
            layout,
            message,
            SnackbarManager.Action(
                ResourceUtils.getString(R.string.retry),
                { retry.retry() })
        )
    }

    override fun showAlert(message: String) {
        if (!isAdded) {
            MGReLogger.w("[showAlert] fragment is not attached: $message")
            return
        }
        // The alert is hosted by childFragmentManager, so its lifecycle follows this dialog. Its
        // positive button only dismisses it.
        val f = AlertDialogFragment.newInstance(message)
        f.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                f.dismiss()
            }

            override fun onNegativeButtonClick() {}
        })
        f.isCancelable = false
        f.showDialog(childFragmentManager, f.tag)
    }

    /**
     * メンテナンスダイアログを表示します.
     *
     * @param message message
     */
    override fun showMaintenanceAlert(message: String) {
        if (!isAdded) {
            return
        }
        // Both buttons are no-ops and the dialog is not cancelable, so this maintenance alert has
        // no built-in way to close.
        val fragment = AlertDialogFragment.newInstance(
            null, message, null, null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {}

                override fun onNegativeButtonClick() {}
            }
        )
        fragment.isCancelable = false
        fragment.showDialog(childFragmentManager, fragment.tag)
    }

    /**
     * アプリ再起動ダイアログ
     * 再起動ボタンを押すと, ログアウトと同じ動作しアプリを再起動する
     * @param message message
     */
    override fun showRestartApplicationAlert(message: String) {
        // The activity is captured once, so the button callback below uses the same non-null
        // instance checked here.
        val activity = activity
        if (!isAdded || activity == null) {
            return
        }
        val fragment = AlertDialogFragment.newInstance(
            null, message, null, null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // Logs the account out, then finishes this activity and starts the app's
                    // starting activity with FLAG_ACTIVITY_CLEAR_TOP.
                    AccountManager.getInstance().onLogout()
                    val intent: Intent =
                        MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.finish()
                    activity.startActivity(intent)
                }

                override fun onNegativeButtonClick() {}
            }
        )
        fragment.isCancelable = false
        fragment.showDialog(childFragmentManager, fragment.tag)
    }

    override fun checkForceUpdate() {
        MGReBaseApplication.getInstance().checkForceUpdate()
    }

    override fun showReLogin() {
        val activity = activity
        if (!isAdded || activity == null) {
            return
        }
        // A null re-login intent is logged and nothing is started.
        val intent: Intent? = MGReBaseApplication.getInstance().activityLocator.getReLoginIntent()
        if (intent == null) {
            MGReLogger.w("[warn] getReLoginIntent() returns null")
            return
        }
        activity.startActivity(intent)
    }

}
