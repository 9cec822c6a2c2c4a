/*
 * Binds a Coupon and a link listener to the coupon detail screen's views. Each setter stores its
 * value, sets one bit in the shared mDirtyFlags word under the object's lock, and requests a
 * rebind. executeBindings later takes a copy of that word, clears it, and pushes the coupon's
 * text, image and visibility values to the views. Bit 0x1 marks a listener change, 0x2 a coupon
 * change and 0x4 a full invalidation. So a listener-only change re-runs just the link setup, while
 * a coupon change also refreshes every text and visibility value.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.Coupon;

/**
 * Views bound to coupon data but not exposed by the superclass are held as private fields here.
 * Each is assigned once in the constructor from the bindings array.
 */
public class FragmentCouponDetailBindingImpl extends FragmentCouponDetailBinding {

    /**
     * No included sub-layouts carry bindings of their own, so mapBindings gets no include
     * information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 19 to 22 of the bindings array. These views have ids but no bound
     * expressions, so mapBindings finds them by id rather than by binding tag; slots 0 to 18 are
     * found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot numbers must stay below the count of 23 passed to mapBindings, or the array
        // lookup would go out of range.
        sViewsWithIds.put(jp.tallevel.core.R.id.native_layout, 19);
        sViewsWithIds.put(jp.tallevel.core.R.id.fav_button, 20);
        sViewsWithIds.put(jp.tallevel.core.R.id.note_multiple_use, 21);
        sViewsWithIds.put(jp.tallevel.core.R.id.multiple_use_button, 22);
    }
    // views
    @NonNull
    private final android.widget.TextView availableStoresView;
    @NonNull
    private final android.view.View couponCodeSeparator;
    @NonNull
    private final android.widget.LinearLayout useButtonLayout;
    @NonNull
    private final android.widget.TextView lastUsedAtView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView usageRuleView;
    @NonNull
    private final android.widget.TextView presentationView;
    @NonNull
    private final android.widget.TextView descriptionView;
    @NonNull
    private final android.widget.TextView notesView;

    /**
     * mapBindings walks the view tree under root and fills a 23-slot array. The private
     * constructor then picks views out of that array.
     */
    public FragmentCouponDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentCouponDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are passed by position, so their order must match the superclass constructor's
        // parameter order; a mismatch either throws ClassCastException or wires the wrong view to
        // a field. The 0 is the count of observed local fields; nothing is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[18]
            );
        // Once each tagged view is captured, its binding tag is cleared, because the tag only
        // served to locate the view during mapping. The id-only views in slots 19 to 22 are left
        // alone.
        this.brandName.setTag(null);
        this.container.setTag(null);
        this.couponCode.setTag(null);
        this.couponCodeCopyButton.setTag(null);
        this.couponCodeLabel.setTag(null);
        this.imageView.setTag(null);
        this.availableStoresView = (android.widget.TextView) bindings[10];
        this.availableStoresView.setTag(null);
        this.couponCodeSeparator = (android.view.View) bindings[11];
        this.couponCodeSeparator.setTag(null);
        this.useButtonLayout = (android.widget.LinearLayout) bindings[15];
        this.useButtonLayout.setTag(null);
        this.lastUsedAtView = (android.widget.TextView) bindings[16];
        this.lastUsedAtView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[4];
        this.timeView.setTag(null);
        this.usageRuleView = (android.widget.TextView) bindings[5];
        this.usageRuleView.setTag(null);
        this.presentationView = (android.widget.TextView) bindings[7];
        this.presentationView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[8];
        this.descriptionView.setTag(null);
        this.notesView = (android.widget.TextView) bindings[9];
        this.notesView.setTag(null);
        this.multipleUseLayout.setTag(null);
        this.textView.setTag(null);
        this.useButton.setTag(null);
        // Associates the root view with this binding, so that a later bind or DataBindingUtil
        // lookup on root returns this instance.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4 and schedules the first pass. The
        // views are therefore populated even if no variable is ever set; with a null coupon, the
        // container ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 falls inside both masks, 0x7 and 0x6, so the
                // next pass runs every block and any earlier 0x1 or 0x2 bits are covered anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidateAll has run since the last
            // executeBindings cleared the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR variable id. A value of the wrong type throws ClassCastException at
        // the cast, and null passes through and clears the variable. An unknown id returns false,
        // so the caller can tell that this layout has no such variable.
        if (BR.listener == variableId) {
            setListener((ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (BR.coupon == variableId) {
            setCoupon((Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener Listener) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        // notifyPropertyChanged tells property callbacks registered on this binding, and
        // requestRebind schedules executeBindings.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setCoupon(@Nullable Coupon Coupon) {
        // Same sequence as setListener, but with bit 0x2. A coupon change falls inside both masks,
        // so text, visibility and link setup are all refreshed.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy and the clear happen together under the lock. A setter that runs during this
        // pass sets a fresh bit after the clear, so its change is picked up by the next pass
        // rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, into locals, after the flags are cleared, and every later
        // step uses these locals.
        ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        Coupon coupon = mCoupon;
        java.lang.String mboundView14CouponGetButtonText = null;
        java.lang.CharSequence couponGetUsablePeriodTime = null;
        java.lang.String couponGetTitle = null;
        jp.tallevel.datamodel.CouponContent.CouponCodeText couponGetCouponCodeText = null;
        int mboundView0Visibility = 0;
        jp.tallevel.datamodel.CouponContent.Multiple couponGetMultiple = null;
        java.lang.String timeViewResourcesGetStringCouponDetailTimeCouponGetUsablePeriodTime = null;
        int couponCodeVisibility = 0;
        java.lang.String couponCodeTextStringInCouponCodeCouponGetCouponCode = null;
        int mboundView13VISIBLEMboundView5GONE = 0;
        boolean multipleNull = false;
        java.util.Date couponGetLastUsedAt = null;
        int useButtonVisibility = 0;
        java.lang.String couponDetailUsageRuleUsageRuleText = null;
        java.lang.String couponDetailDescription = null;
        java.lang.String couponCodeTextStringInCouponCodeLabel = null;
        android.net.Uri couponGetImage = null;
        java.lang.String couponDetailPresentation = null;
        String mBrandGetName = null;
        java.lang.String couponGetCouponCode = null;
        java.lang.CharSequence couponGetLastUsedAtFormatted = null;
        boolean mboundView15InvisibleMboundView19Gone = false;
        boolean couponNullMObject = false;
        int brandNameVisibility = 0;
        boolean mboundView14InvisibleMboundView16Visible = false;
        java.lang.String couponDetailNotes = null;
        java.lang.String couponDetailAvailableStoresText = null;
        jp.tallevel.datamodel.Brand couponDetailBrand = null;
        boolean multipleNotNull = false;
        java.lang.String usageRuleViewResourcesGetStringCouponDetailUsageRuleCouponDetailUsageRuleUsageRuleText = null;
        int mboundView5Visibility = 0;
        int mboundView6Visibility = 0;
        int mboundView7Visibility = 0;
        int mboundView8Visibility = 0;
        int mboundView9Visibility = 0;
        int mboundView10Visibility = 0;
        int multipleUseLayoutVisibility = 0;

        // Worked case: after setListener alone, dirtyFlags is 0x1. 0x1 & 0x7 is 1, so this block
        // and the final setupDescription block run. 0x1 & 0x6 is 0, so the setText and visibility
        // blocks are skipped. The four long text fields are read here, not in the 0x6 block,
        // because setupDescription needs them even on a listener-only pass.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null coupon, all four strings stay null. TextUtils.isEmpty(null) is true,
                // so the notes, available stores, description and presentation views all compute
                // GONE.
                if (coupon != null) {
                    // read coupon.notes
                    couponDetailNotes = coupon.getNotes();
                    // read coupon.availableStoresText
                    couponDetailAvailableStoresText = coupon.getAvailableStoresText();
                    // read coupon.description
                    couponDetailDescription = coupon.getDescription();
                    // read coupon.presentation
                    couponDetailPresentation = coupon.getPresentation();
                }


                // read TextUtils.isEmpty(coupon.notes)
                boolean textUtilsIsEmptyDetailNotes = android.text.TextUtils.isEmpty(couponDetailNotes);
                // read TextUtils.isEmpty(coupon.availableStoresText)
                boolean textUtilsIsEmptyDetailAvailableStoresText = android.text.TextUtils.isEmpty(couponDetailAvailableStoresText);
                // read TextUtils.isEmpty(coupon.description)
                boolean textUtilsIsEmptyDetailDescription = android.text.TextUtils.isEmpty(couponDetailDescription);
                // read TextUtils.isEmpty(coupon.presentation)
                boolean textUtilsIsEmptyDetailPresentationJavaLangSTringCouponDetailPresentation = android.text.TextUtils.isEmpty(couponDetailPresentation);
            // These branch bits are set only in the local copy and lie above the 0x7 range, so
            // they never mark a pending rebind in mDirtyFlags.
            if ((dirtyFlags & 0x6L) != 0) {
                if (textUtilsIsEmptyDetailNotes) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (textUtilsIsEmptyDetailAvailableStoresText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (textUtilsIsEmptyDetailDescription) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (textUtilsIsEmptyDetailPresentationJavaLangSTringCouponDetailPresentation) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read TextUtils.isEmpty(coupon.notes) ? View.GONE : View.VISIBLE
                mboundView9Visibility = textUtilsIsEmptyDetailNotes ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(coupon.availableStoresText) ? View.GONE : View.VISIBLE
                mboundView10Visibility = textUtilsIsEmptyDetailAvailableStoresText ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(coupon.description) ? View.GONE : View.VISIBLE
                mboundView8Visibility = textUtilsIsEmptyDetailDescription ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(coupon.presentation) ? View.GONE : View.VISIBLE
                mboundView7Visibility = textUtilsIsEmptyDetailPresentationJavaLangSTringCouponDetailPresentation ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Values used only by setText and visibility are read only when the coupon changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null coupon, these reads are skipped and every value stays null. The
                // CouponExtKt helpers below still receive the coupon as is, null included.
                if (coupon != null) {
                    // read coupon.buttonText
                    mboundView14CouponGetButtonText = coupon.getButtonText();
                    // read coupon.couponCodeText
                    couponGetCouponCodeText = coupon.getCouponCodeText();
                    // read coupon.brand
                    couponDetailBrand = coupon.getBrand();
                    // read coupon.lastUsedAt
                    couponGetLastUsedAt = coupon.getLastUsedAt();
                    // read coupon.couponCode
                    couponGetCouponCode = coupon.getCouponCode();
                    // read coupon.multiple
                    couponGetMultiple = coupon.getMultiple();
                    // read coupon.title
                    couponGetTitle = coupon.getTitle();
                    // read coupon.usageRuleText
                    couponDetailUsageRuleUsageRuleText = coupon.getUsageRuleText();
                    // read coupon.image
                    couponGetImage = coupon.getImage();
                }
                // read CouponExt.getUsablePeriodTime(coupon)
                couponGetUsablePeriodTime = jp.tallevel.datamodel.extensions.CouponExtKt.getUsablePeriodTime(coupon);
                // read CouponExt.getLastUsedAtFormatted(coupon)
                couponGetLastUsedAtFormatted = jp.tallevel.datamodel.extensions.CouponExtKt.getLastUsedAtFormatted(coupon);
                // read coupon == null
                couponNullMObject = (coupon) == (null);
                // read CouponExt.getCouponCodeVisibility(coupon)
                couponCodeVisibility = jp.tallevel.datamodel.extensions.CouponExtKt.getCouponCodeVisibility(coupon);
                // read CouponExt.getUseButtonVisibility(coupon)
                useButtonVisibility = jp.tallevel.datamodel.extensions.CouponExtKt.getUseButtonVisibility(coupon);
            if ((dirtyFlags & 0x6L) != 0) {
                if (couponNullMObject) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // If couponCodeText is null, the copy button text and label text stay null.
                if (couponGetCouponCodeText != null) {
                    // read coupon.couponCodeText.getButton()
                    couponCodeTextStringInCouponCodeCouponGetCouponCode = couponGetCouponCodeText.getButton();
                    // read coupon.couponCodeText.getLabel()
                    couponCodeTextStringInCouponCodeLabel = couponGetCouponCodeText.getLabel();
                }
                // A null brand leaves the name null, and TextUtils.isEmpty then hides brandName.
                if (couponDetailBrand != null) {
                    // read coupon.brand.getName()
                    mBrandGetName = couponDetailBrand.getName();
                }
                // read coupon.lastUsedAt == null
                mboundView14InvisibleMboundView16Visible = (couponGetLastUsedAt) == (null);
                // read coupon.couponCode == null
                mboundView15InvisibleMboundView19Gone = (couponGetCouponCode) == (null);
                // read coupon.multiple == null
                multipleNull = (couponGetMultiple) == (null);
                // read coupon.multiple != null
                multipleNotNull = !(multipleNull);
                // read @string/coupon_detail_usage_rule
                usageRuleViewResourcesGetStringCouponDetailUsageRuleCouponDetailUsageRuleUsageRuleText = usageRuleView.getResources().getString(R.string.coupon_detail_usage_rule, couponDetailUsageRuleUsageRuleText);
                // read @string/coupon_detail_time
                timeViewResourcesGetStringCouponDetailTimeCouponGetUsablePeriodTime = timeView.getResources().getString(R.string.coupon_detail_time, couponGetUsablePeriodTime);
                // read coupon == null ? View.GONE : View.VISIBLE
                mboundView0Visibility = couponNullMObject ? android.view.View.GONE : android.view.View.VISIBLE;
            // Worked case: lastUsedAt set, couponCode null and multiple null. This gives
            // lastUsedAtView VISIBLE, textView GONE, usageRuleView VISIBLE and multipleUseLayout
            // GONE.
            if ((dirtyFlags & 0x6L) != 0) {
                if (mboundView14InvisibleMboundView16Visible) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (mboundView15InvisibleMboundView19Gone) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (multipleNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read coupon.lastUsedAt == null ? View.GONE : View.VISIBLE
                mboundView6Visibility = mboundView14InvisibleMboundView16Visible ? android.view.View.GONE : android.view.View.VISIBLE;
                // read coupon.lastUsedAt == null ? View.VISIBLE : View.GONE
                mboundView13VISIBLEMboundView5GONE = mboundView14InvisibleMboundView16Visible ? android.view.View.VISIBLE : android.view.View.GONE;
                // read coupon.couponCode == null ? View.VISIBLE : View.GONE
                mboundView5Visibility = mboundView15InvisibleMboundView19Gone ? android.view.View.VISIBLE : android.view.View.GONE;
                // read coupon.multiple == null ? View.GONE : View.VISIBLE
                multipleUseLayoutVisibility = multipleNull ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(coupon.brand.getName())
                boolean textUtilsIsEmptyBrandName = android.text.TextUtils.isEmpty(mBrandGetName);
            if ((dirtyFlags & 0x6L) != 0) {
                if (textUtilsIsEmptyBrandName) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read TextUtils.isEmpty(coupon.brand.getName()) ? View.GONE : View.VISIBLE
                brandNameVisibility = textUtilsIsEmptyBrandName ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Views are only touched under 0x6, so a listener-only pass leaves their text and
        // visibility unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, mBrandGetName);
                this.brandName.setVisibility(brandNameVisibility);
                this.container.setVisibility(mboundView0Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponCode, couponGetCouponCode);
                // The code, the copy button, the label and the separator all share the single
                // visibility value from getCouponCodeVisibility, so they show or hide together.
                this.couponCode.setVisibility(couponCodeVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponCodeCopyButton, couponCodeTextStringInCouponCodeCouponGetCouponCode);
                this.couponCodeCopyButton.setVisibility(couponCodeVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponCodeLabel, couponCodeTextStringInCouponCodeLabel);
                this.couponCodeLabel.setVisibility(couponCodeVisibility);
                // The image URI may be null, either when the coupon is null or when it has no
                // image; loadImage receives it as is.
                jp.tallevel.core.ui.util.BindingUtils.loadImage(this.imageView, couponGetImage);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableStoresView, couponDetailAvailableStoresText);
                this.availableStoresView.setVisibility(mboundView10Visibility);
                this.couponCodeSeparator.setVisibility(couponCodeVisibility);
                this.useButtonLayout.setVisibility(useButtonVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastUsedAtView, couponGetLastUsedAtFormatted);
                this.lastUsedAtView.setVisibility(mboundView6Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, couponGetTitle);
                // The time text is the coupon_detail_time resource string with the usable period
                // passed as its format argument. The usage rule text below is built the same way
                // from coupon_detail_usage_rule.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewResourcesGetStringCouponDetailTimeCouponGetUsablePeriodTime);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usageRuleView, usageRuleViewResourcesGetStringCouponDetailUsageRuleCouponDetailUsageRuleUsageRuleText);
                // usageRuleView is shown only when couponCode is null, independently of the
                // visibility value that the code views use.
                this.usageRuleView.setVisibility(mboundView5Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.presentationView, couponDetailPresentation);
                this.presentationView.setVisibility(mboundView7Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, couponDetailDescription);
                this.descriptionView.setVisibility(mboundView8Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesView, couponDetailNotes);
                this.notesView.setVisibility(mboundView9Visibility);
                this.multipleUseLayout.setVisibility(multipleUseLayoutVisibility);
                // textView is the complement of lastUsedAtView: it is VISIBLE exactly when
                // lastUsedAt is null.
                this.textView.setVisibility(mboundView13VISIBLEMboundView5GONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButton, mboundView14CouponGetButtonText);
        }
        // Runs after setText on any listener, coupon or full change. The current listener and text
        // are therefore re-applied to the four description-style views each time either variable
        // changes; the last argument is always null.
        if ((dirtyFlags & 0x7L) != 0) {

                jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.availableStoresView, couponDetailAvailableStoresText, listener, null);
                jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.presentationView, couponDetailPresentation, listener, null);
                jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.descriptionView, couponDetailDescription, listener, null);
                jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.notesView, couponDetailNotes, listener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
