/*
 * Turns Android layout resource ids and root-view tags into concrete binding objects for this
 * module's 28 layouts, and turns binding-variable ids into their names. A call to getDataBinder
 * first maps the resource id to a small internal code through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks that the root view's tag is exactly the expected string before it builds the matching
 * binding class. getLayoutId does the reverse, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All three tables are static,
 * are filled once in class initializers and are only read afterwards. collectDependencies hands
 * the data binding library two more mappers, for layouts that this one answers with null.
 */
package jp.tallevel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityCustomDevelopBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivityNotificationBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.AminaMembersCardViewBindingImpl;
import jp.tallevel.app.databinding.CellSidemenuSampleTestBindingImpl;
import jp.tallevel.app.databinding.CustomFragmentProfileBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentIdPinBindingImpl;
import jp.tallevel.app.databinding.FragmentPointMergeBindingImpl;
import jp.tallevel.app.databinding.FragmentReloginBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupEntryBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupSelectBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBindingImpl;
import jp.tallevel.app.databinding.FragmentTermsBindingImpl;
import jp.tallevel.app.databinding.MembershipCustomLayoutBindingImpl;
import jp.tallevel.app.databinding.MembershipLoginPanelBindingImpl;
import jp.tallevel.app.databinding.RestoreBindingImpl;
import jp.tallevel.app.databinding.ViewAppImageBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.app.databinding.WalkthroughBlankViewBindingImpl;

