/*
 * Keeps one back stack of fragments for each bottom navigation tab, up to five tabs, and swaps the
 * visible fragment inside a single container view. The constructor builds empty stacks and
 * inflates each module's menu if the view has none. It then either refills the stacks from a saved
 * Bundle or selects the initial tab. selectTab detaches the current fragment and shows the top of
 * the target tab's stack, creating the tab's root fragment when that stack is empty; a module with
 * a Custom Tabs URI opens the browser instead. pushFragment, replaceFragment and
 * clearStackAndNewInstance change only the current tab's stack, and every method shares
 * mCurrentTabPosition and mCurrentFragment.
 */
package jp.tallevel.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.tallevel.core.debug.DevelopDebugBuildConfig;
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil;
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper;
import jp.tallevel.core.toolkit.log.MGReLogger;
import jp.tallevel.core.toolkit.str.ResourceUtils;

/**
 * ボトムナビゲーションViewと連携をしてフラグメントの状態を管理するクラス
 */
public class TabFragmentManager implements TabFragmentSelectListener {

    /**
     * Used only to read a boolean resource when choosing the initial tab.
     */
    ResourceUtils mResourceUtils = ResourceUtils.INSTANCE;

    @NonNull
    private final FragmentManager mFragmentManager;
    /**
     * The list index is the tab position, and the same index selects the matching stack in
     * mTabFragmentStacks.
     */
    private List<TabModule> mTabFragmentClasses;
    private TabFragmentClickListener mTabFragmentClickListener;

    /**
     * タブ毎のフラグメントのスタック
     */
    private List<Stack<Fragment>> mTabFragmentStacks;
    /**
     * Index into both mTabFragmentClasses and mTabFragmentStacks; getCurrentStack depends on it.
     */
    private int mCurrentTabPosition;
    private @IdRes
    int mTabContainerResId;
    /**
     * The fragment that the next transaction detaches. After a restore it comes from a tag lookup
     * and may be null.
     */
    private Fragment mCurrentFragment;

    private int mTabCount;

    private static final int MAX_TAB_COUNT = 5;
    /**
     * Incremented before each tag is built, so the first tag ends in 1. It is saved and restored
     * so that tags made after recreation do not repeat earlier ones.
     */
    private int mTagCount;

    /**
     * The save and restore paths read and write the Bundle with the same four keys.
     */
    private static final String KEY_SELECTED_TAB_POSITION = "selectedTabPosition";
    private static final String KEY_CURRENT_FRAGMENT_TAG = "currentFragmentTag";
    private static final String KEY_TAG_COUNT = "tagCount";
    private static final String KEY_FTAGMENT_STACK_TAGS = "fragmentStackTags";

