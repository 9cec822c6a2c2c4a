/*
 * Binds a Store and a link-text listener onto the views of a store detail screen. Each setter
 * records which input changed as a bit in the shared mDirtyFlags field under the object lock, then
 * requests a rebind. executeBindings later snapshots and clears those bits, derives texts and
 * visibilities from the store, and writes them to the views. Most derived values are recomputed
 * only when the store changes or a full invalidation is pending, but the description and free-text
 * link setup also reruns when only the listener changes. When the store is null, the main content
 * container is hidden.
 */
package jp.tallevel.core.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.Brand;
import jp.tallevel.datamodel.Item;
import jp.tallevel.datamodel.News;
import jp.tallevel.datamodel.Store;
import jp.tallevel.datamodel.extensions.BrandKt;
import jp.tallevel.datamodel.staffstart.Coordinates;
import jp.tallevel.datamodel.staffstart.Staff;

/**
 * Holds the view references and the two bound variables, mListener and mStore, which the base type
 * declares, and turns them into view state in executeBindings.
 */
public class StoreDetailBindingImpl extends StoreDetailBinding  {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that have ids but no bound expressions, so mapBindings can still place them
     * in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slots 30 to 40 are taken
        // here, after the 0 to 29 used by bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srollView, 30);
        sViewsWithIds.put(R.id.viewPager, 31);
        sViewsWithIds.put(R.id.content_layout, 32);
        sViewsWithIds.put(R.id.labelLayout, 33);
        sViewsWithIds.put(R.id.store_staff_recycler_view, 34);
        sViewsWithIds.put(R.id.staff_read_more_label, 35);
        sViewsWithIds.put(R.id.store_staff_coordinate_recycler_view, 36);
        sViewsWithIds.put(R.id.staff_coordinate_read_more_label, 37);
        sViewsWithIds.put(R.id.shopMapButton, 38);
        sViewsWithIds.put(R.id.progress_layout, 39);
        sViewsWithIds.put(R.id.progress, 40);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Content container whose visibility follows whether a store is set, so a null store hides
     * everything under it.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final RelativeLayout mboundView16;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final TextView mboundView22;
    /**
     * Plain View references, as are mboundView26, mboundView5 and mboundView7, whose only binding
     * is visibility, presumably dividers or headers next to the sections they track.
     */
    @NonNull
    private final View mboundView24;
    @NonNull
    private final TextView mboundView25;
    @NonNull
    private final View mboundView26;
    @NonNull
    private final TextView mboundView28;
    @NonNull
    private final View mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView7;

