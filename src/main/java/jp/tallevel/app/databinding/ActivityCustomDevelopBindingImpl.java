/*
 * Concrete binding for activity_custom_develop that finds every view by id once and then has
 * nothing to recompute. The static table maps each view id to a slot in the array that mapBindings
 * fills. The private constructor casts each slot to the view type the base constructor expects,
 * and slot 0 holds the DrawerLayout root. The layout binds no variables or expressions, so the
 * dirty-flag cycle only records that a first pass is due, and executeBindings just clears it.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class ActivityCustomDevelopBindingImpl extends ActivityCustomDevelopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run from 1 to 25 in the order the views are put here; slot 0 is kept for the root,
        // which has no entry. Adding a view with an id means adding an entry here, raising the
        // count passed to mapBindings and passing the new slot to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.message1, 5);
        sViewsWithIds.put(R.id.message2, 6);
        sViewsWithIds.put(R.id.message3, 7);
        sViewsWithIds.put(R.id.message4, 8);
        sViewsWithIds.put(R.id.message5, 9);
        sViewsWithIds.put(R.id.message_item_view_type, 10);
        sViewsWithIds.put(R.id.item_view_type, 11);
        sViewsWithIds.put(R.id.message6, 12);
        sViewsWithIds.put(R.id.authentication_type, 13);
        sViewsWithIds.put(R.id.message7, 14);
        sViewsWithIds.put(R.id.account_status_type, 15);
        sViewsWithIds.put(R.id.message8, 16);
        sViewsWithIds.put(R.id.message_webview_setting, 17);
        sViewsWithIds.put(R.id.message_webview_useragent, 18);
        sViewsWithIds.put(R.id.webview_test, 19);
        sViewsWithIds.put(R.id.message_notification, 20);
        sViewsWithIds.put(R.id.registration_id, 21);
        sViewsWithIds.put(R.id.brand_setting_switch, 22);
        sViewsWithIds.put(R.id.app_gen_barcode, 23);
        sViewsWithIds.put(R.id.cassette_layout_map, 24);
        sViewsWithIds.put(R.id.web_login_setting, 25);
    }

    public ActivityCustomDevelopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: the root in slot 0 plus the 25 entries of sViewsWithIds, so the
        // highest slot, 25, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityCustomDevelopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs a slot with a constructor parameter. For example, R.id.toolbar was put
        // at slot 2, so bindings[2] becomes the Toolbar argument.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Spinner) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            );
        // Slot 0 is the root view; the cast throws ClassCastException if the layout's root is not
        // a DrawerLayout.
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to root, so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which has nothing to
        // write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the local field count is 0), so no field change
        // ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; with no expressions there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
}
