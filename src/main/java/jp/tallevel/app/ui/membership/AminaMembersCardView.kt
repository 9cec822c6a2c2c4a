/*
 * Shows a members card panel with the card image, barcode and name and id text, and keeps the last
 * shown card and both bitmaps in SharedPreferencesManager so the panel can be redrawn on start
 * before account data arrives. factory builds a fresh instance with its binding. start restores
 * from the stored values, and asks the container to clearAll when the card or barcode bitmap is
 * missing. loadAccount then overwrites both the view and the stored values. Tapping the panel
 * opens DedicatedBarcodeActivity with the stored card.
 */
package jp.tallevel.app.ui.membership

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AminaMembersCardViewBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.domain.model.MembershipTextColorType
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

class AminaMembersCardView : MembershipViewInterface.ItemListener {

    /**
     * Read only by setupInitialMembershipCard; the other methods call getInstance() directly.
     */
    private val prefs = SharedPreferencesManager.getInstance()

    /**
     * Assigned only inside factory, on the instance it returns, so any method on an instance not
     * made by factory throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AminaMembersCardViewBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    /**
     * apply runs on the new object, so binding and containerListener land there and not on this.
     * The layout is inflated with attachToParent false, so the caller must add getView() to a
     * parent itself.
     */
    override fun factory(context: Context, containerListener: MembershipViewInterface.ContainerListener, viewGroup: ViewGroup?): MembershipViewInterface.ItemListener = AminaMembersCardView().apply {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.amina_members_card_view, viewGroup, false)

        this.containerListener = containerListener
    }

    override fun setupViews() {
        // The card is read from preferences at tap time, not from the binding, so the tap uses
        // whatever loadAccount or an earlier run stored; with nothing stored the tap does nothing.
        ClickEventUtils.setViewOnClickListener(binding.container) {
            val membersCard = SharedPreferencesManager.getInstance().membersCard ?: return@setViewOnClickListener

            val activity = MGReViewUtils.getActivity(binding.root)
            activity?.startActivity(DedicatedBarcodeActivity.createIntent(membersCard))
            // Fade-in as the enter animation; 0 means no exit animation.
            activity?.overridePendingTransition(jp.tallevel.core.R.anim.frag_fade_in, 0)

        }
    }

    override fun getView() = binding.root

    override fun clear() {
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        binding.container.visibility = View.INVISIBLE
    }

    override fun refresh() {
    }

    override fun loadAccount(account: Account) {
        binding.membersCard = account.membersCard

        // Persisted so that start can restore the card on a later run.
        SharedPreferencesManager.getInstance().membersCard = account.membersCard
        setTextColorType(account.membersCard.rank.textColorType)

        showMembershipCard(account.membersCard)

        // The bitmap is cached only on success; on failure the previously cached card image stays
        // in preferences.
        MGReImageLoader.loadAsBitmap(MGReBaseApplication.appContext, account.membersCard.rank.cardImage).intoAsBitmap(binding.cardImage, object : MGReImageLoaderInterface.TransformCallback {

            override fun onTransform(resource: Bitmap) {
                SharedPreferencesManager.getInstance().membersCardImage = resource
            }

            override fun onFailure() {
                // nop
            }
        })

        // restoreMember needs this cached barcode bitmap, so until one load succeeds start calls
        // clearAll.
        MGReImageLoader.loadAsBitmap(MGReBaseApplication.appContext, account.membersCard.member.barcodeImage).intoAsBitmap(binding.barcodeImage, object : MGReImageLoaderInterface.TransformCallback {

            override fun onTransform(resource: Bitmap) {
                SharedPreferencesManager.getInstance().barcodeImage = resource
            }

            override fun onFailure() {
                // nop
            }
        })


    }

    override fun loadAccountError(error: MGReError) {
        // nop
    }

    override fun loadMembership(membership: Membership) {
        // nop
    }

    override fun loadMembershipError(error: MGReError) {
        // nop
    }

    override fun start() {
        // Order matters for the visible result: with a stored card but no barcode bitmap, the
        // container is first made visible, then restoreMember returns false and clearAll is
        // requested.
        setupInitialMembershipCard()

        if (!restoreMember()) {
            containerListener?.clearAll()
        }
    }

    override fun stop() {
        // nop
    }

    /**
     * A null card leaves visibility unchanged; this never hides the container.
     */
    private fun showMembershipCard(membersCard: Account.MembersCard?) {
        membersCard ?: return

        binding.container.visibility = View.VISIBLE
    }

    private fun setupInitialMembershipCard() {
        showMembershipCard(prefs.membersCard)
    }

    private fun restoreMember(): Boolean {

        val membersCard = SharedPreferencesManager.getInstance().membersCard
        val cardImage = SharedPreferencesManager.getInstance().membersCardImage
        val barcodeImage = SharedPreferencesManager.getInstance().barcodeImage

        // The card image is not required; if it is null, setImageBitmap(null) leaves cardImage
        // empty while the barcode is shown.
        return if (membersCard != null && barcodeImage != null) {
            binding.container.visibility = View.VISIBLE
            binding.membersCard = membersCard
            setTextColorType(membersCard.rank.textColorType)

            binding.cardImage.setImageBitmap(cardImage)
            binding.barcodeImage.setImageBitmap(barcodeImage)

            true
        } else {
            false
        }
    }

    private fun setTextColorType(textColorType: MembershipTextColorType) {
        textViews.forEach { textView ->
            textView.setTextColor(textColorType.color)
            // When hasShadow is false, a zero-radius shadow removes any shadow set in the layout;
            // when true, the layout's shadow is kept.
            if (!textColorType.hasShadow) {
                textView.setShadowLayer(0F, 0F, 0F, textColorType.color)
            }
        }
    }

    /**
     * A getter, so the array is rebuilt from the current binding on every access.
     */
    private val textViews: Array<AppCompatTextView>
        get() = arrayOf(
                binding.nameLabel,
                binding.nameValue,
                binding.idLabel,
                binding.idValue
        )
}
