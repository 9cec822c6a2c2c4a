/*
 * Shows or hides parts of the brand container layout from a BrandSetting variable and fills three
 * texts from it. setBrandSetting stores the value, sets dirty bit 0x1 and requests a rebind.
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the object lock, then
 * recomputes every value when either bit is set. The root container is hidden when there is no
 * setting. Otherwise the LinearLayout in slot 1 shows when there are tabs, and the ScrollView in
 * slot 2 shows when the tab list is empty. Views with ids but no bound values (tabs, viewPager,
 * loadingView, progress) are only handed to the superclass.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentBrandContainerBindingImpl extends FragmentBrandContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 6 to 9. Slots 0 to 5 hold the root and the views that receive bound
        // values, which have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.loadingView, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ScrollView mboundView2;

    public FragmentBrandContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 10 because slots run from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBrandContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and must follow the superclass constructor's parameter order.
        // Slots 1 and 2 are not passed up and are kept in the private fields below.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.Button) bindings[5]
            , (jp.tallevel.core.toolkit.view.MGReTabLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Clears the tag on each view that receives a bound value, then setRootTag records this
        // binding on the root view.
        this.container.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.settingsBtn.setTag(null);
        this.textViewMessage.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2L, not 0x1L, so a full invalidation is distinguishable from a variable
                // change. executeBindings tests the mask 0x3L, so either bit triggers a full
                // recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // brandSetting is the only id recognised. Any other id returns false, and a value that is
        // not a BrandSetting throws ClassCastException in the cast.
        if (BR.brandSetting == variableId) {
            setBrandSetting((jp.tallevel.datamodel.BrandSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrandSetting(@Nullable jp.tallevel.datamodel.BrandSetting BrandSetting) {
        // The value is stored before the flag is set, so the pass that requestRebind schedules
        // reads the new setting.
        this.mBrandSetting = BrandSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.brandSetting);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setBrandSetting call during this pass
        // leaves a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every value in this pass comes from the same setting.
        jp.tallevel.datamodel.BrandSetting brandSetting = mBrandSetting;
        // The defaults decide the null case. If brandSetting is null, all texts stay null and
        // brandSettingTabsEmpty stays false. That gives container GONE, the tab section VISIBLE
        // and the blank section GONE.
        java.lang.String brandSettingSettingButtonMessage = null;
        java.lang.String brandSettingBlankMessage = null;
        java.util.List<jp.tallevel.datamodel.BrandSetting.BrandTab> brandSettingTabs = null;
        java.lang.String brandSettingBlankHeading = null;
        boolean brandSettingTabsEmpty = false;
        boolean brandSettingEqualsNull = false;
        int brandSettingEqualsNullViewGONEViewVISIBLE = 0;
        int brandSettingTabsEmptyViewGONEViewVISIBLE = 0;
        int brandSettingTabsEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // Guards the getter calls. A null setting keeps the null texts and null tabs.
                if (brandSetting != null) {
                    // read brandSetting.tabs
                    brandSettingTabs = brandSetting.getTabs();
                    // read brandSetting.settingButtonMessage
                    brandSettingSettingButtonMessage = brandSetting.getSettingButtonMessage();
                    // read brandSetting.blankHeading
                    brandSettingBlankHeading = brandSetting.getBlankHeading();
                    // read brandSetting.blankMessage
                    brandSettingBlankMessage = brandSetting.getBlankMessage();
                }
                // read brandSetting == null
                brandSettingEqualsNull = (brandSetting) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(brandSettingEqualsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // A null tab list leaves brandSettingTabsEmpty false, so it is treated like a
                // non-empty list: the tab section is shown and the blank section hidden.
                if (brandSettingTabs != null) {
                    // read brandSetting.tabs.empty
                    brandSettingTabsEmpty = brandSettingTabs.isEmpty();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(brandSettingTabsEmpty) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read brandSetting == null ? View.GONE : View.VISIBLE
                brandSettingEqualsNullViewGONEViewVISIBLE = ((brandSettingEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read brandSetting.tabs.empty ? View.VISIBLE : View.GONE
                brandSettingTabsEmptyViewVISIBLEViewGONE = ((brandSettingTabsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read brandSetting.tabs.empty ? View.GONE : View.VISIBLE
                brandSettingTabsEmptyViewGONEViewVISIBLE = ((brandSettingTabsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All six views are written whenever either input bit was set, including null texts, so
        // stale text from an earlier setting is replaced.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(brandSettingEqualsNullViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(brandSettingTabsEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(brandSettingTabsEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsBtn, brandSettingSettingButtonMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, brandSettingBlankMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, brandSettingBlankHeading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): brandSetting
        flag 1 (0x2L): null
        flag 2 (0x4L): brandSetting == null ? View.GONE : View.VISIBLE
        flag 3 (0x8L): brandSetting == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): brandSetting.tabs.empty ? View.VISIBLE : View.GONE
        flag 5 (0x20L): brandSetting.tabs.empty ? View.VISIBLE : View.GONE
        flag 6 (0x40L): brandSetting.tabs.empty ? View.GONE : View.VISIBLE
        flag 7 (0x80L): brandSetting.tabs.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
