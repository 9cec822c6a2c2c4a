/*
 * Base class for membership card views: subclasses provide the card image, barcode image, text
 * views and field filling, and this class loads and caches the shared parts. setAccount fills the
 * card from a live account, saves the card to SharedPreferencesManager, downloads the card image
 * off the main thread and caches it as Base64, and shows a barcode that is either generated in the
 * app or downloaded and cached. restoreMember reads those same cached values back to show a card
 * without an account. When attached to a window, the view runs the subclass hook, wires the card
 * click and adjusts barcode width.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.domain.model.MembershipTextColorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class MembershipCardBaseView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Read at click time, so it can be assigned before or after the view is attached.
     */
    var cardClickListener: OnClickListener? = null

    protected var barcodeUtil = BarcodeUtil.get()

    abstract val cardImage: ImageView
    abstract val barcodeImage: ImageView
    abstract val textViews: Array<AppCompatTextView>

    abstract fun setMembersCard(membersCard: Account.MembersCard)

    /**
     * Called when the view is attached to a window. Suitable for initialization operations.
     */
    open fun onAttachView() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the click listener and width hook, so anything a subclass prepares here is
        // ready for those steps.
        onAttachView()
        cardImage.setOnClickListener {
            cardClickListener?.onClick(it)
        }
        adjustBarcodeWidthIfNeeded()
    }

    /**
     * Hook for subclasses to adjust the barcode width.
     */
    open fun adjustBarcodeWidthIfNeeded() {}

    /**
     * Hook for subclasses to adjust the barcode height.
     */
    open fun adjustBarcodeHeightIfNeeded() {}

    /**
     * Load the profile card
     *
     * @param account Account information
     */
    fun setAccount(account: Account) {
        visibility = View.VISIBLE

        setMembersCard(account.membersCard)
        setTextColorType(account.membersCard.rank.textColorType)
        SharedPreferencesManager.getInstance()
            .membersCard = account.membersCard

        // The scope is made per call and not kept, so nothing here cancels it; it runs on Main so
        // the image is loaded into the view on the main thread, while fetchImageByteArray switches
        // to IO for the download.
        CoroutineScope(Dispatchers.Main).launch {
            val imageByteArray = fetchImageByteArray(account.membersCard.rank.cardImage)
            // A failed download leaves both the shown card image and the cached Base64 as they
            // were.
            if (imageByteArray != null) {
                try {
                    MGReImageLoader
                        .load(cardImage.context, imageByteArray)
                        .into(cardImage)
                    // This Base64 copy is the first source restoreMember tries when showing the
                    // card image.
                    val imageString = Base64.encodeToString(imageByteArray, Base64.DEFAULT)
                    SharedPreferencesManager.getInstance().memberCardImageBase64 = imageString
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }

        // load barcode image
        if (barcodeUtil.isAppGenEnabled()) {
            barcodeImage.setImageBitmap(
                barcodeUtil.createMembershipCardBarcodeBitmap(account.account.code)
            )
        } else {
            MGReImageLoader
                .loadAsBitmap(context, account.membersCard.member.barcodeImage)
                .intoAsBitmap(barcodeImage, object : MGReImageLoaderInterface.TransformCallback {
                    override fun onTransform(bitmap: Bitmap) {
                        // keep the downloaded barcode so it can be restored later
                        SharedPreferencesManager.getInstance().barcodeImage = bitmap
                    }

                    override fun onFailure() {
                    }
                })
        }

        // Called right after the loads begin, without waiting for the coroutine or the barcode
        // download.
        adjustBarcodeHeightIfNeeded()
    }

    /**
     * Restore the profile card
     *
     * @return Returns true if the profile card was successfully restored.
     */
    fun restoreMember(): Boolean {
        val savedMembersCard = SharedPreferencesManager.getInstance().membersCard
        val savedCardImage = SharedPreferencesManager.getInstance().membersCardImage
        // Generated barcodes here come from the saved card's member.code, which may be null when
        // no card was saved.
        val barcodeBmp = if (barcodeUtil.isAppGenEnabled()) {
            barcodeUtil.createMembershipCardBarcodeBitmap(
                SharedPreferencesManager.getInstance().membersCard?.member?.code
            )
        } else {
            SharedPreferencesManager.getInstance().barcodeImage
        }
        val savedCardImageBase64 = SharedPreferencesManager.getInstance().memberCardImageBase64
        // Invalid Base64 is logged and treated as missing, so the older membersCardImage bitmap is
        // used instead.
        val byteArray = savedCardImageBase64?.let {
            runCatching {
                Base64.decode(it, Base64.DEFAULT)
            }.onFailure {
                MGReLogger.w(it)
            }.getOrNull()
        }

        // Any one cached source is enough, e.g. with only a barcode cached the view is shown and
        // cardImage gets a null bitmap, which clears it.
        return if (byteArray != null || savedCardImage != null || barcodeBmp != null) {
            visibility = View.VISIBLE
            // With no saved card, the text fields and colors keep whatever they showed before.
            savedMembersCard?.let { member ->
                setMembersCard(member)
                setTextColorType(member.rank.textColorType)
            }
            if (byteArray != null) {
                MGReImageLoader
                    .load(cardImage.context, byteArray)
                    .into(cardImage)
            } else {
                cardImage.setImageBitmap(savedCardImage)
            }
            barcodeBmp?.let {
                barcodeImage.setImageBitmap(it)
            }
            // The listener removes itself on its first callback, so the height is adjusted once
            // after the next layout; isAlive is checked because removing from a dead observer
            // throws.
            barcodeImage.viewTreeObserver.apply {
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (isAlive) {
                            removeOnGlobalLayoutListener(this)
                        }
                        adjustBarcodeHeightIfNeeded()
                    }
                })
            }
            true
        } else {
            false
        }
    }

    private fun setTextColorType(textColorType: MembershipTextColorType) {
        // Shadows are cleared only for types without one; for types with a shadow the text view's
        // existing shadow is left as is.
        textViews.forEach { textView ->
            textView.setTextColor(textColorType.color)

            if (!textColorType.hasShadow) {
                textView.setShadowLayer(
                    0f,
                    0f,
                    0f,
                    textColorType.color,
                )
            }
        }
    }

    private suspend fun fetchImageByteArray(url: Uri): ByteArray? {
        // A new client per call; execute blocks, which is why the call runs inside the IO
        // dispatcher, and use closes the response.
        val client = OkHttpClient()
        val request = Request.Builder().url(url.toString()).build()

        return withContext(Dispatchers.IO) {
            runCatching {
                // An error status, a null body or a network error yields null, and the card image
                // is then left unchanged.
                client.newCall(request).execute().use { response ->
                    response.takeIf { it.isSuccessful }?.body?.bytes()
                }
            }.onFailure {
                MGReLogger.w(it)
            }.getOrNull()
        }
    }
}
