/*
 * Supplies the pages of a ViewPager2 tab container, one per entry in tabTypes, building each page
 * fragment from the tab type at its position. Each created fragment is also recorded in a sparse
 * array under its position.
 */
package jp.tallevel.coupon.kotlin.ui.container

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.list.active.CouponActiveGridFragment
import jp.tallevel.coupon.kotlin.ui.list.favorite.CouponFavoriteListFragment
import jp.tallevel.coupon.kotlin.ui.list.inactive.CouponInactiveListFragment

class CouponTabContainerFragmentPagerAdapter(
    val fragment: Fragment,
    val tabTypes: List<CouponTabType>
) : FragmentStateAdapter(fragment) {
    /**
     * Holds the last fragment created for each position; when the pager recreates a page, put
     * replaces the older entry.
     */
    private val fragments: SparseArray<Fragment> = SparseArray()


    /**
     * Positions run from 0 to size minus 1, the range that createFragment indexes tabTypes with.
     */
    override fun getItemCount(): Int = tabTypes.size

    override fun createFragment(position: Int): Fragment {
        val type = tabTypes[position]
        // The when is an exhaustive expression over the enum, so a new CouponTabType value needs
        // its own branch here.
        return when (type) {
            CouponTabType.ACTIVE -> CouponActiveGridFragment.newInstance().apply {
                fragments.put(position, this)
            }
            CouponTabType.INACTIVE -> CouponInactiveListFragment.newInstance().apply {
                fragments.put(position, this)
            }
            CouponTabType.FAVOROITE -> CouponFavoriteListFragment.newInstance().apply {
                fragments.put(position, this)
            }
        }
    }
}
