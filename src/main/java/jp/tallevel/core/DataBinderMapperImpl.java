/*
 * Maps layout resources to their binding classes for the Android data binding runtime. A static
 * SparseIntArray turns each R.layout id into a dense internal id from 1 to 207. getDataBinder
 * splits that internal id into blocks of fifty and passes it to one of five switch methods, and
 * each method checks the root view's tag before it constructs the matching BindingImpl.
 * getLayoutId goes the other way, turning a tag string into a layout id through a HashMap, and
 * convertBrIdToString turns a numeric binding-variable id back into its name. All tables are
 * filled once in static initialisers and are only read after that.
 */
package jp.tallevel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.core.databinding.AccountConnectionBindingImpl;
import jp.tallevel.core.databinding.ActivityBaseWebBindingImpl;
import jp.tallevel.core.databinding.ActivityBrandFavoriteBindingImpl;
import jp.tallevel.core.databinding.ActivityCassetteBindingImpl;
import jp.tallevel.core.databinding.ActivityCloseButtonModalBindingImpl;
import jp.tallevel.core.databinding.ActivityContentDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBindingImpl;
import jp.tallevel.core.databinding.ActivityDevelopBindingImpl;
import jp.tallevel.core.databinding.ActivityEapModalBindingImpl;
import jp.tallevel.core.databinding.ActivityMainBindingImpl;
import jp.tallevel.core.databinding.ActivityMgreAppbarModalBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;
import jp.tallevel.core.databinding.ActivityRestoreBindingImpl;
import jp.tallevel.core.databinding.ActivityScanBindingImpl;
import jp.tallevel.core.databinding.ActivitySplashBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStampcardBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreConditionsBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreConditionsSelectBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreFavoritesBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreListBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreMapBindingImpl;
import jp.tallevel.core.databinding.ActivityVersionBindingImpl;
import jp.tallevel.core.databinding.BackButtonLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerCellBindingImpl;
import jp.tallevel.core.databinding.BannerImageLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerVideoLayoutBindingImpl;
import jp.tallevel.core.databinding.BannersLayoutBindingImpl;
import jp.tallevel.core.databinding.BarcodeCouponDialogBindingImpl;
import jp.tallevel.core.databinding.CassetteVideoLayoutBindingImpl;
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellEapNoneBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryGridBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryPictureCardBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.CellItemJustEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsGridBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsLabelBindingImpl;
import jp.tallevel.core.databinding.CellNavigationAccountConnectionBindingImpl;
import jp.tallevel.core.databinding.CellNavigationCountBindingImpl;
import jp.tallevel.core.databinding.CellNavigationItemBindingImpl;
import jp.tallevel.core.databinding.CellNavigationLabelBindingImpl;
import jp.tallevel.core.databinding.CellRelatedItemBindingImpl;
import jp.tallevel.core.databinding.CellStoreConditionsBindingImpl;
import jp.tallevel.core.databinding.CellStoreConditionsEmptyBindingImpl;
import jp.tallevel.core.databinding.CellStoreConditionsSectionHeaderBindingImpl;
import jp.tallevel.core.databinding.CellStoreConditionsSelectBindingImpl;
import jp.tallevel.core.databinding.CellStoreConditionsSelectEmptyBindingImpl;
import jp.tallevel.core.databinding.CellStoreListBindingImpl;
import jp.tallevel.core.databinding.CellStoreListEmptyBindingImpl;
import jp.tallevel.core.databinding.CloseButtonLayoutBindingImpl;
import jp.tallevel.core.databinding.CodePinActivityBindingImpl;
import jp.tallevel.core.databinding.CodePinBindingImpl;
import jp.tallevel.core.databinding.ContentBannerCellBindingImpl;
import jp.tallevel.core.databinding.ContentListBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBindingImpl;
import jp.tallevel.core.databinding.ContentNewsDetailBindingImpl;
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBindingImpl;
import jp.tallevel.core.databinding.CouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseConfirmCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseCouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseMemberBarcodeCellBindingImpl;
import jp.tallevel.core.databinding.CustomviewStaffstartRecommendWidgetBindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.DevelopBarcodeSettingBindingImpl;
import jp.tallevel.core.databinding.DevelopWebLoginSettingBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandsEmptyBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoreCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresEmptyBindingImpl;
import jp.tallevel.core.databinding.FragmentAccountConnectionStandardBindingImpl;
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBindingImpl;
import jp.tallevel.core.databinding.FragmentBrandContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCassetteContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCassettePageBindingImpl;
import jp.tallevel.core.databinding.FragmentContentBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponActiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponInactiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBindingImpl;
import jp.tallevel.core.databinding.FragmentFavoriteBrandsBindingImpl;
import jp.tallevel.core.databinding.FragmentItemCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentItemSearchResultsBindingImpl;
import jp.tallevel.core.databinding.FragmentMaintenanceModelBindingImpl;
import jp.tallevel.core.databinding.FragmentMgreWebviewBindingImpl;
import jp.tallevel.core.databinding.FragmentScanBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartChildCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinatesListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHomeTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartParentCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartRecommendsTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStampcardBindingImpl;
import jp.tallevel.core.databinding.FragmentStoreConditionsBindingImpl;
import jp.tallevel.core.databinding.FragmentStoreConditionsSelectBindingImpl;
import jp.tallevel.core.databinding.FragmentStoreListBindingImpl;
import jp.tallevel.core.databinding.FragmentUpdateModelBindingImpl;
import jp.tallevel.core.databinding.FragmentVersionBindingImpl;
import jp.tallevel.core.databinding.FragmentWebviewBaseBindingImpl;
import jp.tallevel.core.databinding.GridCouponCellBindingImpl;
import jp.tallevel.core.databinding.InformationCellBindingImpl;
import jp.tallevel.core.databinding.InformationDetailBindingImpl;
import jp.tallevel.core.databinding.InformationDialogBindingImpl;
import jp.tallevel.core.databinding.InformationEmptyBindingImpl;
import jp.tallevel.core.databinding.InformationListBindingImpl;
import jp.tallevel.core.databinding.ItemDetailDescriptionBindingImpl;
import jp.tallevel.core.databinding.ItemDetailImagesBindingImpl;
import jp.tallevel.core.databinding.ItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.ItemDetailTitleBindingImpl;
import jp.tallevel.core.databinding.ItemSearchViewBindingImpl;
import jp.tallevel.core.databinding.MediaViewerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannersBindingImpl;
import jp.tallevel.core.databinding.MembershipBindingImpl;
import jp.tallevel.core.databinding.MembershipCardContainerBindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13OrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCardOldBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrOrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCouponNotificationBindingImpl;
import jp.tallevel.core.databinding.MembershipInformationBindingImpl;
import jp.tallevel.core.databinding.MembershipPointBindingImpl;
import jp.tallevel.core.databinding.NewsCellBindingImpl;
import jp.tallevel.core.databinding.NewsDialogBindingImpl;
import jp.tallevel.core.databinding.NewsEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryCellBindingImpl;
import jp.tallevel.core.databinding.PointHistoryEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryHeaderBindingImpl;
import jp.tallevel.core.databinding.PointHistoryListBindingImpl;
import jp.tallevel.core.databinding.PrefectureChoiceCellBindingImpl;
import jp.tallevel.core.databinding.PrefectureListBindingImpl;
import jp.tallevel.core.databinding.ProfileBindingImpl;
import jp.tallevel.core.databinding.RelatedItemListHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptySearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartHomeTagHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartJustEmptyBindingImpl;
import jp.tallevel.core.databinding.StaffstartParentCategoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartRelatedItemCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchCategoryParentCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSnsCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDisplayCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDropdownCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffProfileViewBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupCloseConfirmDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupGetCouponDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupUsageDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardStampCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaBindingImpl;
import jp.tallevel.core.databinding.StoreAreaCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreAreaListHeaderBindingImpl;
import jp.tallevel.core.databinding.StoreConditionsMenuBindingImpl;
import jp.tallevel.core.databinding.StoreDetailBindingImpl;
import jp.tallevel.core.databinding.StoreLocationCellBindingImpl;
import jp.tallevel.core.databinding.StoreLocationEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreMapBindingImpl;
import jp.tallevel.core.databinding.StoreMapLocationInfoWindowBindingImpl;
import jp.tallevel.core.databinding.StoreSearchActivityBindingImpl;
import jp.tallevel.core.databinding.StoreSearchBindingImpl;
import jp.tallevel.core.databinding.StoreSearchCellBindingImpl;
import jp.tallevel.core.databinding.StoreSearchConditionsBindingImpl;
import jp.tallevel.core.databinding.StoreSearchEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreSearchSectionHeaderBindingImpl;
import jp.tallevel.core.databinding.StoreSearchViewBindingImpl;
import jp.tallevel.core.databinding.VideoPlayerBindingImpl;
import jp.tallevel.core.databinding.WebviewProgressDialogLayoutBindingImpl;
import jp.tallevel.core.databinding.YouTubePlayerBindingImpl;