/**
 * Each lookup method answers only for layouts and variable ids listed in its own tables, and gives
 * null or 0 for anything else rather than throwing, so that other mappers can answer instead. The
 * exception is a known layout whose view has a missing or wrong tag, which is treated as an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal codes run from 1 to 28 with no gaps. They start at 1 because SparseIntArray.get
     * returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of this module". A
     * new layout needs a fresh positive code, a put in the static block below and a case in the
     * switch.
     */
    private static final int LAYOUT_ACCOUNTCONNECTION = 1;

    private static final int LAYOUT_ACTIVITYCUSTOMDEVELOP = 2;

    private static final int LAYOUT_ACTIVITYMAIN = 3;

    private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

    private static final int LAYOUT_ACTIVITYSIMPLEPROGRESS = 5;

    private static final int LAYOUT_ACTIVITYSPLASH = 6;

    private static final int LAYOUT_AMINAMEMBERSCARDVIEW = 7;

    private static final int LAYOUT_CELLSIDEMENUSAMPLETEST = 8;

    private static final int LAYOUT_CUSTOMFRAGMENTPROFILE = 9;

    private static final int LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST = 10;

    private static final int LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST = 11;

    private static final int LAYOUT_FRAGMENTAPPIMAGE = 12;

    private static final int LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN = 13;

    private static final int LAYOUT_FRAGMENTIDPIN = 14;

    private static final int LAYOUT_FRAGMENTPOINTMERGE = 15;

    private static final int LAYOUT_FRAGMENTRELOGIN = 16;

    private static final int LAYOUT_FRAGMENTSTARTUPENTRY = 17;

    private static final int LAYOUT_FRAGMENTSTARTUPSELECT = 18;

    private static final int LAYOUT_FRAGMENTSTARTUPSTANDARD = 19;

    private static final int LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN = 20;

    private static final int LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS = 21;

    private static final int LAYOUT_FRAGMENTTERMS = 22;

    private static final int LAYOUT_MEMBERSHIPCUSTOMLAYOUT = 23;

    private static final int LAYOUT_MEMBERSHIPLOGINPANEL = 24;

    private static final int LAYOUT_RESTORE = 25;

    private static final int LAYOUT_VIEWAPPIMAGE = 26;

    private static final int LAYOUT_WALKTHROUGHACTIVITY = 27;

    private static final int LAYOUT_WALKTHROUGHBLANKVIEW = 28;

    /**
     * Maps each R.layout resource id to its internal code. The capacity of 28 equals the number of
     * puts below, one per layout constant.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

    static {
        // The class initializer fills this table before any method of the class can run, so
        // getDataBinder never sees it half filled. Each resource id appears once, and each code
        // from 1 to 28 is used once.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_develop, LAYOUT_ACTIVITYCUSTOMDEVELOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_progress, LAYOUT_ACTIVITYSIMPLEPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amina_members_card_view, LAYOUT_AMINAMEMBERSCARDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sidemenu_sample_test, LAYOUT_CELLSIDEMENUSAMPLETEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fragment_profile, LAYOUT_CUSTOMFRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_notification_test, LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_webview_test, LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image, LAYOUT_FRAGMENTAPPIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image_fullscreen, LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_pin, LAYOUT_FRAGMENTIDPIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_merge, LAYOUT_FRAGMENTPOINTMERGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relogin, LAYOUT_FRAGMENTRELOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_entry, LAYOUT_FRAGMENTSTARTUPENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_select, LAYOUT_FRAGMENTSTARTUPSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard, LAYOUT_FRAGMENTSTARTUPSTANDARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard_upside_down, LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_three_buttons, LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_custom_layout, LAYOUT_MEMBERSHIPCUSTOMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_login_panel, LAYOUT_MEMBERSHIPLOGINPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.restore, LAYOUT_RESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_image, LAYOUT_VIEWAPPIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_activity, LAYOUT_WALKTHROUGHACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_blank_view, LAYOUT_WALKTHROUGHBLANKVIEW);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_main gives 3, which selects the LAYOUT_ACTIVITYMAIN case. An
        // id from another module is not in the table, so get gives 0, the test below fails and the
        // method returns null without reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive codes are this module's layouts, and every one of them has a case below.
        // The switch therefore has no default, and the final return null is reached only when the
        // lookup gave 0.
        if(localizedLayoutId > 0) {
            // The tag on the root view says which layout the view was inflated from. It is read
            // only after the layout id is known to belong here, so views from other modules are
            // never checked.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding class, so
            // the call fails with an error instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows the same rule: the tag must equal "layout/<layout name>_0"
            // exactly, and only then is the binding built from the component and the view. The tag
            // is compared as a string literal.equals(tag), so a tag of any other type, or one with
            // different text, fails.
            switch(localizedLayoutId) {
                case  LAYOUT_ACCOUNTCONNECTION: {
                    // The literal here must stay identical to the key for account_connection in
                    // InnerLayoutIdLookup. Otherwise getLayoutId would report a layout whose tag
                    // getDataBinder then rejects.
                    if ("layout/account_connection_0".equals(tag)) {
                        return new AccountConnectionBindingImpl(component, view);
                    }
                    // A wrong tag for a known layout throws IllegalArgumentException, and the
                    // message includes the tag that was received. This is different from an
                    // unknown layout id, which returns null.
                    throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCUSTOMDEVELOP: {
                    if ("layout/activity_custom_develop_0".equals(tag)) {
                        return new ActivityCustomDevelopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_custom_develop is invalid. Received: " + tag);
                }
                // activity_main follows the same tag rule. Its tag "layout/activity_main_0" is
                // also the key getLayoutId uses to return R.layout.activity_main.
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNOTIFICATION: {
                    if ("layout/activity_notification_0".equals(tag)) {
                        return new ActivityNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIMPLEPROGRESS: {
                    if ("layout/activity_simple_progress_0".equals(tag)) {
                        return new ActivitySimpleProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_simple_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_AMINAMEMBERSCARDVIEW: {
                    if ("layout/amina_members_card_view_0".equals(tag)) {
                        return new AminaMembersCardViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for amina_members_card_view is invalid. Received: " + tag);
                }
                case  LAYOUT_CELLSIDEMENUSAMPLETEST: {
                    if ("layout/cell_sidemenu_sample_test_0".equals(tag)) {
                        return new CellSidemenuSampleTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_sidemenu_sample_test is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMFRAGMENTPROFILE: {
                    if ("layout/custom_fragment_profile_0".equals(tag)) {
                        return new CustomFragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_fragment_profile is invalid. Received: " + tag);
                }
                // The two develop_fragment layouts each have their own code and their own tag
                // string. They are matched exactly like the other layouts.
                case  LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST: {
                    if ("layout/develop_fragment_notification_test_0".equals(tag)) {
                        return new DevelopFragmentNotificationTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for develop_fragment_notification_test is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST: {
                    if ("layout/develop_fragment_webview_test_0".equals(tag)) {
                        return new DevelopFragmentWebviewTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for develop_fragment_webview_test is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPIMAGE: {
                    if ("layout/fragment_app_image_0".equals(tag)) {
                        return new FragmentAppImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_image is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN: {
                    if ("layout/fragment_app_image_fullscreen_0".equals(tag)) {
                        return new FragmentAppImageFullscreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_image_fullscreen is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIDPIN: {
                    if ("layout/fragment_id_pin_0".equals(tag)) {
                        return new FragmentIdPinBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_id_pin is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPOINTMERGE: {
                    if ("layout/fragment_point_merge_0".equals(tag)) {
                        return new FragmentPointMergeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_point_merge is invalid. Received: " + tag);
                }
                // Example: a fragment_relogin root view tagged "layout/fragment_relogin_0" yields
                // a FragmentReloginBindingImpl. The same view tagged "layout/fragment_terms_0"
                // throws instead, because each case accepts only its own tag.
                case  LAYOUT_FRAGMENTRELOGIN: {
                    if ("layout/fragment_relogin_0".equals(tag)) {
                        return new FragmentReloginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_relogin is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTARTUPENTRY: {
                    if ("layout/fragment_startup_entry_0".equals(tag)) {
                        return new FragmentStartupEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startup_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTARTUPSELECT: {
                    if ("layout/fragment_startup_select_0".equals(tag)) {
                        return new FragmentStartupSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startup_select is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTARTUPSTANDARD: {
                    if ("layout/fragment_startup_standard_0".equals(tag)) {
                        return new FragmentStartupStandardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startup_standard is invalid. Received: " + tag);
                }
                // fragment_startup_standard_upside_down has its own code, 20, so a view of that
                // layout is never matched against the tag for fragment_startup_standard. The two
                // tags differ and are compared exactly.
                case  LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN: {
                    if ("layout/fragment_startup_standard_upside_down_0".equals(tag)) {
                        return new FragmentStartupStandardUpsideDownBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startup_standard_upside_down is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS: {
                    if ("layout/fragment_startup_three_buttons_0".equals(tag)) {
                        return new FragmentStartupThreeButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startup_three_buttons is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMS: {
                    if ("layout/fragment_terms_0".equals(tag)) {
                        return new FragmentTermsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
                }
                case  LAYOUT_MEMBERSHIPCUSTOMLAYOUT: {
                    if ("layout/membership_custom_layout_0".equals(tag)) {
                        return new MembershipCustomLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for membership_custom_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MEMBERSHIPLOGINPANEL: {
                    if ("layout/membership_login_panel_0".equals(tag)) {
                        return new MembershipLoginPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for membership_login_panel is invalid. Received: " + tag);
                }
                // The restore layout's tag is "layout/restore_0". It follows the same
                // name-plus-suffix pattern as the other layouts.
                case  LAYOUT_RESTORE: {
                    if ("layout/restore_0".equals(tag)) {
                        return new RestoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for restore is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWAPPIMAGE: {
                    if ("layout/view_app_image_0".equals(tag)) {
                        return new ViewAppImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_app_image is invalid. Received: " + tag);
                }
                case  LAYOUT_WALKTHROUGHACTIVITY: {
                    if ("layout/walkthrough_activity_0".equals(tag)) {
                        return new WalkthroughActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for walkthrough_activity is invalid. Received: " + tag);
                }
                // This is the last code, 28. Adding a layout means extending both the constants
                // and this switch, or that layout's id would map to a code with no case and fall
                // through to null.
                case  LAYOUT_WALKTHROUGHBLANKVIEW: {
                    if ("layout/walkthrough_blank_view_0".equals(tag)) {
                        return new WalkthroughBlankViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for walkthrough_blank_view is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null tells the
        // caller that this mapper has no binding for that layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before anything else is checked, so a later views[0]
        // read cannot go out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        //Check for tag
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            // Only the first view's tag is checked. A known layout with an untagged first view
            // throws, just like the single-view overload.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this overload that does not throw returns null, including known
        // layouts whose first view is tagged, so none of this module's layouts is bound from a
        // view array here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for an unknown tag. The HashMap is then
        // not queried with a null key.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/restore_0" gives R.layout.restore. Any tag not in the table gives null,
        // which is turned into 0 before unboxing so that no NullPointerException is thrown.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so any id outside 0 to 49 yields
        // null. Example: 15 gives "handler", and 0 gives "_all".
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below. The library can consult them for
        // layouts and ids this class does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // This is the mapper from the data binding base adapters library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // This is the mapper of the jp.tallevel.core package. Its layouts are resolved there and
        // not in this class.
        result.add(new jp.tallevel.core.DataBinderMapperImpl());
        return result;
    }

    /**
     * As a nested holder class, it is initialized on its first use, so the 50 names are put in
     * only when convertBrIdToString is first called.
     */
    private static class InnerBrLookup {
        /**
         * Variable id to name, with keys 0 to 49 and no gaps. The capacity of 50 equals the number
         * of entries.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(50);

        static {
            // Id 0 is "_all". The other names follow it in alphabetical order, each under the next
            // id.
            sKeys.put(0, "_all");
            sKeys.put(1, "account");
            sKeys.put(2, "banner");
            sKeys.put(3, "bottomPadding");
            sKeys.put(4, "brand");
            sKeys.put(5, "brandSetting");
            sKeys.put(6, "button_label");
            sKeys.put(7, "codePin");
            sKeys.put(8, "confirmation");
            sKeys.put(9, "coordinate");
            sKeys.put(10, "coordinates");
            sKeys.put(11, "count");
            sKeys.put(12, "coupon");
            sKeys.put(13, "couponSetting");
            sKeys.put(14, "filterType");
            sKeys.put(15, "handler");
            sKeys.put(16, "history");
            sKeys.put(17, "information");
            sKeys.put(18, "isCancelEnabled");
            sKeys.put(19, "item");
            sKeys.put(20, "itemCategory");
            sKeys.put(21, "label");
            sKeys.put(22, "listener");
            sKeys.put(23, "member");
            sKeys.put(24, "membersCard");
            sKeys.put(25, "messageValue");
            sKeys.put(26, "model");
            sKeys.put(27, "news");
            sKeys.put(28, "notZero");
            sKeys.put(29, "page");
            sKeys.put(30, "param");
            sKeys.put(31, "point");
            sKeys.put(32, "popup");
            sKeys.put(33, "prefectureChoice");
            sKeys.put(34, "profile");
            sKeys.put(35, "restore");
            sKeys.put(36, "sectionHeader");
            sKeys.put(37, "sns");
            sKeys.put(38, "spec");
            sKeys.put(39, "staff");
            sKeys.put(40, "staffDetail");
            sKeys.put(41, "stamp");
            sKeys.put(42, "stampcard");
            sKeys.put(43, "store");
            sKeys.put(44, "storeLocation");
            sKeys.put(45, "storePrefecture");
            sKeys.put(46, "tag");
            sKeys.put(47, "usage");
            sKeys.put(48, "version");
            // This is the highest id, 49. Any larger id has no entry and gives null.
            sKeys.put(49, "viewee");
        }
    }

    /**
     * This holder is initialized only on the first getLayoutId call. Before then, getDataBinder
     * works only with INTERNAL_LAYOUT_ID_LOOKUP and the tag literals.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Tag string to R.layout resource id, with one entry for each of the 28 layouts.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

        static {
            // Each key must be exactly the literal that getDataBinder compares against for the
            // same layout, so the two directions agree. Both this table and the switch must be
            // changed together.
            sKeys.put("layout/account_connection_0", jp.tallevel.app.R.layout.account_connection);
            sKeys.put("layout/activity_custom_develop_0", jp.tallevel.app.R.layout.activity_custom_develop);
            sKeys.put("layout/activity_main_0", jp.tallevel.app.R.layout.activity_main);
            sKeys.put("layout/activity_notification_0", jp.tallevel.app.R.layout.activity_notification);
            sKeys.put("layout/activity_simple_progress_0", jp.tallevel.app.R.layout.activity_simple_progress);
            sKeys.put("layout/activity_splash_0", jp.tallevel.app.R.layout.activity_splash);
            sKeys.put("layout/amina_members_card_view_0", jp.tallevel.app.R.layout.amina_members_card_view);
            sKeys.put("layout/cell_sidemenu_sample_test_0", jp.tallevel.app.R.layout.cell_sidemenu_sample_test);
            sKeys.put("layout/custom_fragment_profile_0", jp.tallevel.app.R.layout.custom_fragment_profile);
            sKeys.put("layout/develop_fragment_notification_test_0", jp.tallevel.app.R.layout.develop_fragment_notification_test);
            sKeys.put("layout/develop_fragment_webview_test_0", jp.tallevel.app.R.layout.develop_fragment_webview_test);
            sKeys.put("layout/fragment_app_image_0", jp.tallevel.app.R.layout.fragment_app_image);
            sKeys.put("layout/fragment_app_image_fullscreen_0", jp.tallevel.app.R.layout.fragment_app_image_fullscreen);
            sKeys.put("layout/fragment_id_pin_0", jp.tallevel.app.R.layout.fragment_id_pin);
            sKeys.put("layout/fragment_point_merge_0", jp.tallevel.app.R.layout.fragment_point_merge);
            sKeys.put("layout/fragment_relogin_0", jp.tallevel.app.R.layout.fragment_relogin);
            sKeys.put("layout/fragment_startup_entry_0", jp.tallevel.app.R.layout.fragment_startup_entry);
            sKeys.put("layout/fragment_startup_select_0", jp.tallevel.app.R.layout.fragment_startup_select);
            sKeys.put("layout/fragment_startup_standard_0", jp.tallevel.app.R.layout.fragment_startup_standard);
            sKeys.put("layout/fragment_startup_standard_upside_down_0", jp.tallevel.app.R.layout.fragment_startup_standard_upside_down);
            sKeys.put("layout/fragment_startup_three_buttons_0", jp.tallevel.app.R.layout.fragment_startup_three_buttons);
            sKeys.put("layout/fragment_terms_0", jp.tallevel.app.R.layout.fragment_terms);
            sKeys.put("layout/membership_custom_layout_0", jp.tallevel.app.R.layout.membership_custom_layout);
            sKeys.put("layout/membership_login_panel_0", jp.tallevel.app.R.layout.membership_login_panel);
            sKeys.put("layout/restore_0", jp.tallevel.app.R.layout.restore);
            sKeys.put("layout/view_app_image_0", jp.tallevel.app.R.layout.view_app_image);
            sKeys.put("layout/walkthrough_activity_0", jp.tallevel.app.R.layout.walkthrough_activity);
            // This is the 28th entry, matching LAYOUT_WALKTHROUGHBLANKVIEW and the last case of
            // the switch.
            sKeys.put("layout/walkthrough_blank_view_0", jp.tallevel.app.R.layout.walkthrough_blank_view);
        }
    }
}