    /**
     * Asks mapBindings for a 41-slot array (indexes 0 to 40) filled from the inflated root, then
     * delegates to the private constructor.
     */
    public StoreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the named views to the base type by their slot indexes and keeps the unnamed bound
     * views as mboundView fields; the 0 tells the base type that no observable fields are tracked.
     */
    private StoreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[40]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[30]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[31]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tag each bound view carried once the views are in the array; shopPhoneButton
        // and webUrl reuse their tags later to carry the phone number and the link Uri.
        this.businessHouesText.setTag(null);
        this.favoriteButton.setTag(null);
        this.fax.setTag(null);
        this.imageViewPager.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.view.View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.newsList.setTag(null);
        this.phone.setTag(null);
        this.postSubTitle.setTag(null);
        this.redingTitle.setTag(null);
        this.shopPhoneButton.setTag(null);
        this.storeRegularHolidayText.setTag(null);
        this.storeStaffArea.setTag(null);
        this.storeStaffCoordinateArea.setTag(null);
        this.tutorialPagerIndicator.setTag(null);
        this.webUrl.setTag(null);
        // Links the root view to this binding before the first bind is scheduled.
        setRootTag(root);
        // Schedules the first bind so the views reflect the initial null store and listener.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4 alone; that bit falls inside both the 0x6 and 0x7 masks
     * used in executeBindings, so it forces every branch to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else if (BR.store == variableId) {
            setStore((jp.tallevel.datamodel.Store) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setStore(@Nullable jp.tallevel.datamodel.Store Store) {
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a setter called during binding leaves a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentBindingAdapter.RegexLinkTextListener listener = mListener;
        Store store = mStore;
        // These defaults apply when the store is null: null texts, and 0 for visibilities, which
        // equals View.VISIBLE until the derivation below replaces them.
        String storeBusinessHours = null;
        Store.FavoriteButton storeFavoriteButton = null;
        boolean hasFax = false;
        boolean hasTel = false;
        String zipCodeAndAddress = null;
        int favoriteButtonVisibility = 0;
        int accessVisibility = 0;
        int storeVisibility = 0;
        Uri storeLinkUrl = null;
        String storeRegularHoliday = null;
        int labelsVisibility = 0;
        String formattedBrandNames = null;
        int staffVisibility = 0;
        int descriptionVisibility = 0;
        int businessHoursVisibility = 0;
        int faxVisibility = 0;
        int pagerIndicatorVisibility = 0;
        String storeTel = null;
        boolean storeFavorited = false;
        String storeName = null;
        int coordinateVisibility = 0;
        String storeLinkLabel = null;
        String storeFax = null;
        int telVisibility = 0;
        int imagesVisibility = 0;
        String storeAccess = null;
        int regularHolidayVisibility = 0;
        int freeTextVisibility = 0;
        String storeFreeText = null;
        int linkVisibility = 0;
        int newsVisibility = 0;
        int brandsVisibility = 0;
        String storeDescription = null;

        // 0x7 means any input changed; the inner 0x6 block runs only for a store change or a full
        // invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                boolean storeNotNull = store != null;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= storeNotNull ? 0x4000000L : 0x2000000L;
                }
                Store.StaffStart storeStaffStart = null;
                List<Brand> storeBrands = null;
                List<Store.Image> storeImages = null;
                Store.Link storeLink = null;
                List<News> storeNews = null;
                List<Item.Label> storeLabels = null;
                String storeZipCode = null;
                String storeAddress = null;
                // Each getter is read once, and only when the store is non-null; otherwise every
                // local stays null or false.
                if (store != null) {
                    storeBusinessHours = store.getBusinessHours();
                    storeStaffStart = store.getStaffStart();
                    storeFax = store.getFax();
                    storeBrands = store.getBrands();
                    storeZipCode = store.getZipCode();
                    storeName = store.getName();
                    storeFavorited = store.getFavorited();
                    storeImages = store.getImages();
                    storeFavoriteButton = store.getFavoriteButton();
                    storeAddress = store.getAddress();
                    storeAccess = store.getAccess();
                    storeLink = store.getLink();
                    storeRegularHoliday = store.getRegularHoliday();
                    storeNews = store.getNews();
                    storeLabels = store.getLabels();
                    storeTel = store.getTel();
                }
                // A favorited store sets 0x400 to compute the unfavorite label; a store that is
                // not favorited sets 0x200 for the favorite label. Only the label that is shown
                // gets fetched.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (storeFavorited) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                storeVisibility = storeNotNull ? View.VISIBLE : View.GONE;
                boolean hasBusinessHours = storeBusinessHours != null;
                hasFax = storeFax != null;
                formattedBrandNames = BrandKt.getFormattedBrandNames(storeBrands);
                // The zip code and the address are joined with a newline, for example "100-0001"
                // and "Chiyoda" give "100-0001\nChiyoda" for mboundView12.
                String zipCodeLine = storeZipCode + "\n";
                boolean hasFavoriteButton = storeFavoriteButton != null;
                boolean hasAccess = storeAccess != null;
                boolean hasLink = storeLink != null;
                boolean hasRegularHoliday = storeRegularHoliday != null;
                hasTel = storeTel != null;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasBusinessHours ? 0x40000000000L : 0x20000000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // The 0x100000000000 part of the set-branch value is what later gates building
                    // faxLabel.
                    dirtyFlags |= hasFax ? 0x100000000100L : 0x80000000080L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasFavoriteButton ? 0x1000000000L : 0x800000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasAccess ? 0x400000000000L : 0x200000000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasLink ? 0x400000000L : 0x200000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasRegularHoliday ? 0x10000000000L : 0x8000000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // The 0x1000 part of the set-branch value is what later gates building
                    // telLabel.
                    dirtyFlags |= hasTel ? 0x4000041000L : 0x2000020800L;
                }
                List<Staff> storeStaff = null;
                List<Coordinates> storeCoordinates = null;
                // Missing staff-start data leaves both lists null, so the staff and coordinate
                // counts below become 0 and both areas are hidden.
                if (storeStaffStart != null) {
                    storeStaff = storeStaffStart.getStaff();
                    storeCoordinates = storeStaffStart.getCoordinates();
                }
                // A null brand list counts as not empty, so the brand views stay visible; only a
                // present but empty list hides them. The news and label lists follow the same
                // rule.
                boolean brandsEmpty = false;
                if (storeBrands != null) {
                    brandsEmpty = storeBrands.isEmpty();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= brandsEmpty ? 0x100000L : 0x80000L;
                }
                boolean imagesEmpty = false;
                int imagesSize = 0;
                // A null image list gives size 0 but counts as not empty, so the pager stays
                // visible while the indicator hides.
                if (storeImages != null) {
                    imagesSize = storeImages.size();
                    imagesEmpty = storeImages.isEmpty();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= imagesEmpty ? 0x4000L : 0x2000L;
                }
                if (storeLink != null) {
                    storeLinkLabel = storeLink.getLabel();
                    storeLinkUrl = storeLink.getUrl();
                }
                boolean newsEmpty = false;
                if (storeNews != null) {
                    newsEmpty = storeNews.isEmpty();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= newsEmpty ? 0x40L : 0x20L;
                }
                boolean labelsEmpty = false;
                if (storeLabels != null) {
                    labelsEmpty = storeLabels.isEmpty();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= labelsEmpty ? 0x10L : 0x8L;
                }
                businessHoursVisibility = hasBusinessHours ? View.VISIBLE : View.GONE;
                faxVisibility = hasFax ? View.VISIBLE : View.GONE;
                zipCodeAndAddress = zipCodeLine + storeAddress;
                favoriteButtonVisibility = hasFavoriteButton ? View.VISIBLE : View.GONE;
                accessVisibility = hasAccess ? View.VISIBLE : View.GONE;
                linkVisibility = hasLink ? View.VISIBLE : View.GONE;
                regularHolidayVisibility = hasRegularHoliday ? View.VISIBLE : View.GONE;
                telVisibility = hasTel ? View.VISIBLE : View.GONE;
                brandsVisibility = brandsEmpty ? View.GONE : View.VISIBLE;
                // With 3 images the pager and indicator both show; with 1 image the pager shows
                // but the indicator hides; with an empty list both hide.
                boolean hasMultipleImages = imagesSize > 1;
                imagesVisibility = imagesEmpty ? View.GONE : View.VISIBLE;
                newsVisibility = newsEmpty ? View.GONE : View.VISIBLE;
                labelsVisibility = labelsEmpty ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasMultipleImages ? 0x100000000L : 0x80000000L;
                }
                // Only a count above zero shows the area, so an empty list and a null list are
                // treated the same.
                int staffCount = storeStaff != null ? storeStaff.size() : 0;
                int coordinateCount = storeCoordinates != null ? storeCoordinates.size() : 0;
                pagerIndicatorVisibility = hasMultipleImages ? View.VISIBLE : View.GONE;
                boolean hasStaff = staffCount > 0;
                boolean hasCoordinates = coordinateCount > 0;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasStaff ? 0x1000000L : 0x800000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasCoordinates ? 0x10000000L : 0x8000000L;
                }
                staffVisibility = hasStaff ? View.VISIBLE : View.GONE;
                coordinateVisibility = hasCoordinates ? View.VISIBLE : View.GONE;
            }
            // This sits outside the 0x6 block so that a listener-only change (bit 0x1) still has
            // the current description and free text to pass to setupDescription below.
            if (store != null) {
                storeDescription = store.getDescription();
                storeFreeText = store.getFreeText();
            }
            // Text presence alone decides these two visibilities; an empty string still counts as
            // present.
            if ((dirtyFlags & 0x6L) != 0) {
                boolean hasDescription = storeDescription != null;
                boolean hasFreeText = storeFreeText != null;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasDescription ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasFreeText ? 0x400000L : 0x200000L;
                }
                descriptionVisibility = hasDescription ? View.VISIBLE : View.GONE;
                freeTextVisibility = hasFreeText ? View.VISIBLE : View.GONE;
            }
        }
        String favoriteLabel = null;
        // Runs only on the not-favorited branch, and only when the store provides a favorite
        // button.
        if ((dirtyFlags & 0x200L) != 0 && storeFavoriteButton != null) {
            favoriteLabel = storeFavoriteButton.getFavoriteLabel();
        }
        String faxLabel = null;
        // Runs only on the has-fax branch, so a fax number such as "0123" becomes "FAX : 0123".
        if ((dirtyFlags & 0x100000000000L) != 0) {
            faxLabel = "FAX : " + storeFax;
        }
        // the contact area is shown when either a phone number or a fax number exists
        int contactVisibility = 0;
        if ((dirtyFlags & 0x6L) != 0) {
            boolean hasTelOrFax = hasTel || hasFax;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasTelOrFax ? 0x40000000L : 0x20000000L;
            }
            contactVisibility = hasTelOrFax ? View.VISIBLE : View.GONE;
        }
        String telLabel = null;
        // Runs only on the has-tel branch, so a phone number such as "0123" becomes "TEL : 0123".
        if ((dirtyFlags & 0x1000L) != 0) {
            telLabel = "TEL : " + storeTel;
        }
        String unfavoriteLabel = null;
        // Runs only on the favorited branch, so the button offers to undo the favorite.
        if ((dirtyFlags & 0x400L) != 0 && storeFavoriteButton != null) {
            unfavoriteLabel = storeFavoriteButton.getUnfavoriteLabel();
        }
        String favoriteButtonText = null;
        String phoneText = null;
        String faxText = null;
        // The button text follows the favorited state, and an absent phone or fax number gives an
        // empty string, so no old text stays in the view.
        if ((dirtyFlags & 0x6L) != 0) {
            favoriteButtonText = storeFavorited ? unfavoriteLabel : favoriteLabel;
            phoneText = hasTel ? telLabel : "";
            faxText = hasFax ? faxLabel : "";
        }
        // Every store-derived view is written here together, so a single store change updates the
        // whole screen in one pass.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.businessHouesText, storeBusinessHours);
            this.businessHouesText.setVisibility(businessHoursVisibility);
            // The selected state carries the favorited flag, so the button's appearance can follow
            // it apart from its text.
            this.favoriteButton.setSelected(storeFavorited);
            this.favoriteButton.setVisibility(favoriteButtonVisibility);
            TextViewBindingAdapter.setText(this.favoriteButton, favoriteButtonText);
            TextViewBindingAdapter.setText(this.fax, faxText);
            this.fax.setVisibility(faxVisibility);
            this.imageViewPager.setVisibility(imagesVisibility);
            this.mboundView1.setVisibility(storeVisibility);
            TextViewBindingAdapter.setText(this.mboundView12, zipCodeAndAddress);
            this.mboundView13.setVisibility(accessVisibility);
            TextViewBindingAdapter.setText(this.mboundView14, storeAccess);
            this.mboundView14.setVisibility(accessVisibility);
            // mboundView15 and mboundView16 share contactVisibility, so both stay visible if
            // either a phone or a fax number exists.
            this.mboundView15.setVisibility(contactVisibility);
            this.mboundView16.setVisibility(contactVisibility);
            this.mboundView20.setVisibility(businessHoursVisibility);
            this.mboundView22.setVisibility(regularHolidayVisibility);
            this.mboundView24.setVisibility(freeTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView25, storeFreeText);
            this.mboundView25.setVisibility(freeTextVisibility);
            this.mboundView26.setVisibility(linkVisibility);
            this.mboundView28.setVisibility(newsVisibility);
            this.mboundView5.setVisibility(brandsVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, formattedBrandNames);
            this.mboundView6.setVisibility(brandsVisibility);
            this.mboundView7.setVisibility(labelsVisibility);
            this.newsList.setVisibility(newsVisibility);
            TextViewBindingAdapter.setText(this.phone, phoneText);
            this.phone.setVisibility(telVisibility);
            TextViewBindingAdapter.setText(this.postSubTitle, storeName);
            TextViewBindingAdapter.setText(this.redingTitle, storeDescription);
            this.redingTitle.setVisibility(descriptionVisibility);
            // The phone number rides on the button's tag rather than its text, so a click handler
            // can read it from the view.
            this.shopPhoneButton.setTag(storeTel);
            TextViewBindingAdapter.setText(this.storeRegularHolidayText, storeRegularHoliday);
            this.storeRegularHolidayText.setVisibility(regularHolidayVisibility);
            this.storeStaffArea.setVisibility(staffVisibility);
            this.storeStaffCoordinateArea.setVisibility(coordinateVisibility);
            this.tutorialPagerIndicator.setVisibility(pagerIndicatorVisibility);
            // The link Uri is kept in the tag while the label is shown as text, so the displayed
            // text and the opened address can differ.
            this.webUrl.setTag(storeLinkUrl);
            TextViewBindingAdapter.setText(this.webUrl, storeLinkLabel);
            this.webUrl.setVisibility(linkVisibility);
        }
        // Runs for any input change, including a listener-only change, because both the text and
        // the listener feed the link setup; the trailing argument is always null here.
        if ((dirtyFlags & 0x7L) != 0) {
            ContentBindingAdapter.setupDescription(this.mboundView25, storeFreeText, listener, null);
            ContentBindingAdapter.setupDescription(this.redingTitle, storeDescription, listener, null);
        }
    }

    // dirty flag: bit 0 listener, bit 1 store, bit 2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