/**
 * Subclasses DataBinderMapper and overrides the methods androidx data binding uses to create
 * bindings and to resolve tags and variable ids; collectDependencies adds the library's base
 * adapters mapper. The class has no instance fields, so any instance behaves like any other.
 * Adding a layout touches five places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method whose block of fifty covers the new id,
 * the tag string inside that case, and the same tag as a key in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are dense and start at 1 because SparseIntArray.get returns 0 for a key that was
   * never put, and getDataBinder reads 0 as "no binding for this layout". The values of these
   * constants, not the order of their declarations, decide which switch method handles a layout:
   * id n goes to the method numbered (n - 1) / 50. For this id 1 that is 0 / 50 = 0, so
   * account_connection is handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  /**
   * Id 2 also gives (2 - 1) / 50 = 0 and stays in the first block; each constant is used in
   * exactly two places, one lookup put and one switch case, and the two must name the same field.
   */
  private static final int LAYOUT_ACTIVITYBASEWEB = 2;

  private static final int LAYOUT_ACTIVITYBRANDFAVORITE = 3;

  private static final int LAYOUT_ACTIVITYCASSETTE = 4;

  private static final int LAYOUT_ACTIVITYCLOSEBUTTONMODAL = 5;

  private static final int LAYOUT_ACTIVITYCONTENTDETAIL = 6;

  private static final int LAYOUT_ACTIVITYDEDICATEDBARCODE = 7;

  private static final int LAYOUT_ACTIVITYDEVELOP = 8;

  private static final int LAYOUT_ACTIVITYEAPMODAL = 9;

  /**
   * Id 10 is what the lookup returns for R.layout.activity_main; (10 - 1) / 50 = 0, so the first
   * switch method builds ActivityMainBindingImpl, but only when the root view's tag is exactly
   * layout/activity_main_0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMGREAPPBARMODAL = 11;

  private static final int LAYOUT_ACTIVITYPROGRESSMODAL = 12;

  private static final int LAYOUT_ACTIVITYRESTORE = 13;

  private static final int LAYOUT_ACTIVITYSCAN = 14;

  private static final int LAYOUT_ACTIVITYSPLASH = 15;

  /**
   * Id 16 is the first of the activity_staffstart_* layouts, which occupy the consecutive ids 16
   * to 23, all in the first block because the highest gives 22 / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR = 16;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR = 18;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR = 19;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES = 20;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF = 21;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL = 22;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR = 23;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 24;

  private static final int LAYOUT_ACTIVITYSTORECONDITIONS = 25;

  private static final int LAYOUT_ACTIVITYSTORECONDITIONSSELECT = 26;

  private static final int LAYOUT_ACTIVITYSTOREDETAIL = 27;

  private static final int LAYOUT_ACTIVITYSTOREFAVORITES = 28;

  private static final int LAYOUT_ACTIVITYSTORELIST = 29;

  private static final int LAYOUT_ACTIVITYSTOREMAP = 30;

  private static final int LAYOUT_ACTIVITYVERSION = 31;

  /**
   * Id 32 comes right after the last activity_* id, 31; the ids run in the order of the layout
   * names, so the activity layouts take 2 to 31 with account_connection before them at 1.
   */
  private static final int LAYOUT_BACKBUTTONLAYOUT = 32;

  private static final int LAYOUT_BANNERCELL = 33;

  private static final int LAYOUT_BANNERIMAGELAYOUT = 34;

  private static final int LAYOUT_BANNERLAYOUT = 35;

  /**
   * This field holds 37 while the next declaration holds 36. The ids follow the order of the
   * layout names, and banner_video_layout sorts before banners_layout because '_' sorts before
   * 's', whereas the field names sort BANNERS before BANNERV. Only the values matter at run time:
   * each must be unique, lie between 1 and 207, and be used by the put and the case of the same
   * layout.
   */
  private static final int LAYOUT_BANNERSLAYOUT = 37;

  /**
   * Value 36 sits between 35 and 37, so both banner ids stay in the first block: (36 - 1) / 50 = 0
   * and (37 - 1) / 50 = 0.
   */
  private static final int LAYOUT_BANNERVIDEOLAYOUT = 36;

  private static final int LAYOUT_BARCODECOUPONDIALOG = 38;

  private static final int LAYOUT_CASSETTEVIDEOLAYOUT = 39;

  private static final int LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE = 40;

  private static final int LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE = 41;

  private static final int LAYOUT_CELLEAPNONE = 42;

  private static final int LAYOUT_CELLITEMCATEGORY = 43;

  private static final int LAYOUT_CELLITEMCATEGORYEMPTY = 44;

  private static final int LAYOUT_CELLITEMCATEGORYGRID = 45;

  private static final int LAYOUT_CELLITEMCATEGORYPICTURECARD = 46;

  private static final int LAYOUT_CELLITEMCHILDCATEGORY = 47;

  private static final int LAYOUT_CELLITEMCHILDCATEGORYEMPTY = 48;

  private static final int LAYOUT_CELLITEMDETAILSPEC = 49;

  /**
   * Id 50 is the last one in the first block, since (50 - 1) / 50 = 0. Every block's case list
   * must hold exactly the ids whose (n - 1) / 50 equals the number of its method, so a renumbering
   * that moves an id across a multiple of fifty must move its case to the neighbouring method as
   * well.
   */
  private static final int LAYOUT_CELLITEMJUSTEMPTY = 50;

  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1. A
   * case placed in the wrong method would never be reached, because getDataBinder chooses the
   * method only from this arithmetic and the chosen method's switch would fall through to return
   * null.
   */
  private static final int LAYOUT_CELLITEMSEARCHRESULTSGRID = 51;

  private static final int LAYOUT_CELLITEMSEARCHRESULTSLABEL = 52;

  private static final int LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION = 53;

  private static final int LAYOUT_CELLNAVIGATIONCOUNT = 54;

  private static final int LAYOUT_CELLNAVIGATIONITEM = 55;

  private static final int LAYOUT_CELLNAVIGATIONLABEL = 56;

  private static final int LAYOUT_CELLRELATEDITEM = 57;

  private static final int LAYOUT_CELLSTORECONDITIONS = 58;

  private static final int LAYOUT_CELLSTORECONDITIONSEMPTY = 59;

  private static final int LAYOUT_CELLSTORECONDITIONSSECTIONHEADER = 60;

  private static final int LAYOUT_CELLSTORECONDITIONSSELECT = 61;

  private static final int LAYOUT_CELLSTORECONDITIONSSELECTEMPTY = 62;

  private static final int LAYOUT_CELLSTORELIST = 63;

  private static final int LAYOUT_CELLSTORELISTEMPTY = 64;

  private static final int LAYOUT_CLOSEBUTTONLAYOUT = 65;

  /**
   * code_pin gets 66 and code_pin_activity 67; one name is a prefix of the other, but they are
   * separate resources with separate ids, separate cases and separate tag strings.
   */
  private static final int LAYOUT_CODEPIN = 66;

  private static final int LAYOUT_CODEPINACTIVITY = 67;

  private static final int LAYOUT_CONTENTBANNERCELL = 68;

  private static final int LAYOUT_CONTENTLIST = 69;

  private static final int LAYOUT_CONTENTNEWSCELL = 70;

  private static final int LAYOUT_CONTENTNEWSCELLMULTICOLUMN = 71;

  private static final int LAYOUT_CONTENTNEWSDETAIL = 72;

  private static final int LAYOUT_CONTENTNEWSPICTURECARDCELL = 73;

  private static final int LAYOUT_COUPONCELL = 74;

  private static final int LAYOUT_COUPONMULTIPLEUSECONFIRMCELL = 75;

  private static final int LAYOUT_COUPONMULTIPLEUSECOUPONCELL = 76;

  private static final int LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL = 77;

  private static final int LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET = 78;

  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13 = 79;

  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDQR = 80;

  private static final int LAYOUT_DEVELOPBARCODESETTING = 81;

  private static final int LAYOUT_DEVELOPWEBLOGINSETTING = 82;

  private static final int LAYOUT_FAVORITEBRANDCELL = 83;

  private static final int LAYOUT_FAVORITEBRANDSEMPTY = 84;

  private static final int LAYOUT_FAVORITESTORECELL = 85;

  private static final int LAYOUT_FAVORITESTORES = 86;

  private static final int LAYOUT_FAVORITESTORESEMPTY = 87;

  private static final int LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD = 88;

  private static final int LAYOUT_FRAGMENTBARCODEQRCOUPON = 89;

  private static final int LAYOUT_FRAGMENTBRANDCONTAINER = 90;

  private static final int LAYOUT_FRAGMENTCASSETTECONTAINER = 91;

  private static final int LAYOUT_FRAGMENTCASSETTEPAGE = 92;

  private static final int LAYOUT_FRAGMENTCONTENT = 93;

  private static final int LAYOUT_FRAGMENTCOUPONACTIVELIST = 94;

  private static final int LAYOUT_FRAGMENTCOUPONCONTAINER = 95;

  private static final int LAYOUT_FRAGMENTCOUPONDETAIL = 96;

  private static final int LAYOUT_FRAGMENTCOUPONINACTIVELIST = 97;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM = 98;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY = 99;

  /**
   * Id 100 gives 99 / 50 = 1 and is the last id served by the second switch method; the next id,
   * 101, gives 100 / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTFAVORITEBRANDS = 100;

  private static final int LAYOUT_FRAGMENTITEMCATEGORY = 101;

  private static final int LAYOUT_FRAGMENTITEMCHILDCATEGORY = 102;

  private static final int LAYOUT_FRAGMENTITEMDETAIL = 103;

  private static final int LAYOUT_FRAGMENTITEMSEARCHRESULTS = 104;

  private static final int LAYOUT_FRAGMENTMAINTENANCEMODEL = 105;

  private static final int LAYOUT_FRAGMENTMGREWEBVIEW = 106;

  /**
   * Id 107 belongs to fragment_scan; (107 - 1) / 50 = 2 routes it to internalGetViewDataBinding2,
   * the worked example used at getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTSCAN = 107;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR = 108;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR = 109;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCONTAINER = 110;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL = 111;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST = 112;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR = 113;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTHOMETAB = 114;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR = 115;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR = 116;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB = 117;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES = 118;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF = 119;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL = 120;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST = 121;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR = 122;

  private static final int LAYOUT_FRAGMENTSTAMPCARD = 123;

  private static final int LAYOUT_FRAGMENTSTORECONDITIONS = 124;

  private static final int LAYOUT_FRAGMENTSTORECONDITIONSSELECT = 125;

  private static final int LAYOUT_FRAGMENTSTORELIST = 126;

  private static final int LAYOUT_FRAGMENTUPDATEMODEL = 127;

  private static final int LAYOUT_FRAGMENTVERSION = 128;

  private static final int LAYOUT_FRAGMENTWEBVIEWBASE = 129;

  private static final int LAYOUT_GRIDCOUPONCELL = 130;

  private static final int LAYOUT_INFORMATIONCELL = 131;

  private static final int LAYOUT_INFORMATIONDETAIL = 132;

  private static final int LAYOUT_INFORMATIONDIALOG = 133;

  private static final int LAYOUT_INFORMATIONEMPTY = 134;

  private static final int LAYOUT_INFORMATIONLIST = 135;

  private static final int LAYOUT_ITEMDETAILDESCRIPTION = 136;

  private static final int LAYOUT_ITEMDETAILIMAGES = 137;

  private static final int LAYOUT_ITEMDETAILSPEC = 138;

  private static final int LAYOUT_ITEMDETAILTITLE = 139;

  private static final int LAYOUT_ITEMSEARCHVIEW = 140;

  private static final int LAYOUT_MEDIAVIEWER = 141;

  /**
   * Id 142 is for the layout named just membership; the longer membership_* layouts take 143 to
   * 153, each with its own constant and its own exact tag.
   */
  private static final int LAYOUT_MEMBERSHIP = 142;

  private static final int LAYOUT_MEMBERSHIPBANNER = 143;

  private static final int LAYOUT_MEMBERSHIPBANNERS = 144;

  private static final int LAYOUT_MEMBERSHIPCARDCONTAINER = 145;

  private static final int LAYOUT_MEMBERSHIPCARDEAN13 = 146;

  private static final int LAYOUT_MEMBERSHIPCARDEAN13ORIG = 147;

  private static final int LAYOUT_MEMBERSHIPCARDOLD = 148;

  private static final int LAYOUT_MEMBERSHIPCARDQR = 149;

  /**
   * (150 - 1) / 50 = 2 keeps id 150 in the third block; the next id, 151, gives 150 / 50 = 3 and
   * starts the fourth.
   */
  private static final int LAYOUT_MEMBERSHIPCARDQRORIG = 150;

  private static final int LAYOUT_MEMBERSHIPCOUPONNOTIFICATION = 151;

  private static final int LAYOUT_MEMBERSHIPINFORMATION = 152;

  private static final int LAYOUT_MEMBERSHIPPOINT = 153;

  private static final int LAYOUT_NEWSCELL = 154;

  private static final int LAYOUT_NEWSDIALOG = 155;

  private static final int LAYOUT_NEWSEMPTY = 156;

  private static final int LAYOUT_POINTHISTORYCELL = 157;

  private static final int LAYOUT_POINTHISTORYEMPTY = 158;

  private static final int LAYOUT_POINTHISTORYHEADER = 159;

  private static final int LAYOUT_POINTHISTORYLIST = 160;

  private static final int LAYOUT_PREFECTURECHOICECELL = 161;

  private static final int LAYOUT_PREFECTURELIST = 162;

  private static final int LAYOUT_PROFILE = 163;

  private static final int LAYOUT_RELATEDITEMLISTHEADER = 164;

  private static final int LAYOUT_STAFFSTARTCOORDINATESCELL = 165;

  private static final int LAYOUT_STAFFSTARTEMPTYMESSAGECELL = 166;

  private static final int LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL = 167;

  private static final int LAYOUT_STAFFSTARTHOMETAGHEADER = 168;

  private static final int LAYOUT_STAFFSTARTJUSTEMPTY = 169;

  private static final int LAYOUT_STAFFSTARTPARENTCATEGORYCELL = 170;

  private static final int LAYOUT_STAFFSTARTRELATEDITEMCELL = 171;

  private static final int LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL = 172;

  private static final int LAYOUT_STAFFSTARTSEARCHHISTORYCELL = 173;

  private static final int LAYOUT_STAFFSTARTSEARCHSELECTORCELL = 174;

  private static final int LAYOUT_STAFFSTARTSNSCELL = 175;

  private static final int LAYOUT_STAFFSTARTSORTDISPLAYCELL = 176;

  private static final int LAYOUT_STAFFSTARTSORTDROPDOWNCELL = 177;

  private static final int LAYOUT_STAFFSTARTSTAFFCELL = 178;

  private static final int LAYOUT_STAFFSTARTSTAFFPROFILEVIEW = 179;

  private static final int LAYOUT_STAFFSTARTTAGCELL = 180;

  private static final int LAYOUT_STAFFSTARTTAGSELECTORCELL = 181;

  private static final int LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL = 182;

  private static final int LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG = 183;

  private static final int LAYOUT_STAMPCARDPOPUPDIALOG = 184;

  private static final int LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG = 185;

  private static final int LAYOUT_STAMPCARDPOPUPUSAGEDIALOG = 186;

  private static final int LAYOUT_STAMPCARDSTAMPCELL = 187;

  private static final int LAYOUT_STOREAREA = 188;

  private static final int LAYOUT_STOREAREACELL = 189;

  private static final int LAYOUT_STOREAREAEMPTY = 190;

  private static final int LAYOUT_STOREAREALISTHEADER = 191;

  private static final int LAYOUT_STORECONDITIONSMENU = 192;

  private static final int LAYOUT_STOREDETAIL = 193;

  private static final int LAYOUT_STORELOCATIONCELL = 194;

  private static final int LAYOUT_STORELOCATIONEMPTY = 195;

  private static final int LAYOUT_STOREMAP = 196;

  private static final int LAYOUT_STOREMAPLOCATIONINFOWINDOW = 197;

  private static final int LAYOUT_STORESEARCH = 198;

  private static final int LAYOUT_STORESEARCHACTIVITY = 199;

  /**
   * 199 / 50 = 3, so id 200 is the last of the fourth block; ids 201 to 207 remain for the fifth
   * method.
   */
  private static final int LAYOUT_STORESEARCHCELL = 200;

  private static final int LAYOUT_STORESEARCHCONDITIONS = 201;

  private static final int LAYOUT_STORESEARCHEMPTY = 202;

  private static final int LAYOUT_STORESEARCHSECTIONHEADER = 203;

  private static final int LAYOUT_STORESEARCHVIEW = 204;

  private static final int LAYOUT_VIDEOPLAYER = 205;

  private static final int LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT = 206;

  /**
   * 207 is the highest id and equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to InnerLayoutIdLookup.sKeys. (207 - 1) / 50 = 4 is the highest block getDataBinder
   * dispatches; an id of 251 or more would give 5, which has no dispatch case, so getDataBinder
   * would return null for it.
   */
  private static final int LAYOUT_YOUTUBEPLAYER = 207;

  /**
   * Keys are R.layout resource ids and values are the internal ids declared above. SparseIntArray
   * keeps its keys sorted and finds them by binary search, and get returns 0 for a key that was
   * never put, which is why no internal id is 0. The capacity of 207 equals the number of puts
   * below. Any layout id not put below comes back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(207);

  static {
    // This block runs once when the class is initialised, before any method can read the table,
    // and each put pairs one resource id with one internal id. Two puts with the same resource id
    // would keep only the later value, and two resource ids mapped to one internal id would both
    // build the same binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_web, LAYOUT_ACTIVITYBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_brand_favorite, LAYOUT_ACTIVITYBRANDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cassette, LAYOUT_ACTIVITYCASSETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_close_button_modal, LAYOUT_ACTIVITYCLOSEBUTTONMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_detail, LAYOUT_ACTIVITYCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dedicated_barcode, LAYOUT_ACTIVITYDEDICATEDBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_develop, LAYOUT_ACTIVITYDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eap_modal, LAYOUT_ACTIVITYEAPMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mgre_appbar_modal, LAYOUT_ACTIVITYMGREAPPBARMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_progress_modal, LAYOUT_ACTIVITYPROGRESSMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_restore, LAYOUT_ACTIVITYRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    // The eight activity_staffstart_* resources map to 16 to 23 in name order; their binding
    // classes are all constructed in the first switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_category_selector, LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_coordinate_detail, LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_height_selector, LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_item_selector, LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_search_coordinates, LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_search_staff, LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_staff_detail, LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_tag_selector, LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stampcard, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_conditions, LAYOUT_ACTIVITYSTORECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_conditions_select, LAYOUT_ACTIVITYSTORECONDITIONSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_detail, LAYOUT_ACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_favorites, LAYOUT_ACTIVITYSTOREFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_list, LAYOUT_ACTIVITYSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_map, LAYOUT_ACTIVITYSTOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.back_button_layout, LAYOUT_BACKBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_cell, LAYOUT_BANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_image_layout, LAYOUT_BANNERIMAGELAYOUT);
    // The three banner puts show that pairing, not declaration order, matters: banner_layout gets
    // 35, banner_video_layout 36 and banners_layout 37, each through the constant whose case
    // builds the matching binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_layout, LAYOUT_BANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_video_layout, LAYOUT_BANNERVIDEOLAYOUT);
    // banners_layout maps to 37 even though the field holding 37 is declared before the one
    // holding 36.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banners_layout, LAYOUT_BANNERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_coupon_dialog, LAYOUT_BARCODECOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cassette_video_layout, LAYOUT_CASSETTEVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coupon_active_empty_message, LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coupon_inactive_empty_message, LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_eap_none, LAYOUT_CELLEAPNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category, LAYOUT_CELLITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_empty, LAYOUT_CELLITEMCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_grid, LAYOUT_CELLITEMCATEGORYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_picture_card, LAYOUT_CELLITEMCATEGORYPICTURECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_child_category, LAYOUT_CELLITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_child_category_empty, LAYOUT_CELLITEMCHILDCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_detail_spec, LAYOUT_CELLITEMDETAILSPEC);
    // cell_item_just_empty maps to 50, the last id handled by the first switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_just_empty, LAYOUT_CELLITEMJUSTEMPTY);
    // cell_item_search_results_grid maps to 51, the first id handled by the second switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_search_results_grid, LAYOUT_CELLITEMSEARCHRESULTSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_search_results_label, LAYOUT_CELLITEMSEARCHRESULTSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_account_connection, LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_count, LAYOUT_CELLNAVIGATIONCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_item, LAYOUT_CELLNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_label, LAYOUT_CELLNAVIGATIONLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_related_item, LAYOUT_CELLRELATEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_conditions, LAYOUT_CELLSTORECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_conditions_empty, LAYOUT_CELLSTORECONDITIONSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_conditions_section_header, LAYOUT_CELLSTORECONDITIONSSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_conditions_select, LAYOUT_CELLSTORECONDITIONSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_conditions_select_empty, LAYOUT_CELLSTORECONDITIONSSELECTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_list, LAYOUT_CELLSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_store_list_empty, LAYOUT_CELLSTORELISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.close_button_layout, LAYOUT_CLOSEBUTTONLAYOUT);
    // code_pin maps to 66 and the next put maps code_pin_activity to 67; the lookup is by exact
    // resource id, so the shared prefix of the names plays no part.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_pin, LAYOUT_CODEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_pin_activity, LAYOUT_CODEPINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_banner_cell, LAYOUT_CONTENTBANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_list, LAYOUT_CONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_cell, LAYOUT_CONTENTNEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_cell_multi_column, LAYOUT_CONTENTNEWSCELLMULTICOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_detail, LAYOUT_CONTENTNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_picture_card_cell, LAYOUT_CONTENTNEWSPICTURECARDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_cell, LAYOUT_COUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_confirm_cell, LAYOUT_COUPONMULTIPLEUSECONFIRMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_coupon_cell, LAYOUT_COUPONMULTIPLEUSECOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_member_barcode_cell, LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customview_staffstart_recommend_widget, LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dedicated_membership_card_ean13, LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dedicated_membership_card_qr, LAYOUT_DEDICATEDMEMBERSHIPCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_barcode_setting, LAYOUT_DEVELOPBARCODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_web_login_setting, LAYOUT_DEVELOPWEBLOGINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_brand_cell, LAYOUT_FAVORITEBRANDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_brands_empty, LAYOUT_FAVORITEBRANDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_store_cell, LAYOUT_FAVORITESTORECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_stores, LAYOUT_FAVORITESTORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_stores_empty, LAYOUT_FAVORITESTORESEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_connection_standard, LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_qr_coupon, LAYOUT_FRAGMENTBARCODEQRCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brand_container, LAYOUT_FRAGMENTBRANDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cassette_container, LAYOUT_FRAGMENTCASSETTECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cassette_page, LAYOUT_FRAGMENTCASSETTEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_active_list, LAYOUT_FRAGMENTCOUPONACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_container, LAYOUT_FRAGMENTCOUPONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_detail, LAYOUT_FRAGMENTCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_inactive_list, LAYOUT_FRAGMENTCOUPONINACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_multiple_use_confirm, LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_multiple_use_display, LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY);
    // fragment_favorite_brands maps to 100, the last id of the second block; the
    // fragment_item_category put that follows maps to 101 and starts the third.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_brands, LAYOUT_FRAGMENTFAVORITEBRANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_category, LAYOUT_FRAGMENTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_child_category, LAYOUT_FRAGMENTITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_detail, LAYOUT_FRAGMENTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_search_results, LAYOUT_FRAGMENTITEMSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintenance_model, LAYOUT_FRAGMENTMAINTENANCEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mgre_webview, LAYOUT_FRAGMENTMGREWEBVIEW);
    // fragment_scan maps to 107; this is the pair traced in the getDataBinder comment.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_child_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_container, LAYOUT_FRAGMENTSTAFFSTARTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_coordinate_detail, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_coordinates_list, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_height_selector, LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_home_tab, LAYOUT_FRAGMENTSTAFFSTARTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_item_selector, LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_parent_category_selector, LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_recommends_tab, LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_search_coordinates, LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_search_staff, LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_staff_detail, LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_staff_list, LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_tag_selector, LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stampcard, LAYOUT_FRAGMENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_conditions, LAYOUT_FRAGMENTSTORECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_conditions_select, LAYOUT_FRAGMENTSTORECONDITIONSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_list, LAYOUT_FRAGMENTSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_model, LAYOUT_FRAGMENTUPDATEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version, LAYOUT_FRAGMENTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_base, LAYOUT_FRAGMENTWEBVIEWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_coupon_cell, LAYOUT_GRIDCOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_cell, LAYOUT_INFORMATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_detail, LAYOUT_INFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_dialog, LAYOUT_INFORMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_empty, LAYOUT_INFORMATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_list, LAYOUT_INFORMATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_description, LAYOUT_ITEMDETAILDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_images, LAYOUT_ITEMDETAILIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_spec, LAYOUT_ITEMDETAILSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_title, LAYOUT_ITEMDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_view, LAYOUT_ITEMSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_viewer, LAYOUT_MEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership, LAYOUT_MEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_banner, LAYOUT_MEMBERSHIPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_banners, LAYOUT_MEMBERSHIPBANNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_container, LAYOUT_MEMBERSHIPCARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_ean13, LAYOUT_MEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_ean13_orig, LAYOUT_MEMBERSHIPCARDEAN13ORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_old, LAYOUT_MEMBERSHIPCARDOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_qr, LAYOUT_MEMBERSHIPCARDQR);
    // membership_card_qr_orig maps to 150, closing the third block;
    // membership_coupon_notification, next, maps to 151.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_qr_orig, LAYOUT_MEMBERSHIPCARDQRORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_coupon_notification, LAYOUT_MEMBERSHIPCOUPONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_information, LAYOUT_MEMBERSHIPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_point, LAYOUT_MEMBERSHIPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_cell, LAYOUT_NEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_dialog, LAYOUT_NEWSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_empty, LAYOUT_NEWSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_cell, LAYOUT_POINTHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_empty, LAYOUT_POINTHISTORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_header, LAYOUT_POINTHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_list, LAYOUT_POINTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prefecture_choice_cell, LAYOUT_PREFECTURECHOICECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prefecture_list, LAYOUT_PREFECTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile, LAYOUT_PROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_item_list_header, LAYOUT_RELATEDITEMLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_coordinates_cell, LAYOUT_STAFFSTARTCOORDINATESCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_empty_message_cell, LAYOUT_STAFFSTARTEMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_empty_search_history_cell, LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_home_tag_header, LAYOUT_STAFFSTARTHOMETAGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_just_empty, LAYOUT_STAFFSTARTJUSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_parent_category_cell, LAYOUT_STAFFSTARTPARENTCATEGORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_related_item_cell, LAYOUT_STAFFSTARTRELATEDITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_category_parent_cell, LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_history_cell, LAYOUT_STAFFSTARTSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_selector_cell, LAYOUT_STAFFSTARTSEARCHSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sns_cell, LAYOUT_STAFFSTARTSNSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sort_display_cell, LAYOUT_STAFFSTARTSORTDISPLAYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sort_dropdown_cell, LAYOUT_STAFFSTARTSORTDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_staff_cell, LAYOUT_STAFFSTARTSTAFFCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_staff_profile_view, LAYOUT_STAFFSTARTSTAFFPROFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_cell, LAYOUT_STAFFSTARTTAGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_selector_cell, LAYOUT_STAFFSTARTTAGSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_selector_empty_message_cell, LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_close_confirm_dialog, LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_dialog, LAYOUT_STAMPCARDPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_get_coupon_dialog, LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_usage_dialog, LAYOUT_STAMPCARDPOPUPUSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_stamp_cell, LAYOUT_STAMPCARDSTAMPCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area, LAYOUT_STOREAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_cell, LAYOUT_STOREAREACELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_empty, LAYOUT_STOREAREAEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_list_header, LAYOUT_STOREAREALISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_conditions_menu, LAYOUT_STORECONDITIONSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_detail, LAYOUT_STOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_location_cell, LAYOUT_STORELOCATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_location_empty, LAYOUT_STORELOCATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_map, LAYOUT_STOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_map_location_info_window, LAYOUT_STOREMAPLOCATIONINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search, LAYOUT_STORESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_activity, LAYOUT_STORESEARCHACTIVITY);
    // store_search_cell maps to 200, the last id of the fourth block; the last seven puts fill 201
    // to 207.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_cell, LAYOUT_STORESEARCHCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_conditions, LAYOUT_STORESEARCHCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_empty, LAYOUT_STORESEARCHEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_section_header, LAYOUT_STORESEARCHSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_view, LAYOUT_STORESEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_player, LAYOUT_VIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_progress_dialog_layout, LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT);
    // Last of the 207 puts; after it the table is complete and is only read through get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.you_tube_player, LAYOUT_YOUTUBEPLAYER);
  }

  /**
   * Handles internal ids 1 to 50, the block getDataBinder selects when (internalId - 1) / 50 is 0.
   * Each case returns a new binding for view only if tag is exactly the string layout/<name>_0 for
   * that layout, and otherwise throws IllegalArgumentException naming the layout and the tag
   * received, so a view whose tag names another layout fails instead of being bound to the wrong
   * class. component is passed unchanged to the binding constructor.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only ids 1 to 50 have cases here; an id outside that range matches none and falls through to
    // the final return.
    switch(internalId) {
      // For id 1 the tag must equal layout/account_connection_0. The string literal is the
      // receiver of equals, so a tag of any other type, such as an Integer, simply compares false
      // and leads to the exception rather than to a ClassCastException.
      case  LAYOUT_ACCOUNTCONNECTION: {
        if ("layout/account_connection_0".equals(tag)) {
          return new AccountConnectionBindingImpl(component, view);
        }
        // The message embeds tag through string concatenation, which calls its toString; tag is
        // never null here because getDataBinder has already thrown for a null tag.
        throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
      }
      // Id 2: the tag must be layout/activity_base_web_0. The _0 suffix is part of the compared
      // string, so a tag with any other suffix throws below.
      case  LAYOUT_ACTIVITYBASEWEB: {
        if ("layout/activity_base_web_0".equals(tag)) {
          return new ActivityBaseWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBRANDFAVORITE: {
        if ("layout/activity_brand_favorite_0".equals(tag)) {
          return new ActivityBrandFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_brand_favorite is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASSETTE: {
        if ("layout/activity_cassette_0".equals(tag)) {
          return new ActivityCassetteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cassette is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOSEBUTTONMODAL: {
        if ("layout/activity_close_button_modal_0".equals(tag)) {
          return new ActivityCloseButtonModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_button_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTENTDETAIL: {
        if ("layout/activity_content_detail_0".equals(tag)) {
          return new ActivityContentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEDICATEDBARCODE: {
        if ("layout/activity_dedicated_barcode_0".equals(tag)) {
          return new ActivityDedicatedBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dedicated_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVELOP: {
        if ("layout/activity_develop_0".equals(tag)) {
          return new ActivityDevelopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_develop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEAPMODAL: {
        if ("layout/activity_eap_modal_0".equals(tag)) {
          return new ActivityEapModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eap_modal is invalid. Received: " + tag);
      }
      // Id 10: a root tagged layout/activity_main_0 becomes an ActivityMainBindingImpl built on
      // that view and the given component.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMGREAPPBARMODAL: {
        if ("layout/activity_mgre_appbar_modal_0".equals(tag)) {
          return new ActivityMgreAppbarModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mgre_appbar_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROGRESSMODAL: {
        if ("layout/activity_progress_modal_0".equals(tag)) {
          return new ActivityProgressModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_progress_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESTORE: {
        if ("layout/activity_restore_0".equals(tag)) {
          return new ActivityRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          return new ActivityScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      // Id 15: activity_splash follows the same rule as every case here: an exact tag match
      // returns a fresh binding, anything else throws.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // Id 16, the first of eight staffstart activity cases; each compares the full tag, so
      // layout/activity_staffstart_category_selector_0 is not accepted by any of the other seven.
      case  LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/activity_staffstart_category_selector_0".equals(tag)) {
          return new ActivityStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/activity_staffstart_coordinate_detail_0".equals(tag)) {
          return new ActivityStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/activity_staffstart_height_selector_0".equals(tag)) {
          return new ActivityStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR: {
        if ("layout/activity_staffstart_item_selector_0".equals(tag)) {
          return new ActivityStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/activity_staffstart_search_coordinates_0".equals(tag)) {
          return new ActivityStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_coordinates is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF: {
        if ("layout/activity_staffstart_search_staff_0".equals(tag)) {
          return new ActivityStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL: {
        if ("layout/activity_staffstart_staff_detail_0".equals(tag)) {
          return new ActivityStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR: {
        if ("layout/activity_staffstart_tag_selector_0".equals(tag)) {
          return new ActivityStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_tag_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAMPCARD: {
        if ("layout/activity_stampcard_0".equals(tag)) {
          return new ActivityStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORECONDITIONS: {
        if ("layout/activity_store_conditions_0".equals(tag)) {
          return new ActivityStoreConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORECONDITIONSSELECT: {
        if ("layout/activity_store_conditions_select_0".equals(tag)) {
          return new ActivityStoreConditionsSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_conditions_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREDETAIL: {
        if ("layout/activity_store_detail_0".equals(tag)) {
          return new ActivityStoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREFAVORITES: {
        if ("layout/activity_store_favorites_0".equals(tag)) {
          return new ActivityStoreFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORELIST: {
        if ("layout/activity_store_list_0".equals(tag)) {
          return new ActivityStoreListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREMAP: {
        if ("layout/activity_store_map_0".equals(tag)) {
          return new ActivityStoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERSION: {
        if ("layout/activity_version_0".equals(tag)) {
          return new ActivityVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
      }
      // Id 32: back_button_layout needs layout/back_button_layout_0; close_button_layout has its
      // own case in the next block at id 65.
      case  LAYOUT_BACKBUTTONLAYOUT: {
        if ("layout/back_button_layout_0".equals(tag)) {
          return new BackButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for back_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERCELL: {
        if ("layout/banner_cell_0".equals(tag)) {
          return new BannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERIMAGELAYOUT: {
        if ("layout/banner_image_layout_0".equals(tag)) {
          return new BannerImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERLAYOUT: {
        if ("layout/banner_layout_0".equals(tag)) {
          return new BannerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_layout is invalid. Received: " + tag);
      }
      // Case order inside a switch does not matter: id 36 is matched here by value, and id 37 in
      // the next case, so banner_video_layout and banners_layout each reach their own constructor
      // whatever order their fields were declared in.
      case  LAYOUT_BANNERVIDEOLAYOUT: {
        if ("layout/banner_video_layout_0".equals(tag)) {
          return new BannerVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERSLAYOUT: {
        if ("layout/banners_layout_0".equals(tag)) {
          return new BannersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banners_layout is invalid. Received: " + tag);
      }
      // Id 38: barcode_coupon_dialog is checked against layout/barcode_coupon_dialog_0 before
      // BarcodeCouponDialogBindingImpl is built.
      case  LAYOUT_BARCODECOUPONDIALOG: {
        if ("layout/barcode_coupon_dialog_0".equals(tag)) {
          return new BarcodeCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for barcode_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CASSETTEVIDEOLAYOUT: {
        if ("layout/cassette_video_layout_0".equals(tag)) {
          return new CassetteVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cassette_video_layout is invalid. Received: " + tag);
      }
      // Ids 40 and 41 differ only in active versus inactive; exact comparison keeps them apart.
      case  LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_active_empty_message_0".equals(tag)) {
          return new CellCouponActiveEmptyMessageBindingImpl(component, view);
        }
        // Worked failure: a view tagged layout/cell_coupon_inactive_empty_message_0 passed with
        // the id for the active layout reaches this line and the exception reads "The tag for
        // cell_coupon_active_empty_message is invalid. Received:
        // layout/cell_coupon_inactive_empty_message_0".
        throw new IllegalArgumentException("The tag for cell_coupon_active_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_inactive_empty_message_0".equals(tag)) {
          return new CellCouponInactiveEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_coupon_inactive_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLEAPNONE: {
        if ("layout/cell_eap_none_0".equals(tag)) {
          return new CellEapNoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_eap_none is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORY: {
        if ("layout/cell_item_category_0".equals(tag)) {
          return new CellItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYEMPTY: {
        if ("layout/cell_item_category_empty_0".equals(tag)) {
          return new CellItemCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYGRID: {
        if ("layout/cell_item_category_grid_0".equals(tag)) {
          return new CellItemCategoryGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYPICTURECARD: {
        if ("layout/cell_item_category_picture_card_0".equals(tag)) {
          return new CellItemCategoryPictureCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_picture_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORY: {
        if ("layout/cell_item_child_category_0".equals(tag)) {
          return new CellItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORYEMPTY: {
        if ("layout/cell_item_child_category_empty_0".equals(tag)) {
          return new CellItemChildCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMDETAILSPEC: {
        if ("layout/cell_item_detail_spec_0".equals(tag)) {
          return new CellItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_detail_spec is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this block; cell_item_just_empty appears both in the tag string
      // and in the error message.
      case  LAYOUT_CELLITEMJUSTEMPTY: {
        if ("layout/cell_item_just_empty_0".equals(tag)) {
          return new CellItemJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_just_empty is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch, that is when it lies outside 1 to
    // 50; getDataBinder passes only ids from 1 to 50 here, and each of them has a case above that
    // returns or throws.
    return null;
  }

  /**
   * Serves internal ids 51 to 100, chosen when (internalId - 1) / 50 is 1, with the same rule as
   * the first block: an exact tag match builds the binding and any other tag throws
   * IllegalArgumentException naming the layout.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the first of this block: (51 - 1) / 50 = 1. The tag must be
      // layout/cell_item_search_results_grid_0.
      case  LAYOUT_CELLITEMSEARCHRESULTSGRID: {
        if ("layout/cell_item_search_results_grid_0".equals(tag)) {
          return new CellItemSearchResultsGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMSEARCHRESULTSLABEL: {
        if ("layout/cell_item_search_results_label_0".equals(tag)) {
          return new CellItemSearchResultsLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_label is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION: {
        if ("layout/cell_navigation_account_connection_0".equals(tag)) {
          return new CellNavigationAccountConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_account_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONCOUNT: {
        if ("layout/cell_navigation_count_0".equals(tag)) {
          return new CellNavigationCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_count is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONITEM: {
        if ("layout/cell_navigation_item_0".equals(tag)) {
          return new CellNavigationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONLABEL: {
        if ("layout/cell_navigation_label_0".equals(tag)) {
          return new CellNavigationLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_label is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLRELATEDITEM: {
        if ("layout/cell_related_item_0".equals(tag)) {
          return new CellRelatedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_related_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORECONDITIONS: {
        if ("layout/cell_store_conditions_0".equals(tag)) {
          return new CellStoreConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORECONDITIONSEMPTY: {
        if ("layout/cell_store_conditions_empty_0".equals(tag)) {
          return new CellStoreConditionsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_conditions_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORECONDITIONSSECTIONHEADER: {
        if ("layout/cell_store_conditions_section_header_0".equals(tag)) {
          return new CellStoreConditionsSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_conditions_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORECONDITIONSSELECT: {
        if ("layout/cell_store_conditions_select_0".equals(tag)) {
          return new CellStoreConditionsSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_conditions_select is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORECONDITIONSSELECTEMPTY: {
        if ("layout/cell_store_conditions_select_empty_0".equals(tag)) {
          return new CellStoreConditionsSelectEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_conditions_select_empty is invalid. Received: " + tag);
      }
      // Ids 63 and 64: cell_store_list and cell_store_list_empty have separate cases, and
      // layout/cell_store_list_0 does not match the longer tag of the empty variant.
      case  LAYOUT_CELLSTORELIST: {
        if ("layout/cell_store_list_0".equals(tag)) {
          return new CellStoreListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSTORELISTEMPTY: {
        if ("layout/cell_store_list_empty_0".equals(tag)) {
          return new CellStoreListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_store_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOSEBUTTONLAYOUT: {
        if ("layout/close_button_layout_0".equals(tag)) {
          return new CloseButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for close_button_layout is invalid. Received: " + tag);
      }
      // Ids 66 and 67: layout/code_pin_0 never matches the code_pin_activity case and
      // layout/code_pin_activity_0 never matches this one, because equals compares whole strings.
      case  LAYOUT_CODEPIN: {
        if ("layout/code_pin_0".equals(tag)) {
          return new CodePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_CODEPINACTIVITY: {
        if ("layout/code_pin_activity_0".equals(tag)) {
          return new CodePinActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTBANNERCELL: {
        if ("layout/content_banner_cell_0".equals(tag)) {
          return new ContentBannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTLIST: {
        if ("layout/content_list_0".equals(tag)) {
          return new ContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSCELL: {
        if ("layout/content_news_cell_0".equals(tag)) {
          return new ContentNewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSCELLMULTICOLUMN: {
        if ("layout/content_news_cell_multi_column_0".equals(tag)) {
          return new ContentNewsCellMultiColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell_multi_column is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSDETAIL: {
        if ("layout/content_news_detail_0".equals(tag)) {
          return new ContentNewsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSPICTURECARDCELL: {
        if ("layout/content_news_picture_card_cell_0".equals(tag)) {
          return new ContentNewsPictureCardCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_picture_card_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONCELL: {
        if ("layout/coupon_cell_0".equals(tag)) {
          return new CouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECONFIRMCELL: {
        if ("layout/coupon_multiple_use_confirm_cell_0".equals(tag)) {
          return new CouponMultipleUseConfirmCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_confirm_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECOUPONCELL: {
        if ("layout/coupon_multiple_use_coupon_cell_0".equals(tag)) {
          return new CouponMultipleUseCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL: {
        if ("layout/coupon_multiple_use_member_barcode_cell_0".equals(tag)) {
          return new CouponMultipleUseMemberBarcodeCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_member_barcode_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET: {
        if ("layout/customview_staffstart_recommend_widget_0".equals(tag)) {
          return new CustomviewStaffstartRecommendWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customview_staffstart_recommend_widget is invalid. Received: " + tag);
      }
      // Id 79: dedicated_membership_card_ean13 builds DedicatedMembershipCardEan13BindingImpl;
      // membership_card_ean13, without the dedicated_ prefix, is a different layout handled at id
      // 146 in the third block.
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13: {
        if ("layout/dedicated_membership_card_ean13_0".equals(tag)) {
          return new DedicatedMembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDQR: {
        if ("layout/dedicated_membership_card_qr_0".equals(tag)) {
          return new DedicatedMembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVELOPBARCODESETTING: {
        if ("layout/develop_barcode_setting_0".equals(tag)) {
          return new DevelopBarcodeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for develop_barcode_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVELOPWEBLOGINSETTING: {
        if ("layout/develop_web_login_setting_0".equals(tag)) {
          return new DevelopWebLoginSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for develop_web_login_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEBRANDCELL: {
        if ("layout/favorite_brand_cell_0".equals(tag)) {
          return new FavoriteBrandCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brand_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEBRANDSEMPTY: {
        if ("layout/favorite_brands_empty_0".equals(tag)) {
          return new FavoriteBrandsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brands_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORECELL: {
        if ("layout/favorite_store_cell_0".equals(tag)) {
          return new FavoriteStoreCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_store_cell is invalid. Received: " + tag);
      }
      // Id 86: favorite_stores needs layout/favorite_stores_0; the cell and empty layouts with
      // similar names are ids 85 and 87 with their own cases.
      case  LAYOUT_FAVORITESTORES: {
        if ("layout/favorite_stores_0".equals(tag)) {
          return new FavoriteStoresBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORESEMPTY: {
        if ("layout/favorite_stores_empty_0".equals(tag)) {
          return new FavoriteStoresEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores_empty is invalid. Received: " + tag);
      }
      // Id 88, the first fragment_* layout; the fragment layouts run from here to id 129 and so
      // span the second and third blocks.
      case  LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD: {
        if ("layout/fragment_account_connection_standard_0".equals(tag)) {
          return new FragmentAccountConnectionStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_connection_standard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODEQRCOUPON: {
        if ("layout/fragment_barcode_qr_coupon_0".equals(tag)) {
          return new FragmentBarcodeQrCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_qr_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRANDCONTAINER: {
        if ("layout/fragment_brand_container_0".equals(tag)) {
          return new FragmentBrandContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brand_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASSETTECONTAINER: {
        if ("layout/fragment_cassette_container_0".equals(tag)) {
          return new FragmentCassetteContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cassette_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASSETTEPAGE: {
        if ("layout/fragment_cassette_page_0".equals(tag)) {
          return new FragmentCassettePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cassette_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTENT: {
        if ("layout/fragment_content_0".equals(tag)) {
          return new FragmentContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONACTIVELIST: {
        if ("layout/fragment_coupon_active_list_0".equals(tag)) {
          return new FragmentCouponActiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_active_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONCONTAINER: {
        if ("layout/fragment_coupon_container_0".equals(tag)) {
          return new FragmentCouponContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONDETAIL: {
        if ("layout/fragment_coupon_detail_0".equals(tag)) {
          return new FragmentCouponDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONINACTIVELIST: {
        if ("layout/fragment_coupon_inactive_list_0".equals(tag)) {
          return new FragmentCouponInactiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_inactive_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM: {
        if ("layout/fragment_coupon_multiple_use_confirm_0".equals(tag)) {
          return new FragmentCouponMultipleUseConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY: {
        if ("layout/fragment_coupon_multiple_use_display_0".equals(tag)) {
          return new FragmentCouponMultipleUseDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_display is invalid. Received: " + tag);
      }
      // Id 100 closes this block, since (100 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTFAVORITEBRANDS: {
        if ("layout/fragment_favorite_brands_0".equals(tag)) {
          return new FragmentFavoriteBrandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_brands is invalid. Received: " + tag);
      }
    }
    // Falls through only for ids outside 51 to 100; every id in that range has a case above.
    return null;
  }

  /**
   * Serves internal ids 101 to 150, chosen when (internalId - 1) / 50 is 2; each case matches the
   * root tag exactly and either returns a new binding or throws IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 is the first of this block: (101 - 1) / 50 = 2. The tag must be
      // layout/fragment_item_category_0.
      case  LAYOUT_FRAGMENTITEMCATEGORY: {
        if ("layout/fragment_item_category_0".equals(tag)) {
          return new FragmentItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMCHILDCATEGORY: {
        if ("layout/fragment_item_child_category_0".equals(tag)) {
          return new FragmentItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMDETAIL: {
        if ("layout/fragment_item_detail_0".equals(tag)) {
          return new FragmentItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMSEARCHRESULTS: {
        if ("layout/fragment_item_search_results_0".equals(tag)) {
          return new FragmentItemSearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_search_results is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTENANCEMODEL: {
        if ("layout/fragment_maintenance_model_0".equals(tag)) {
          return new FragmentMaintenanceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintenance_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMGREWEBVIEW: {
        if ("layout/fragment_mgre_webview_0".equals(tag)) {
          return new FragmentMgreWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mgre_webview is invalid. Received: " + tag);
      }
      // Id 107, the case in the getDataBinder trace: with tag layout/fragment_scan_0 this returns
      // new FragmentScanBindingImpl(component, view).
      case  LAYOUT_FRAGMENTSCAN: {
        if ("layout/fragment_scan_0".equals(tag)) {
          return new FragmentScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_category_selector_0".equals(tag)) {
          return new FragmentStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_child_category_selector_0".equals(tag)) {
          return new FragmentStaffstartChildCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_child_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCONTAINER: {
        if ("layout/fragment_staffstart_container_0".equals(tag)) {
          return new FragmentStaffstartContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/fragment_staffstart_coordinate_detail_0".equals(tag)) {
          return new FragmentStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST: {
        if ("layout/fragment_staffstart_coordinates_list_0".equals(tag)) {
          return new FragmentStaffstartCoordinatesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinates_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/fragment_staffstart_height_selector_0".equals(tag)) {
          return new FragmentStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTHOMETAB: {
        if ("layout/fragment_staffstart_home_tab_0".equals(tag)) {
          return new FragmentStaffstartHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR: {
        if ("layout/fragment_staffstart_item_selector_0".equals(tag)) {
          return new FragmentStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_parent_category_selector_0".equals(tag)) {
          return new FragmentStaffstartParentCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_parent_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB: {
        if ("layout/fragment_staffstart_recommends_tab_0".equals(tag)) {
          return new FragmentStaffstartRecommendsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_recommends_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/fragment_staffstart_search_coordinates_0".equals(tag)) {
          return new FragmentStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_coordinates is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF: {
        if ("layout/fragment_staffstart_search_staff_0".equals(tag)) {
          return new FragmentStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL: {
        if ("layout/fragment_staffstart_staff_detail_0".equals(tag)) {
          return new FragmentStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST: {
        if ("layout/fragment_staffstart_staff_list_0".equals(tag)) {
          return new FragmentStaffstartStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR: {
        if ("layout/fragment_staffstart_tag_selector_0".equals(tag)) {
          return new FragmentStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_tag_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAMPCARD: {
        if ("layout/fragment_stampcard_0".equals(tag)) {
          return new FragmentStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORECONDITIONS: {
        if ("layout/fragment_store_conditions_0".equals(tag)) {
          return new FragmentStoreConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORECONDITIONSSELECT: {
        if ("layout/fragment_store_conditions_select_0".equals(tag)) {
          return new FragmentStoreConditionsSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_conditions_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORELIST: {
        if ("layout/fragment_store_list_0".equals(tag)) {
          return new FragmentStoreListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEMODEL: {
        if ("layout/fragment_update_model_0".equals(tag)) {
          return new FragmentUpdateModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSION: {
        if ("layout/fragment_version_0".equals(tag)) {
          return new FragmentVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version is invalid. Received: " + tag);
      }
      // Id 129, the last fragment_* layout; it needs layout/fragment_webview_base_0.
      case  LAYOUT_FRAGMENTWEBVIEWBASE: {
        if ("layout/fragment_webview_base_0".equals(tag)) {
          return new FragmentWebviewBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_base is invalid. Received: " + tag);
      }
      case  LAYOUT_GRIDCOUPONCELL: {
        if ("layout/grid_coupon_cell_0".equals(tag)) {
          return new GridCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONCELL: {
        if ("layout/information_cell_0".equals(tag)) {
          return new InformationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDETAIL: {
        if ("layout/information_detail_0".equals(tag)) {
          return new InformationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDIALOG: {
        if ("layout/information_dialog_0".equals(tag)) {
          return new InformationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONEMPTY: {
        if ("layout/information_empty_0".equals(tag)) {
          return new InformationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONLIST: {
        if ("layout/information_list_0".equals(tag)) {
          return new InformationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILDESCRIPTION: {
        if ("layout/item_detail_description_0".equals(tag)) {
          return new ItemDetailDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILIMAGES: {
        if ("layout/item_detail_images_0".equals(tag)) {
          return new ItemDetailImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSPEC: {
        if ("layout/item_detail_spec_0".equals(tag)) {
          return new ItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILTITLE: {
        if ("layout/item_detail_title_0".equals(tag)) {
          return new ItemDetailTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIEW: {
        if ("layout/item_search_view_0".equals(tag)) {
          return new ItemSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAVIEWER: {
        if ("layout/media_viewer_0".equals(tag)) {
          return new MediaViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_viewer is invalid. Received: " + tag);
      }
      // Id 142: layout/membership_0 must match exactly; tags of the longer membership_* layouts,
      // such as layout/membership_banner_0, compare unequal here and are handled by their own
      // cases.
      case  LAYOUT_MEMBERSHIP: {
        if ("layout/membership_0".equals(tag)) {
          return new MembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNER: {
        if ("layout/membership_banner_0".equals(tag)) {
          return new MembershipBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNERS: {
        if ("layout/membership_banners_0".equals(tag)) {
          return new MembershipBannersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banners is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDCONTAINER: {
        if ("layout/membership_card_container_0".equals(tag)) {
          return new MembershipCardContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_container is invalid. Received: " + tag);
      }
      // Ids 146 and 147: membership_card_ean13 and membership_card_ean13_orig have distinct tags
      // and distinct binding classes, and neither tag is accepted by the other case.
      case  LAYOUT_MEMBERSHIPCARDEAN13: {
        if ("layout/membership_card_ean13_0".equals(tag)) {
          return new MembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDEAN13ORIG: {
        if ("layout/membership_card_ean13_orig_0".equals(tag)) {
          return new MembershipCardEan13OrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13_orig is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDOLD: {
        if ("layout/membership_card_old_0".equals(tag)) {
          return new MembershipCardOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_old is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDQR: {
        if ("layout/membership_card_qr_0".equals(tag)) {
          return new MembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr is invalid. Received: " + tag);
      }
      // Id 150 closes this block, since (150 - 1) / 50 = 2.
      case  LAYOUT_MEMBERSHIPCARDQRORIG: {
        if ("layout/membership_card_qr_orig_0".equals(tag)) {
          return new MembershipCardQrOrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr_orig is invalid. Received: " + tag);
      }
    }
    // Falls through only for ids outside 101 to 150; each id in that range has a case above.
    return null;
  }

  /**
   * Serves internal ids 151 to 200, chosen when (internalId - 1) / 50 is 3, with the same
   * exact-tag rule and the same IllegalArgumentException on mismatch.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151 opens this block: (151 - 1) / 50 = 3. The tag must be
      // layout/membership_coupon_notification_0.
      case  LAYOUT_MEMBERSHIPCOUPONNOTIFICATION: {
        if ("layout/membership_coupon_notification_0".equals(tag)) {
          return new MembershipCouponNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_coupon_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPINFORMATION: {
        if ("layout/membership_information_0".equals(tag)) {
          return new MembershipInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_information is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPPOINT: {
        if ("layout/membership_point_0".equals(tag)) {
          return new MembershipPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_point is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSCELL: {
        if ("layout/news_cell_0".equals(tag)) {
          return new NewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSDIALOG: {
        if ("layout/news_dialog_0".equals(tag)) {
          return new NewsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSEMPTY: {
        if ("layout/news_empty_0".equals(tag)) {
          return new NewsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYCELL: {
        if ("layout/point_history_cell_0".equals(tag)) {
          return new PointHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYEMPTY: {
        if ("layout/point_history_empty_0".equals(tag)) {
          return new PointHistoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYHEADER: {
        if ("layout/point_history_header_0".equals(tag)) {
          return new PointHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYLIST: {
        if ("layout/point_history_list_0".equals(tag)) {
          return new PointHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURECHOICECELL: {
        if ("layout/prefecture_choice_cell_0".equals(tag)) {
          return new PrefectureChoiceCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_choice_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURELIST: {
        if ("layout/prefecture_list_0".equals(tag)) {
          return new PrefectureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_list is invalid. Received: " + tag);
      }
      // Id 163: the short name profile makes its tag layout/profile_0;
      // staffstart_staff_profile_view is id 179 with its own tag.
      case  LAYOUT_PROFILE: {
        if ("layout/profile_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATEDITEMLISTHEADER: {
        if ("layout/related_item_list_header_0".equals(tag)) {
          return new RelatedItemListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for related_item_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTCOORDINATESCELL: {
        if ("layout/staffstart_coordinates_cell_0".equals(tag)) {
          return new StaffstartCoordinatesCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_coordinates_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTEMPTYMESSAGECELL: {
        if ("layout/staffstart_empty_message_cell_0".equals(tag)) {
          return new StaffstartEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_message_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL: {
        if ("layout/staffstart_empty_search_history_cell_0".equals(tag)) {
          return new StaffstartEmptySearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTHOMETAGHEADER: {
        if ("layout/staffstart_home_tag_header_0".equals(tag)) {
          return new StaffstartHomeTagHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_home_tag_header is invalid. Received: " + tag);
      }
      // Id 169: staffstart_just_empty is distinct from cell_item_just_empty at id 50, which lives
      // in the first block.
      case  LAYOUT_STAFFSTARTJUSTEMPTY: {
        if ("layout/staffstart_just_empty_0".equals(tag)) {
          return new StaffstartJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_just_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTPARENTCATEGORYCELL: {
        if ("layout/staffstart_parent_category_cell_0".equals(tag)) {
          return new StaffstartParentCategoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_parent_category_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTRELATEDITEMCELL: {
        if ("layout/staffstart_related_item_cell_0".equals(tag)) {
          return new StaffstartRelatedItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_related_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL: {
        if ("layout/staffstart_search_category_parent_cell_0".equals(tag)) {
          return new StaffstartSearchCategoryParentCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_category_parent_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHHISTORYCELL: {
        if ("layout/staffstart_search_history_cell_0".equals(tag)) {
          return new StaffstartSearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHSELECTORCELL: {
        if ("layout/staffstart_search_selector_cell_0".equals(tag)) {
          return new StaffstartSearchSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSNSCELL: {
        if ("layout/staffstart_sns_cell_0".equals(tag)) {
          return new StaffstartSnsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sns_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDISPLAYCELL: {
        if ("layout/staffstart_sort_display_cell_0".equals(tag)) {
          return new StaffstartSortDisplayCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_display_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDROPDOWNCELL: {
        if ("layout/staffstart_sort_dropdown_cell_0".equals(tag)) {
          return new StaffstartSortDropdownCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_dropdown_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFCELL: {
        if ("layout/staffstart_staff_cell_0".equals(tag)) {
          return new StaffstartStaffCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFPROFILEVIEW: {
        if ("layout/staffstart_staff_profile_view_0".equals(tag)) {
          return new StaffstartStaffProfileViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGCELL: {
        if ("layout/staffstart_tag_cell_0".equals(tag)) {
          return new StaffstartTagCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTORCELL: {
        if ("layout/staffstart_tag_selector_cell_0".equals(tag)) {
          return new StaffstartTagSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL: {
        if ("layout/staffstart_tag_selector_empty_message_cell_0".equals(tag)) {
          return new StaffstartTagSelectorEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_empty_message_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG: {
        if ("layout/stampcard_popup_close_confirm_dialog_0".equals(tag)) {
          return new StampcardPopupCloseConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_close_confirm_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPDIALOG: {
        if ("layout/stampcard_popup_dialog_0".equals(tag)) {
          return new StampcardPopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG: {
        if ("layout/stampcard_popup_get_coupon_dialog_0".equals(tag)) {
          return new StampcardPopupGetCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_get_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPUSAGEDIALOG: {
        if ("layout/stampcard_popup_usage_dialog_0".equals(tag)) {
          return new StampcardPopupUsageDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_usage_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDSTAMPCELL: {
        if ("layout/stampcard_stamp_cell_0".equals(tag)) {
          return new StampcardStampCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_stamp_cell is invalid. Received: " + tag);
      }
      // Id 188: store_area and the three store_area_* layouts after it, 189 to 191, each need
      // their own exact tag.
      case  LAYOUT_STOREAREA: {
        if ("layout/store_area_0".equals(tag)) {
          return new StoreAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREACELL: {
        if ("layout/store_area_cell_0".equals(tag)) {
          return new StoreAreaCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREAEMPTY: {
        if ("layout/store_area_empty_0".equals(tag)) {
          return new StoreAreaEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREALISTHEADER: {
        if ("layout/store_area_list_header_0".equals(tag)) {
          return new StoreAreaListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STORECONDITIONSMENU: {
        if ("layout/store_conditions_menu_0".equals(tag)) {
          return new StoreConditionsMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_conditions_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREDETAIL: {
        if ("layout/store_detail_0".equals(tag)) {
          return new StoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONCELL: {
        if ("layout/store_location_cell_0".equals(tag)) {
          return new StoreLocationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONEMPTY: {
        if ("layout/store_location_empty_0".equals(tag)) {
          return new StoreLocationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAP: {
        if ("layout/store_map_0".equals(tag)) {
          return new StoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAPLOCATIONINFOWINDOW: {
        if ("layout/store_map_location_info_window_0".equals(tag)) {
          return new StoreMapLocationInfoWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map_location_info_window is invalid. Received: " + tag);
      }
      // Ids 198 and 199: store_search and store_search_activity are told apart by the full tag
      // string, as with every pair of names where one is a prefix of the other.
      case  LAYOUT_STORESEARCH: {
        if ("layout/store_search_0".equals(tag)) {
          return new StoreSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHACTIVITY: {
        if ("layout/store_search_activity_0".equals(tag)) {
          return new StoreSearchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_activity is invalid. Received: " + tag);
      }
      // Id 200 closes this block, since (200 - 1) / 50 = 3.
      case  LAYOUT_STORESEARCHCELL: {
        if ("layout/store_search_cell_0".equals(tag)) {
          return new StoreSearchCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_cell is invalid. Received: " + tag);
      }
    }
    // Falls through only for ids outside 151 to 200; each id in that range has a case above.
    return null;
  }

  /**
   * Serves internal ids 201 to 207, chosen when (internalId - 1) / 50 is 4. It has only seven
   * cases because 207 layouts fill four blocks of fifty and leave seven over.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 201: (201 - 1) / 50 = 4. The tag must be layout/store_search_conditions_0.
      case  LAYOUT_STORESEARCHCONDITIONS: {
        if ("layout/store_search_conditions_0".equals(tag)) {
          return new StoreSearchConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHEMPTY: {
        if ("layout/store_search_empty_0".equals(tag)) {
          return new StoreSearchEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHSECTIONHEADER: {
        if ("layout/store_search_section_header_0".equals(tag)) {
          return new StoreSearchSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_section_header is invalid. Received: " + tag);
      }
      // Id 204: store_search_view needs layout/store_search_view_0 and builds
      // StoreSearchViewBindingImpl.
      case  LAYOUT_STORESEARCHVIEW: {
        if ("layout/store_search_view_0".equals(tag)) {
          return new StoreSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPLAYER: {
        if ("layout/video_player_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT: {
        if ("layout/webview_progress_dialog_layout_0".equals(tag)) {
          return new WebviewProgressDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for webview_progress_dialog_layout is invalid. Received: " + tag);
      }
      // Id 207, the highest internal id: (207 - 1) / 50 = 4, so it is the last case any dispatch
      // can reach.
      case  LAYOUT_YOUTUBEPLAYER: {
        if ("layout/you_tube_player_0".equals(tag)) {
          return new YouTubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for you_tube_player is invalid. Received: " + tag);
      }
    }
    // Ids 208 to 250 would also be routed here by the dispatch arithmetic but have no case, so
    // they would return null.
    return null;
  }

  /**
   * Builds the binding for a single inflated root view. It maps layoutId to an internal id,
   * returns null when the layout is not in the table, throws RuntimeException when the view has no
   * tag, and otherwise picks one of five switch methods by block of fifty; that method returns the
   * binding or throws IllegalArgumentException on a mismatched tag. Worked trace: for
   * R.layout.fragment_scan the table gives 107, (107 - 1) / 50 = 2, and
   * internalGetViewDataBinding2 checks for layout/fragment_scan_0 before returning a new
   * FragmentScanBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0 from SparseIntArray.get, its default for a missing key.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not in this mapper's table, and the method returns null without
    // reading the view's tag.
    if(internalId > 0) {
      // The tag is read from the root view passed in; a null view would throw NullPointerException
      // at this call.
      Object tag = view.getTag();
      // A tagged root is required before any switch runs; this check also guarantees that the tag
      // concatenated into the IllegalArgumentException messages is never null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups internal ids into blocks of fifty: 1 to 50 give 0, 51 to 100 give
      // 1, 101 to 150 give 2, 151 to 200 give 3 and 201 to 207 give 4. For id 50, 49 / 50 = 0; for
      // id 51, 50 / 50 = 1. Subtracting 1 first keeps each multiple of fifty in the block below it
      // rather than starting the next one.
      switch((internalId - 1) / 50) {
        // Block 0, ids 1 to 50, for example activity_main at 10.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Block 1, ids 51 to 100, for example code_pin at 66.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        // Block 2, ids 101 to 150, for example fragment_scan at 107.
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
        // Block 3, ids 151 to 200, for example profile at 163.
        case 3: {
          return internalGetViewDataBinding3(component, view, internalId, tag);
        }
        // Block 4, ids 201 to 207.
        case 4: {
          return internalGetViewDataBinding4(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout was not found; every registered internal id lies between 1 and 207,
    // so for a registered layout one of the five cases above returns or throws first.
    return null;
  }

  /**
   * Variant taking several root views for one layout; the tag is read from the first of them. It
   * returns null for a null or empty array and for layouts not in the table, and throws
   * RuntimeException when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 for a layout that was never put into
    // INTERNAL_LAYOUT_ID_LOOKUP.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is read; views[0] itself must be non-null or getTag throws
      // NullPointerException.
      Object tag = views[0].getTag();
      // As in the single-view overload, a registered layout whose first root has no tag is an
      // error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch((internalId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks: turns a tag string such as layout/fragment_scan_0 into
   * R.layout.fragment_scan, and returns 0 for a null or unknown tag. The first call touches
   * InnerLayoutIdLookup, which under Java's class initialisation rules fills its map at that
   * moment rather than when this class loads.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value an unknown tag produces, without touching the
    // nested lookup class.
    if (tag == null) {
      return 0;
    }
    // An unknown string gives null from HashMap.get.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // null is turned into 0 before unboxing, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id, one of the keys 0 to 45 in InnerBrLookup, back into its
   * name: 12 gives coupon and 0 gives _all. Ids outside that range give null, which
   * SparseArray.get returns for a missing key; no default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: exactly one, the base adapters mapper from
   * androidx.databinding.library. A new list and a new mapper instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class it is initialised
   * on first access from convertBrIdToString, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * 46 entries with keys 0 to 45, one per put below; SparseArray keeps them sorted by key for
     * binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Key 0 holds _all; the other keys follow the variable names in alphabetical order, 1 for
      // account through 45 for viewee, with no gaps.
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
      // Worked lookup: convertBrIdToString(12) returns coupon, and couponSetting follows at 13
      // because it sorts directly after it.
      sKeys.put(12, "coupon");
      sKeys.put(13, "couponSetting");
      sKeys.put(14, "filterType");
      sKeys.put(15, "history");
      sKeys.put(16, "information");
      sKeys.put(17, "isCancelEnabled");
      sKeys.put(18, "item");
      sKeys.put(19, "itemCategory");
      sKeys.put(20, "label");
      sKeys.put(21, "listener");
      sKeys.put(22, "member");
      sKeys.put(23, "membersCard");
      sKeys.put(24, "messageValue");
      sKeys.put(25, "news");
      sKeys.put(26, "notZero");
      sKeys.put(27, "param");
      sKeys.put(28, "point");
      sKeys.put(29, "popup");
      sKeys.put(30, "prefectureChoice");
      sKeys.put(31, "profile");
      sKeys.put(32, "sectionHeader");
      sKeys.put(33, "sns");
      sKeys.put(34, "spec");
      sKeys.put(35, "staff");
      sKeys.put(36, "staffDetail");
      sKeys.put(37, "stamp");
      sKeys.put(38, "stampcard");
      sKeys.put(39, "store");
      sKeys.put(40, "storeLocation");
      sKeys.put(41, "storePrefecture");
      sKeys.put(42, "tag");
      sKeys.put(43, "usage");
      sKeys.put(44, "version");
      // 45 is the highest key; convertBrIdToString(46) or any larger id, and any negative id,
      // returns null.
      sKeys.put(45, "viewee");
    }
  }

  /**
   * Maps each tag string to its R.layout id for getLayoutId. It is the inverse of the tag
   * comparisons in the switch methods: each key must equal, character for character, the literal
   * checked in the matching case, or the two directions would disagree about that layout. Like
   * InnerBrLookup, it is filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The requested capacity of 207 gives a table of 256 buckets with a resize threshold of 192 at
     * the default load factor, so storing all 207 entries causes one resize; this affects only the
     * cost of filling, not the lookups.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(207);

    static {
      // Keys use the form layout/<layout name>_0, the same strings the switch cases compare with
      // view tags; the values use fully qualified R references but name the same resources as
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/account_connection_0", jp.tallevel.core.R.layout.account_connection);
      sKeys.put("layout/activity_base_web_0", jp.tallevel.core.R.layout.activity_base_web);
      sKeys.put("layout/activity_brand_favorite_0", jp.tallevel.core.R.layout.activity_brand_favorite);
      sKeys.put("layout/activity_cassette_0", jp.tallevel.core.R.layout.activity_cassette);
      sKeys.put("layout/activity_close_button_modal_0", jp.tallevel.core.R.layout.activity_close_button_modal);
      sKeys.put("layout/activity_content_detail_0", jp.tallevel.core.R.layout.activity_content_detail);
      sKeys.put("layout/activity_dedicated_barcode_0", jp.tallevel.core.R.layout.activity_dedicated_barcode);
      sKeys.put("layout/activity_develop_0", jp.tallevel.core.R.layout.activity_develop);
      sKeys.put("layout/activity_eap_modal_0", jp.tallevel.core.R.layout.activity_eap_modal);
      sKeys.put("layout/activity_main_0", jp.tallevel.core.R.layout.activity_main);
      sKeys.put("layout/activity_mgre_appbar_modal_0", jp.tallevel.core.R.layout.activity_mgre_appbar_modal);
      sKeys.put("layout/activity_progress_modal_0", jp.tallevel.core.R.layout.activity_progress_modal);
      sKeys.put("layout/activity_restore_0", jp.tallevel.core.R.layout.activity_restore);
      sKeys.put("layout/activity_scan_0", jp.tallevel.core.R.layout.activity_scan);
      sKeys.put("layout/activity_splash_0", jp.tallevel.core.R.layout.activity_splash);
      sKeys.put("layout/activity_staffstart_category_selector_0", jp.tallevel.core.R.layout.activity_staffstart_category_selector);
      sKeys.put("layout/activity_staffstart_coordinate_detail_0", jp.tallevel.core.R.layout.activity_staffstart_coordinate_detail);
      sKeys.put("layout/activity_staffstart_height_selector_0", jp.tallevel.core.R.layout.activity_staffstart_height_selector);
      sKeys.put("layout/activity_staffstart_item_selector_0", jp.tallevel.core.R.layout.activity_staffstart_item_selector);
      sKeys.put("layout/activity_staffstart_search_coordinates_0", jp.tallevel.core.R.layout.activity_staffstart_search_coordinates);
      sKeys.put("layout/activity_staffstart_search_staff_0", jp.tallevel.core.R.layout.activity_staffstart_search_staff);
      sKeys.put("layout/activity_staffstart_staff_detail_0", jp.tallevel.core.R.layout.activity_staffstart_staff_detail);
      sKeys.put("layout/activity_staffstart_tag_selector_0", jp.tallevel.core.R.layout.activity_staffstart_tag_selector);
      sKeys.put("layout/activity_stampcard_0", jp.tallevel.core.R.layout.activity_stampcard);
      sKeys.put("layout/activity_store_conditions_0", jp.tallevel.core.R.layout.activity_store_conditions);
      sKeys.put("layout/activity_store_conditions_select_0", jp.tallevel.core.R.layout.activity_store_conditions_select);
      sKeys.put("layout/activity_store_detail_0", jp.tallevel.core.R.layout.activity_store_detail);
      sKeys.put("layout/activity_store_favorites_0", jp.tallevel.core.R.layout.activity_store_favorites);
      sKeys.put("layout/activity_store_list_0", jp.tallevel.core.R.layout.activity_store_list);
      sKeys.put("layout/activity_store_map_0", jp.tallevel.core.R.layout.activity_store_map);
      sKeys.put("layout/activity_version_0", jp.tallevel.core.R.layout.activity_version);
      sKeys.put("layout/back_button_layout_0", jp.tallevel.core.R.layout.back_button_layout);
      sKeys.put("layout/banner_cell_0", jp.tallevel.core.R.layout.banner_cell);
      sKeys.put("layout/banner_image_layout_0", jp.tallevel.core.R.layout.banner_image_layout);
      sKeys.put("layout/banner_layout_0", jp.tallevel.core.R.layout.banner_layout);
      sKeys.put("layout/banner_video_layout_0", jp.tallevel.core.R.layout.banner_video_layout);
      sKeys.put("layout/banners_layout_0", jp.tallevel.core.R.layout.banners_layout);
      sKeys.put("layout/barcode_coupon_dialog_0", jp.tallevel.core.R.layout.barcode_coupon_dialog);
      sKeys.put("layout/cassette_video_layout_0", jp.tallevel.core.R.layout.cassette_video_layout);
      sKeys.put("layout/cell_coupon_active_empty_message_0", jp.tallevel.core.R.layout.cell_coupon_active_empty_message);
      sKeys.put("layout/cell_coupon_inactive_empty_message_0", jp.tallevel.core.R.layout.cell_coupon_inactive_empty_message);
      sKeys.put("layout/cell_eap_none_0", jp.tallevel.core.R.layout.cell_eap_none);
      sKeys.put("layout/cell_item_category_0", jp.tallevel.core.R.layout.cell_item_category);
      sKeys.put("layout/cell_item_category_empty_0", jp.tallevel.core.R.layout.cell_item_category_empty);
      sKeys.put("layout/cell_item_category_grid_0", jp.tallevel.core.R.layout.cell_item_category_grid);
      sKeys.put("layout/cell_item_category_picture_card_0", jp.tallevel.core.R.layout.cell_item_category_picture_card);
      sKeys.put("layout/cell_item_child_category_0", jp.tallevel.core.R.layout.cell_item_child_category);
      sKeys.put("layout/cell_item_child_category_empty_0", jp.tallevel.core.R.layout.cell_item_child_category_empty);
      sKeys.put("layout/cell_item_detail_spec_0", jp.tallevel.core.R.layout.cell_item_detail_spec);
      // Worked lookup: getLayoutId("layout/cell_item_just_empty_0") returns
      // R.layout.cell_item_just_empty, and passing that id to getDataBinder gives internal id 50
      // in the first block.
      sKeys.put("layout/cell_item_just_empty_0", jp.tallevel.core.R.layout.cell_item_just_empty);
      sKeys.put("layout/cell_item_search_results_grid_0", jp.tallevel.core.R.layout.cell_item_search_results_grid);
      sKeys.put("layout/cell_item_search_results_label_0", jp.tallevel.core.R.layout.cell_item_search_results_label);
      sKeys.put("layout/cell_navigation_account_connection_0", jp.tallevel.core.R.layout.cell_navigation_account_connection);
      sKeys.put("layout/cell_navigation_count_0", jp.tallevel.core.R.layout.cell_navigation_count);
      sKeys.put("layout/cell_navigation_item_0", jp.tallevel.core.R.layout.cell_navigation_item);
      sKeys.put("layout/cell_navigation_label_0", jp.tallevel.core.R.layout.cell_navigation_label);
      sKeys.put("layout/cell_related_item_0", jp.tallevel.core.R.layout.cell_related_item);
      sKeys.put("layout/cell_store_conditions_0", jp.tallevel.core.R.layout.cell_store_conditions);
      sKeys.put("layout/cell_store_conditions_empty_0", jp.tallevel.core.R.layout.cell_store_conditions_empty);
      sKeys.put("layout/cell_store_conditions_section_header_0", jp.tallevel.core.R.layout.cell_store_conditions_section_header);
      sKeys.put("layout/cell_store_conditions_select_0", jp.tallevel.core.R.layout.cell_store_conditions_select);
      sKeys.put("layout/cell_store_conditions_select_empty_0", jp.tallevel.core.R.layout.cell_store_conditions_select_empty);
      sKeys.put("layout/cell_store_list_0", jp.tallevel.core.R.layout.cell_store_list);
      sKeys.put("layout/cell_store_list_empty_0", jp.tallevel.core.R.layout.cell_store_list_empty);
      sKeys.put("layout/close_button_layout_0", jp.tallevel.core.R.layout.close_button_layout);
      sKeys.put("layout/code_pin_0", jp.tallevel.core.R.layout.code_pin);
      sKeys.put("layout/code_pin_activity_0", jp.tallevel.core.R.layout.code_pin_activity);
      sKeys.put("layout/content_banner_cell_0", jp.tallevel.core.R.layout.content_banner_cell);
      sKeys.put("layout/content_list_0", jp.tallevel.core.R.layout.content_list);
      sKeys.put("layout/content_news_cell_0", jp.tallevel.core.R.layout.content_news_cell);
      sKeys.put("layout/content_news_cell_multi_column_0", jp.tallevel.core.R.layout.content_news_cell_multi_column);
      sKeys.put("layout/content_news_detail_0", jp.tallevel.core.R.layout.content_news_detail);
      sKeys.put("layout/content_news_picture_card_cell_0", jp.tallevel.core.R.layout.content_news_picture_card_cell);
      sKeys.put("layout/coupon_cell_0", jp.tallevel.core.R.layout.coupon_cell);
      sKeys.put("layout/coupon_multiple_use_confirm_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_confirm_cell);
      sKeys.put("layout/coupon_multiple_use_coupon_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_coupon_cell);
      sKeys.put("layout/coupon_multiple_use_member_barcode_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_member_barcode_cell);
      sKeys.put("layout/customview_staffstart_recommend_widget_0", jp.tallevel.core.R.layout.customview_staffstart_recommend_widget);
      sKeys.put("layout/dedicated_membership_card_ean13_0", jp.tallevel.core.R.layout.dedicated_membership_card_ean13);
      sKeys.put("layout/dedicated_membership_card_qr_0", jp.tallevel.core.R.layout.dedicated_membership_card_qr);
      sKeys.put("layout/develop_barcode_setting_0", jp.tallevel.core.R.layout.develop_barcode_setting);
      sKeys.put("layout/develop_web_login_setting_0", jp.tallevel.core.R.layout.develop_web_login_setting);
      sKeys.put("layout/favorite_brand_cell_0", jp.tallevel.core.R.layout.favorite_brand_cell);
      sKeys.put("layout/favorite_brands_empty_0", jp.tallevel.core.R.layout.favorite_brands_empty);
      sKeys.put("layout/favorite_store_cell_0", jp.tallevel.core.R.layout.favorite_store_cell);
      sKeys.put("layout/favorite_stores_0", jp.tallevel.core.R.layout.favorite_stores);
      sKeys.put("layout/favorite_stores_empty_0", jp.tallevel.core.R.layout.favorite_stores_empty);
      sKeys.put("layout/fragment_account_connection_standard_0", jp.tallevel.core.R.layout.fragment_account_connection_standard);
      sKeys.put("layout/fragment_barcode_qr_coupon_0", jp.tallevel.core.R.layout.fragment_barcode_qr_coupon);
      sKeys.put("layout/fragment_brand_container_0", jp.tallevel.core.R.layout.fragment_brand_container);
      sKeys.put("layout/fragment_cassette_container_0", jp.tallevel.core.R.layout.fragment_cassette_container);
      sKeys.put("layout/fragment_cassette_page_0", jp.tallevel.core.R.layout.fragment_cassette_page);
      sKeys.put("layout/fragment_content_0", jp.tallevel.core.R.layout.fragment_content);
      sKeys.put("layout/fragment_coupon_active_list_0", jp.tallevel.core.R.layout.fragment_coupon_active_list);
      sKeys.put("layout/fragment_coupon_container_0", jp.tallevel.core.R.layout.fragment_coupon_container);
      sKeys.put("layout/fragment_coupon_detail_0", jp.tallevel.core.R.layout.fragment_coupon_detail);
      sKeys.put("layout/fragment_coupon_inactive_list_0", jp.tallevel.core.R.layout.fragment_coupon_inactive_list);
      sKeys.put("layout/fragment_coupon_multiple_use_confirm_0", jp.tallevel.core.R.layout.fragment_coupon_multiple_use_confirm);
      sKeys.put("layout/fragment_coupon_multiple_use_display_0", jp.tallevel.core.R.layout.fragment_coupon_multiple_use_display);
      sKeys.put("layout/fragment_favorite_brands_0", jp.tallevel.core.R.layout.fragment_favorite_brands);
      sKeys.put("layout/fragment_item_category_0", jp.tallevel.core.R.layout.fragment_item_category);
      sKeys.put("layout/fragment_item_child_category_0", jp.tallevel.core.R.layout.fragment_item_child_category);
      sKeys.put("layout/fragment_item_detail_0", jp.tallevel.core.R.layout.fragment_item_detail);
      sKeys.put("layout/fragment_item_search_results_0", jp.tallevel.core.R.layout.fragment_item_search_results);
      sKeys.put("layout/fragment_maintenance_model_0", jp.tallevel.core.R.layout.fragment_maintenance_model);
      sKeys.put("layout/fragment_mgre_webview_0", jp.tallevel.core.R.layout.fragment_mgre_webview);
      // getLayoutId("layout/fragment_scan_0") returns R.layout.fragment_scan, the same resource
      // traced through getDataBinder to FragmentScanBindingImpl.
      sKeys.put("layout/fragment_scan_0", jp.tallevel.core.R.layout.fragment_scan);
      sKeys.put("layout/fragment_staffstart_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_category_selector);
      sKeys.put("layout/fragment_staffstart_child_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_child_category_selector);
      sKeys.put("layout/fragment_staffstart_container_0", jp.tallevel.core.R.layout.fragment_staffstart_container);
      sKeys.put("layout/fragment_staffstart_coordinate_detail_0", jp.tallevel.core.R.layout.fragment_staffstart_coordinate_detail);
      sKeys.put("layout/fragment_staffstart_coordinates_list_0", jp.tallevel.core.R.layout.fragment_staffstart_coordinates_list);
      sKeys.put("layout/fragment_staffstart_height_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_height_selector);
      sKeys.put("layout/fragment_staffstart_home_tab_0", jp.tallevel.core.R.layout.fragment_staffstart_home_tab);
      sKeys.put("layout/fragment_staffstart_item_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_item_selector);
      sKeys.put("layout/fragment_staffstart_parent_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_parent_category_selector);
      sKeys.put("layout/fragment_staffstart_recommends_tab_0", jp.tallevel.core.R.layout.fragment_staffstart_recommends_tab);
      sKeys.put("layout/fragment_staffstart_search_coordinates_0", jp.tallevel.core.R.layout.fragment_staffstart_search_coordinates);
      sKeys.put("layout/fragment_staffstart_search_staff_0", jp.tallevel.core.R.layout.fragment_staffstart_search_staff);
      sKeys.put("layout/fragment_staffstart_staff_detail_0", jp.tallevel.core.R.layout.fragment_staffstart_staff_detail);
      sKeys.put("layout/fragment_staffstart_staff_list_0", jp.tallevel.core.R.layout.fragment_staffstart_staff_list);
      sKeys.put("layout/fragment_staffstart_tag_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_tag_selector);
      sKeys.put("layout/fragment_stampcard_0", jp.tallevel.core.R.layout.fragment_stampcard);
      sKeys.put("layout/fragment_store_conditions_0", jp.tallevel.core.R.layout.fragment_store_conditions);
      sKeys.put("layout/fragment_store_conditions_select_0", jp.tallevel.core.R.layout.fragment_store_conditions_select);
      sKeys.put("layout/fragment_store_list_0", jp.tallevel.core.R.layout.fragment_store_list);
      sKeys.put("layout/fragment_update_model_0", jp.tallevel.core.R.layout.fragment_update_model);
      sKeys.put("layout/fragment_version_0", jp.tallevel.core.R.layout.fragment_version);
      sKeys.put("layout/fragment_webview_base_0", jp.tallevel.core.R.layout.fragment_webview_base);
      sKeys.put("layout/grid_coupon_cell_0", jp.tallevel.core.R.layout.grid_coupon_cell);
      sKeys.put("layout/information_cell_0", jp.tallevel.core.R.layout.information_cell);
      sKeys.put("layout/information_detail_0", jp.tallevel.core.R.layout.information_detail);
      sKeys.put("layout/information_dialog_0", jp.tallevel.core.R.layout.information_dialog);
      sKeys.put("layout/information_empty_0", jp.tallevel.core.R.layout.information_empty);
      sKeys.put("layout/information_list_0", jp.tallevel.core.R.layout.information_list);
      sKeys.put("layout/item_detail_description_0", jp.tallevel.core.R.layout.item_detail_description);
      sKeys.put("layout/item_detail_images_0", jp.tallevel.core.R.layout.item_detail_images);
      sKeys.put("layout/item_detail_spec_0", jp.tallevel.core.R.layout.item_detail_spec);
      sKeys.put("layout/item_detail_title_0", jp.tallevel.core.R.layout.item_detail_title);
      sKeys.put("layout/item_search_view_0", jp.tallevel.core.R.layout.item_search_view);
      sKeys.put("layout/media_viewer_0", jp.tallevel.core.R.layout.media_viewer);
      // The key layout/membership_0 is matched whole; HashMap lookups compare complete strings, so
      // the longer membership_* tags find only their own entries.
      sKeys.put("layout/membership_0", jp.tallevel.core.R.layout.membership);
      sKeys.put("layout/membership_banner_0", jp.tallevel.core.R.layout.membership_banner);
      sKeys.put("layout/membership_banners_0", jp.tallevel.core.R.layout.membership_banners);
      sKeys.put("layout/membership_card_container_0", jp.tallevel.core.R.layout.membership_card_container);
      sKeys.put("layout/membership_card_ean13_0", jp.tallevel.core.R.layout.membership_card_ean13);
      sKeys.put("layout/membership_card_ean13_orig_0", jp.tallevel.core.R.layout.membership_card_ean13_orig);
      sKeys.put("layout/membership_card_old_0", jp.tallevel.core.R.layout.membership_card_old);
      sKeys.put("layout/membership_card_qr_0", jp.tallevel.core.R.layout.membership_card_qr);
      sKeys.put("layout/membership_card_qr_orig_0", jp.tallevel.core.R.layout.membership_card_qr_orig);
      sKeys.put("layout/membership_coupon_notification_0", jp.tallevel.core.R.layout.membership_coupon_notification);
      sKeys.put("layout/membership_information_0", jp.tallevel.core.R.layout.membership_information);
      sKeys.put("layout/membership_point_0", jp.tallevel.core.R.layout.membership_point);
      sKeys.put("layout/news_cell_0", jp.tallevel.core.R.layout.news_cell);
      sKeys.put("layout/news_dialog_0", jp.tallevel.core.R.layout.news_dialog);
      sKeys.put("layout/news_empty_0", jp.tallevel.core.R.layout.news_empty);
      sKeys.put("layout/point_history_cell_0", jp.tallevel.core.R.layout.point_history_cell);
      sKeys.put("layout/point_history_empty_0", jp.tallevel.core.R.layout.point_history_empty);
      sKeys.put("layout/point_history_header_0", jp.tallevel.core.R.layout.point_history_header);
      sKeys.put("layout/point_history_list_0", jp.tallevel.core.R.layout.point_history_list);
      sKeys.put("layout/prefecture_choice_cell_0", jp.tallevel.core.R.layout.prefecture_choice_cell);
      sKeys.put("layout/prefecture_list_0", jp.tallevel.core.R.layout.prefecture_list);
      sKeys.put("layout/profile_0", jp.tallevel.core.R.layout.profile);
      sKeys.put("layout/related_item_list_header_0", jp.tallevel.core.R.layout.related_item_list_header);
      sKeys.put("layout/staffstart_coordinates_cell_0", jp.tallevel.core.R.layout.staffstart_coordinates_cell);
      sKeys.put("layout/staffstart_empty_message_cell_0", jp.tallevel.core.R.layout.staffstart_empty_message_cell);
      sKeys.put("layout/staffstart_empty_search_history_cell_0", jp.tallevel.core.R.layout.staffstart_empty_search_history_cell);
      sKeys.put("layout/staffstart_home_tag_header_0", jp.tallevel.core.R.layout.staffstart_home_tag_header);
      sKeys.put("layout/staffstart_just_empty_0", jp.tallevel.core.R.layout.staffstart_just_empty);
      sKeys.put("layout/staffstart_parent_category_cell_0", jp.tallevel.core.R.layout.staffstart_parent_category_cell);
      sKeys.put("layout/staffstart_related_item_cell_0", jp.tallevel.core.R.layout.staffstart_related_item_cell);
      sKeys.put("layout/staffstart_search_category_parent_cell_0", jp.tallevel.core.R.layout.staffstart_search_category_parent_cell);
      sKeys.put("layout/staffstart_search_history_cell_0", jp.tallevel.core.R.layout.staffstart_search_history_cell);
      sKeys.put("layout/staffstart_search_selector_cell_0", jp.tallevel.core.R.layout.staffstart_search_selector_cell);
      sKeys.put("layout/staffstart_sns_cell_0", jp.tallevel.core.R.layout.staffstart_sns_cell);
      sKeys.put("layout/staffstart_sort_display_cell_0", jp.tallevel.core.R.layout.staffstart_sort_display_cell);
      sKeys.put("layout/staffstart_sort_dropdown_cell_0", jp.tallevel.core.R.layout.staffstart_sort_dropdown_cell);
      sKeys.put("layout/staffstart_staff_cell_0", jp.tallevel.core.R.layout.staffstart_staff_cell);
      sKeys.put("layout/staffstart_staff_profile_view_0", jp.tallevel.core.R.layout.staffstart_staff_profile_view);
      sKeys.put("layout/staffstart_tag_cell_0", jp.tallevel.core.R.layout.staffstart_tag_cell);
      sKeys.put("layout/staffstart_tag_selector_cell_0", jp.tallevel.core.R.layout.staffstart_tag_selector_cell);
      sKeys.put("layout/staffstart_tag_selector_empty_message_cell_0", jp.tallevel.core.R.layout.staffstart_tag_selector_empty_message_cell);
      sKeys.put("layout/stampcard_popup_close_confirm_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_close_confirm_dialog);
      sKeys.put("layout/stampcard_popup_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_dialog);
      sKeys.put("layout/stampcard_popup_get_coupon_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_get_coupon_dialog);
      sKeys.put("layout/stampcard_popup_usage_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_usage_dialog);
      sKeys.put("layout/stampcard_stamp_cell_0", jp.tallevel.core.R.layout.stampcard_stamp_cell);
      sKeys.put("layout/store_area_0", jp.tallevel.core.R.layout.store_area);
      sKeys.put("layout/store_area_cell_0", jp.tallevel.core.R.layout.store_area_cell);
      sKeys.put("layout/store_area_empty_0", jp.tallevel.core.R.layout.store_area_empty);
      sKeys.put("layout/store_area_list_header_0", jp.tallevel.core.R.layout.store_area_list_header);
      sKeys.put("layout/store_conditions_menu_0", jp.tallevel.core.R.layout.store_conditions_menu);
      sKeys.put("layout/store_detail_0", jp.tallevel.core.R.layout.store_detail);
      sKeys.put("layout/store_location_cell_0", jp.tallevel.core.R.layout.store_location_cell);
      sKeys.put("layout/store_location_empty_0", jp.tallevel.core.R.layout.store_location_empty);
      sKeys.put("layout/store_map_0", jp.tallevel.core.R.layout.store_map);
      sKeys.put("layout/store_map_location_info_window_0", jp.tallevel.core.R.layout.store_map_location_info_window);
      sKeys.put("layout/store_search_0", jp.tallevel.core.R.layout.store_search);
      sKeys.put("layout/store_search_activity_0", jp.tallevel.core.R.layout.store_search_activity);
      sKeys.put("layout/store_search_cell_0", jp.tallevel.core.R.layout.store_search_cell);
      sKeys.put("layout/store_search_conditions_0", jp.tallevel.core.R.layout.store_search_conditions);
      sKeys.put("layout/store_search_empty_0", jp.tallevel.core.R.layout.store_search_empty);
      sKeys.put("layout/store_search_section_header_0", jp.tallevel.core.R.layout.store_search_section_header);
      sKeys.put("layout/store_search_view_0", jp.tallevel.core.R.layout.store_search_view);
      sKeys.put("layout/video_player_0", jp.tallevel.core.R.layout.video_player);
      sKeys.put("layout/webview_progress_dialog_layout_0", jp.tallevel.core.R.layout.webview_progress_dialog_layout);
      // Last key; with it all 207 layouts handled by getDataBinder also resolve by tag in
      // getLayoutId.
      sKeys.put("layout/you_tube_player_0", jp.tallevel.core.R.layout.you_tube_player);
    }
  }
}