    public TabFragmentManager(@NonNull BottomNavigationView bottomNavigationView,
                              @Nullable Bundle savedInstanceState,
                              int tabContainerResId,
                              @NonNull FragmentManager fragmentManager,
                              @NonNull List<TabModule> menuFragmentClasses,
                              @NonNull TabFragmentClickListener tabFragmentClickListener,
                              @IdRes @Nullable Integer currentTabPositionId) {

        // Checked before any state is set; for example, six modules throw
        // ArrayIndexOutOfBoundsException.
        mTabCount = menuFragmentClasses.size();
        if (mTabCount > MAX_TAB_COUNT)
            throw new ArrayIndexOutOfBoundsException("タブ数の上限は" + MAX_TAB_COUNT + "です");

        mTabContainerResId = tabContainerResId;
        mFragmentManager = fragmentManager;
        mTabFragmentClasses = menuFragmentClasses;
        mTabFragmentClickListener = tabFragmentClickListener;
        mTabFragmentStacks = initStacks(mTabCount);
        mCurrentTabPosition = 0; // 開始時のタブ位置を設定する

        // Menus are inflated in module order, so menu item i matches tab position i; a menu that
        // already has items is left as it is.
        if (bottomNavigationView.getMenu().size() <= 0) {
            for (TabModule tabModule : mTabFragmentClasses) {
                bottomNavigationView.inflateMenu(tabModule.getBottomNavigationMenuId());
            }
        }

        // On recreation no transaction runs here; the stacks are refilled by tag lookup with
        // fragments the FragmentManager already holds.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else {
            // The position stays 0 unless the given id matches a menu item.
            setupInitialCurrentTabPosition(bottomNavigationView, currentTabPositionId);
            selectTab(mCurrentTabPosition);
        }
    }

    /**
     * タブを選択（クリック）
     *
     * @param tabPosition タブのポジション
     */
    @Override
    public boolean selectTab(final int tabPosition) {
        MGReLogger.d("selectTab:" + tabPosition);
        if (tabPosition > MAX_TAB_COUNT)
            throw new ArrayIndexOutOfBoundsException("タブ数の上限は" + MAX_TAB_COUNT + "です");

        // get throws for a position outside the module list.
        final TabModule tabModule = mTabFragmentClasses.get(tabPosition);
        // The module can veto the switch; false is then returned with no state changed.
        boolean isAdvanceSelectTab = tabModule.onAdvanceSelectTab();
        if (!isAdvanceSelectTab) {
            return false;
        }

        // The listener can also veto the switch, and it is told about the blocked tab.
        if (mTabFragmentClickListener.isNotMoveTab(mTabFragmentClasses.get(tabPosition))) {
            mTabFragmentClickListener.notMoveTabEvent(mTabFragmentClasses.get(tabPosition));
            return false;
        }

        // A non-null URI makes the tab a link: it opens in Custom Tabs, and the method returns
        // false with position, stacks and current fragment unchanged.
        final Uri uri = mTabFragmentClasses.get(tabPosition).getChromeCustomTabsUri();
        if (uri != null) {
            try {
                // Uses the current activity when there is one and falls back to the application
                // context. ActivityNotFoundException is logged and swallowed.
                final Activity activity = MGReBaseApplication.Companion.getInstance().getCurrentActivity();
                if (activity != null) {
                    final CustomTabsIntent intent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity);
                    intent.launchUrl(activity, uri);
                } else {
                    final CustomTabsIntent intent = ChromeCustomTabsHelper.createCustomTabsIntent(MGReBaseApplication.getAppContext());
                    intent.launchUrl(MGReBaseApplication.getAppContext(), uri);
                }

                // Reached only when launchUrl returned without throwing.
                EngagementAnalyticsUtil.INSTANCE.sendWebOpenEvent(uri);
            } catch (final ActivityNotFoundException e) {
                MGReLogger.w(e);
            }

            return false;
        }

        // Set before the stack work, so getCurrentStack now refers to this tab.
        mCurrentTabPosition = tabPosition;

        Stack<Fragment> tabFragmentStack = mTabFragmentStacks.get(tabPosition);
        final FragmentTransaction ft = mFragmentManager.beginTransaction();

        // 現在のタブのフラグメントをdetach
        if (mCurrentFragment != null) {
            // Detach destroys the fragment's view but keeps the instance in the FragmentManager,
            // so it can be attached again later.
            ft.detach(mCurrentFragment);
        }

        Fragment showFragment;
        String tag = null;
        // An empty stack means a first visit or a cleared tab: the root fragment is created,
        // tagged and pushed.
        if (tabFragmentStack.isEmpty()) {
            // 空の場合（初回インスタンス or クリア時）
            showFragment = createFragmentInstance(tabPosition);

            // Only a new fragment gets a tag; in the other branch tag stays null.
            tag = createFragmentTag(showFragment);
            // スタックに追加
            tabFragmentStack.push(showFragment);
        } else {
            // スタックにフラグメントが存在する場合（現在のまま or 2番目以降のスタックから表示）
            // tagを元に現在表示しているフラグメントを取得
            Fragment currentFragment = mFragmentManager.findFragmentByTag(tabFragmentStack.peek().getTag());

            // 現在のフラグメントをattach
            if (currentFragment != null) {
                // The stack top, found again by the tag it was given when it was added, is
                // reattached.
                ft.attach(currentFragment);
            }
            showFragment = tabFragmentStack.get(tabFragmentStack.size() - 1);
        }

        // Commits synchronously, and allowing state loss lets this run after onSaveInstanceState
        // without throwing.
        ft.replace(mTabContainerResId, showFragment, tag).commitNowAllowingStateLoss();
        if(!mFragmentManager.isDestroyed()) {
            mFragmentManager.executePendingTransactions();
        }
        // Recorded so the next switch or push detaches it.
        mCurrentFragment = showFragment;

        // The listener is optional and hears only about switches that succeed.
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(mTabFragmentClasses.get(tabPosition));
        }
        return true;
    }

    /**
     * このタブにフラグメントを追加する
     *
     * @param fragment 追加するフラグメント
     */
    public void pushFragment(Fragment fragment) {
        pushFragmentImpl(fragment);
    }

    /**
     * このタブにフラグメントを置換追加する
     *
     * @param fragment 追加するフラグメント
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragmentImpl(fragment);
    }

    /**
     * このタブの最後に開かれたフラグメントを取得する
     *
     * @return 最後に表示されたフラグメント
     */
    public Fragment getCurrentFragment() {
        // Returns null for an empty stack instead of letting peek throw EmptyStackException.
        return getCurrentStack().empty() == true ? null : getCurrentStack().peek();
    }

    /**
     * スタックをクリアして空状態にしてフラグメントのインスタンスを作成してスタック追加
     *
     * @param tabPosition クリアするスタックの位置（現在のtabのみクリア可能）
     */
    @Override
    public void clearStackAndNewInstance(int tabPosition) {
        // tabPosition selects which module is consulted and whose root fragment is created, while
        // the stack that is cleared is the current tab's.
        MGReLogger.d("selectTab clearStackAndNewInstance:" + tabPosition);
        TabModule tabModule = mTabFragmentClasses.get(tabPosition);
        boolean isAdvanceSelectTab = tabModule.onAdvanceSelectTab();
        if (!isAdvanceSelectTab) {
            return;
        }

        Stack<Fragment> fragmentStack = getCurrentStack();
        // クリア元が空の場合は何もしない
        if (fragmentStack.isEmpty()) {
            // Nothing is removed and no root is created when the stack is already empty.
            return;
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // commit済みのフラグメントを全て削除
        for (int i = 0, size = fragmentStack.size(); i < size; i++) {
            // Every stacked fragment is removed in one transaction before the stack is emptied and
            // a fresh root fragment is pushed.
            ft.remove(fragmentStack.get(i));
        }
        ft.commitNowAllowingStateLoss();

        // スタック全体をクリア
        fragmentStack.clear();

        // そしてスタックに追加
        // クリア後のフラグメントは何もしていない状態のフラグメントの新規作成
        pushFragmentImpl(createFragmentInstance(tabPosition));
    }

    public void onSaveInstanceState(final Bundle savedInstanceState) {
        savedInstanceState.putInt(KEY_SELECTED_TAB_POSITION, mCurrentTabPosition);
        // Saves a null tag if no fragment has been shown yet, as mCurrentFragment is then null.
        savedInstanceState.putString(KEY_CURRENT_FRAGMENT_TAG, mCurrentFragment != null ? mCurrentFragment.getTag() : null);
        savedInstanceState.putInt(KEY_TAG_COUNT, mTagCount);

        // フラグメントスタックのタグを保存
        ArrayList<ArrayList<String>> stackFragmentTags = new ArrayList<>();
        // One tag list per tab, in position order, with each list running from bottom to top of
        // its stack so the restore loop can push the fragments back in the same order.
        for (Stack<Fragment> fragmentStack : mTabFragmentStacks) {
            ArrayList<String> fragmentTags = new ArrayList<>();
            for (Fragment fragment : fragmentStack) {
                fragmentTags.add(fragment.getTag());
            }
            stackFragmentTags.add(fragmentTags);
        }
        StackFragmentTags fragmentTags = new StackFragmentTags();
        fragmentTags.setStackFragmentTags(stackFragmentTags);
        // The nested lists are wrapped in StackFragmentTags so they can be stored as a single
        // Serializable.
        savedInstanceState.putSerializable(KEY_FTAGMENT_STACK_TAGS, fragmentTags);
    }

    /**
     * Optional; null means no tab change is reported.
     */
    private TabSelectedListener mTabSelectedListener;

    public void setTabSelectedListener(final TabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {
        void onTabSelected(TabModule tabModule);
    }

    public TabModule getCurrentTabModule(){
        // Returns the module at mCurrentTabPosition.
        return mTabFragmentClasses.get(mCurrentTabPosition);
    }

    private void setupInitialCurrentTabPosition(@NonNull BottomNavigationView bottomNavigationView,
                                                @IdRes @Nullable Integer currentTabPositionId) {

        // A null id keeps the position at 0.
        if (currentTabPositionId == null) {
            return;
        }

        // In a debug build with the auto-build resource set, position 0 is kept.
        if (DevelopDebugBuildConfig.DEBUG() && mResourceUtils.getBoolean(R.bool.enable_mgre_auto_build)) {
            // 自動ビルドでは特に何もしない
            return;
        }
        // Finds the first menu item with the given id, then records its index and marks it
        // selected in the view. If no item matches, the position stays 0.
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            if (bottomNavigationView.getMenu().getItem(i).getItemId() == currentTabPositionId) {
                mCurrentTabPosition = i;
                bottomNavigationView.setSelectedItemId(currentTabPositionId);
                break;
            }
        }
    }

    private Fragment createFragmentInstance(int tabPosition){
        // The fragment comes from the module; whether it is a new instance depends on
        // getRootFragment.
        return mTabFragmentClasses.get(tabPosition).getRootFragment();
    }

    /**
     * Detaches the current fragment, shows the new one under a new tag and pushes it. The previous
     * fragment stays on the stack, detached, beneath the new one.
     */
    private void pushFragmentImpl(Fragment fragment) {

        Stack<Fragment> fragmentStack = getCurrentStack();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // 現在のフラグメントをdetach
        // 現在のフラグメントのスタックに追加して次のフラグメントへ遷移する
        if (mCurrentFragment != null) {
            fragmentTransaction.detach(mCurrentFragment);
        }

        String tag = createFragmentTag(fragment);

        fragmentTransaction.replace(mTabContainerResId,
                fragment,
                tag)
                .commitNowAllowingStateLoss();

        // Pending transactions run only while the manager is not destroyed.
        if (!mFragmentManager.isDestroyed()) mFragmentManager.executePendingTransactions();

        fragmentStack.push(fragment);
        mCurrentFragment = fragment;
    }

    private void replaceFragmentImpl(Fragment fragment) {

        // The top is popped first so the new fragment takes its place. For example, a stack of
        // depth 2 stays at depth 2, and an empty stack grows to 1.
        Stack<Fragment> fragmentStack = getCurrentStack();
        if(!fragmentStack.isEmpty()) {
            fragmentStack.pop();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // 現在のフラグメントをdetach
        // 現在のフラグメントのスタックに追加して次のフラグメントへ遷移する
        if (mCurrentFragment != null) {
            fragmentTransaction.detach(mCurrentFragment);
        }

        String tag = createFragmentTag(fragment);

        fragmentTransaction.replace(mTabContainerResId,
                fragment,
                tag)
                .commitNowAllowingStateLoss();

        if (!mFragmentManager.isDestroyed()) mFragmentManager.executePendingTransactions();

        fragmentStack.push(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * Returns the stack at mCurrentTabPosition.
     */
    private Stack<Fragment> getCurrentStack(){
        return mTabFragmentStacks.get(mCurrentTabPosition);
    }

    private List<Stack<Fragment>> initStacks(int tabCount) {
        // create stacks
        List<Stack<Fragment>> fragmentStacks = new ArrayList<>();
        // One empty stack per tab, indexed like mTabFragmentClasses.
        for (int i = 0; i < tabCount; i++) {
            fragmentStacks.add(new Stack<Fragment>());
        }
        return fragmentStacks;
    }

    private String createFragmentTag(Fragment fragment) {
        // The counter is shared across all tabs and classes. For example, if two tags were already
        // made, the next one is the fragment's class name followed by 3.
        return fragment.getClass().getName() + String.valueOf(++mTagCount);
    }

    private void restoreInstanceState(@NonNull final Bundle savedInstanceState) {

        // Missing position and counter values default to 0.
        mCurrentTabPosition = savedInstanceState.getInt(KEY_SELECTED_TAB_POSITION, 0);
        mTagCount = savedInstanceState.getInt(KEY_TAG_COUNT, 0);
        mCurrentFragment = mFragmentManager.findFragmentByTag(savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG));

        StackFragmentTags fragmentTags;
        // Before API 33 the untyped getSerializable is used with a cast, and a ClassCastException
        // is logged and treated as no saved data. API 33 and later use the typed overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            try {
                fragmentTags = (StackFragmentTags) savedInstanceState.getSerializable(KEY_FTAGMENT_STACK_TAGS);
            } catch (ClassCastException e) {
                MGReLogger.w(e);
                fragmentTags = null;
            }
        } else {
            fragmentTags = savedInstanceState.getSerializable(KEY_FTAGMENT_STACK_TAGS, StackFragmentTags.class);
        }
        // Without saved tags the stacks stay empty.
        if (fragmentTags == null) {
            return;
        }

        List<ArrayList<String>> stackFragmentTags = fragmentTags.getStackFragmentTags();

        // フラグメントスタックのタグから復元
        for (int i = 0; i < stackFragmentTags.size(); i++) {
            // Index i selects both the saved list and the matching stack. A tag with no matching
            // fragment is skipped, so a stack can come back shorter.
            List<String> fragmentTagList = stackFragmentTags.get(i);
            Stack<Fragment> fragmentStack = mTabFragmentStacks.get(i);
            for (String fragTag : fragmentTagList) {
                Fragment fragment = mFragmentManager.findFragmentByTag(fragTag);
                if (fragment != null) {
                    fragmentStack.push(fragment);
                }
            }
        }
    }
}
