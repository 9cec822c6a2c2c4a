/*
 * Shows one coupon's details and passes user actions to a presenter. The fragment starts from
 * either a Parcelable coupon or a coupon id in its arguments, and a coupon in saved state takes
 * precedence over both. On view creation it hands the id to the presenter. setupViews then binds
 * the coupon, wires the buttons and observes LiveData on presenter.viewModel for favorite state,
 * replaced coupons, multiple-use state and errors. The presenter calls back through the View
 * methods to show dialogs, open the barcode screen or copy text.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponFavoriteListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCouponDetailBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.barcodeqr.CouponBarcodeQrActivity
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.extensions.isHttp

class CouponDetailFragment : FragmentBase<CouponDetailContract.View, CouponDetailContract.Presenter, FragmentCouponDetailBinding>(), CouponDetailContract.View {

    companion object {
        private const val KEY_COUPON = "key_coupon"
        private const val KEY_COUPON_ID = "key_coupon_id"
        private const val KEY_CALL_BY = "key_call_by"

        /**
         * The tab type may be null, and couponTabType then reads back null, which counts as "not
         * INACTIVE".
         */
        fun newInstance(coupon: Coupon, couponTabType: CouponTabType? = null): CouponDetailFragment {
            val fragment = CouponDetailFragment()
            val args = Bundle()
            args.putParcelable(KEY_COUPON, coupon)
            args.putSerializable(KEY_CALL_BY, couponTabType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Only the id is stored, so coupon stays null and no tab type is set.
         */
        fun newInstance(couponId: Long): CouponDetailFragment {
            val fragment = CouponDetailFragment()
            val args = Bundle()
            args.putLong(KEY_COUPON_ID, couponId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each non-null assignment records a screen view, including restores in onCreate and
     * replacements from changeFavoriteCouponLiveData; assigning null only clears the field.
     */
    override var coupon: Coupon? = null
        set(value) {
            field = value
            value?.let {
                setScreen(
                    ScreenView(
                        ResourceUtils.getString(R.string.ea_coupon_detail), it.title, it.id.toString()
                    )
                )
                // The extra event is sent only for coupons whose use button is hidden.
                if (!it.displayCouponUseButton) {
                    sendEvent(
                        Event(
                            ResourceUtils.getString(R.string.ea_event_coupon_id_coupon),
                            ResourceUtils.getString(R.string.ea_event_coupon_without_use_button),
                            it.title,
                            it.id.toString()
                        )
                    )
                }
            }
        }

    private var couponId: Long? = null

    /**
     * Re-read from arguments on every access; yields null when the key is absent or holds another
     * type.
     */
    private val couponTabType: CouponTabType?
        get() = arguments?.getSerializable(KEY_CALL_BY) as? CouponTabType

    override val viewResourceId: Int = R.layout.fragment_coupon_detail

    @Suppress("ConstantConditionIf")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a coupon replaced during the previous session
        // survives recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_COUPON)) {
            // 画面が壊れたための復旧。
            coupon = savedInstanceState.getParcelable(KEY_COUPON)
        } else {
            // Without arguments, both couponId and coupon stay null.
            val args = arguments ?: return

            // クーポンIDが指定されている場合はIDを優先する
            if (args.containsKey(KEY_COUPON_ID)) {
                // When both keys exist the id wins and coupon is left null here.
                couponId = args.getLong(KEY_COUPON_ID)
            } else if (args.containsKey(KEY_COUPON)) {
                coupon = args.getParcelable(KEY_COUPON)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // couponId is null whenever the fragment was started from a Coupon or restored from saved
        // state.
        presenter.onViewCreated(couponId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when coupon is null, so the next onCreate falls back to the
        // arguments.
        outState.putParcelable(KEY_COUPON, coupon ?: return)
    }

    override fun createPresenter(): CouponDetailContract.Presenter = CouponDetailPresenter(this)

    override fun setupViews() {
        // Binds nothing at all while coupon is null.
        val coupon = this.coupon ?: return
        binding.coupon = coupon

        // クーポンは常に1:1で表示
        binding.imageView.setAspectRatio(1.0f)

        binding.useButton.setOnClickListener {
            presenter.onClickCoupon()
        }

        binding.favButton.let { button ->
            button.visibility = if (couponTabType != CouponTabType.INACTIVE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The initial selection comes from the view model; the observer below keeps it in sync
            // afterwards.
            button.isSelected = presenter.viewModel.isFavorited(coupon)
            button.setOnClickListener { presenter.onClickFavorite(coupon) }
        }
        binding.multipleUseButton.let { button ->
            coupon.multiple?.let {
                button.text = it.buttonText
                button.isEnabled = it.use
            }
            button.setOnClickListener { presenter.onClickMultipleUse(coupon) }
        }

        presenter.viewModel.apply {
            // viewLifecycleOwner throws when no view exists, so this guard returns from setupViews
            // early, skipping every observer, the copy button and the link listener.
            viewLifecycleOwnerLiveData.value
                ?: run {
                    MGReLogger.w("viewLifecycleOwnerLiveData.value is null")
                    return
                }
            getFavoriteState(coupon).observe(viewLifecycleOwner) {
                // The old selection is captured before it is overwritten so transitions can be
                // detected: false to true animates and posts a refresh, true to false only posts a
                // refresh, and an unchanged state does neither.
                val isSelected = binding.favButton.isSelected
                binding.favButton.isSelected = it.state
                if (!isSelected && it.state) {
                    val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.coupon_favorite_anim)
                    binding.favButton.startAnimation(anim)
                }
                // The refresh is not posted when opened from the FAVOROITE tab.
                if (isSelected != it.state &&
                    couponTabType != CouponTabType.FAVOROITE
                ) {
                    RxEventBus.post(CouponFavoriteListRefreshRequestEvent())
                }
            }
            changeFavoriteCouponLiveData.observe(viewLifecycleOwner) { newCoupon ->
                newCoupon ?: return@observe
                // お気に入り状態を除いて比較する
                val saveCoupon = coupon.copy(favorited = false)
                val newSaveCoupon = newCoupon.copy(favorited = false)
                // Updates for a different userCouponId belong to another coupon and are ignored.
                if (saveCoupon.userCouponId != newSaveCoupon.userCouponId) return@observe
                // For example, if only the title differs, the coupon is replaced (re-sending
                // analytics through the setter) and the presenter is told about the new coupon.
                if (saveCoupon != newSaveCoupon) {
                    this@CouponDetailFragment.coupon = newCoupon
                    presenter.onViewCreated(newCoupon)
                }
            }
            getMultipleUseState(coupon).observe(viewLifecycleOwner) {
                binding.multipleUseButton.apply {
                    this.isSelected = it.state
                    // The label is recomputed from the view model on every state change.
                    this.text = getMultipleButtonText(coupon)
                }
            }

            throwable.observe(viewLifecycleOwner) {
                presenter.handleError(it)
            }
        }
        binding.couponCodeCopyButton.setOnClickListener {
            presenter.onClickCouponCodeCopy(coupon)
        }
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // Parsing or opening failures are logged and swallowed, so a bad link does nothing
                // visible.
                try {
                    val uri = Uri.parse(url)
                    // Links that pass isHttp open through MGReWebHandler; any other scheme goes to
                    // openUrlScheme.
                    if (uri.isHttp()) {
                        MGReWebHandler.openWebSite(requireContext(), uri)
                    } else {
                        openUrlScheme(uri)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
    }

    override fun showUseUnlimitedConfirmationDialog() {
        commonShowUseConfirmationDialog(ResourceUtils.getString(R.string.coupon_detail_consume_title_unlimited))
    }

    override fun showUseConfirmationDialog() {
        commonShowUseConfirmationDialog(ResourceUtils.getString(R.string.coupon_detail_consume_title))
    }

    private fun commonShowUseConfirmationDialog(str: String) {
        // Skipped when detached, since the dialog needs childFragmentManager.
        if (isAdded.not()) {
            return
        }
        AlertDialogFragment.newInstance(
            "",
            str,
            ResourceUtils.getString(R.string.coupon_detail_yes),
            ResourceUtils.getString(R.string.coupon_detail_no)
        ).apply {
            // The dialog is non-cancelable, so the user must pick yes or no; the listener receives
            // both the dialog and this fragment.
            isCancelable = false
            setDialogListener(
                UseConfirmationDialogListener(
                    this,
                    this@CouponDetailFragment
                )
            )
            show(this@CouponDetailFragment.childFragmentManager, null)
        }
    }

    /**
     * ダイアログを表示し、画面を閉じる。
     */
    override fun showUsedMessageDialogAndFinish(message: String) {
        // When detached, no dialog is shown; the activity gets RESULT_OK and finishes right away.
        if (isAdded.not()) {
            activity?.setResult(Activity.RESULT_OK, Intent())
            activity?.finish()
            return
        }
        AlertDialogFragment.newInstance(
            message,
            ResourceUtils.getString(R.string.coupon_detail_yes)
        ).apply {
            isCancelable = false
            setDialogListener(UsedMessageDialogListener(this))
            showDialog(this@CouponDetailFragment.childFragmentManager, null)
        }
    }

    override fun showUnavailableBarcodeErrorMessage() {
        if (isAdded) {
            showAlert(ResourceUtils.getString(R.string.coupon_barcode_unable_to_retrieve_message))
        }
    }

    override fun showBarcodeCoupon() {
        val coupon = this.coupon ?: return
        if (isAdded.not()) {
            MGReLogger.w("skipped to show barcode dialog because the fragment was not attached")
            return
        }

        // The barcode screen receives the coupon and the presenter's cancel flag, and the hosting
        // activity is then finished so the detail screen is not left behind.
        startActivity(CouponBarcodeQrActivity.createIntent(coupon, presenter.isCancelEnabled))
        activity?.finish()
    }

    override fun setButtonEnable(enable: Boolean) {
        // Only the single-use button is toggled; the multiple-use button is driven by its own
        // state.
        binding.useButton.isEnabled = enable
    }

    override fun setTextToClipboard(label: String, text: String): Boolean {
        val clip = ClipData.newPlainText(label, text)
        // Returns false when detached or when no ClipboardManager is available, so the caller can
        // tell that nothing was copied.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return false
        clipboard.setPrimaryClip(clip)
        return true
    }

    override fun showCouponCodeCopyComplete() {
        showAlert(ResourceUtils.getString(R.string.coupon_copy_complete))
    }
}
