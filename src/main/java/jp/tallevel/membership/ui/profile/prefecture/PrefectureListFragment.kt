/*
 * Shows the prefecture list and closes its activity with the choice. The flag given to create
 * travels in the arguments bundle and is read back when the view is created. It decides whether
 * the adapter offers an unselected entry. A tap sets the activity result and finishes the
 * activity.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PrefectureListBinding
import jp.tallevel.core.ui.kotlin.BasicFragment
import jp.tallevel.datamodel.Prefecture

/**
 * 都道府県の一覧。選んだ都道府県 (未選択は null) を PREFECTURE_KEY に入れて RESULT_OK で閉じる。
 */
class PrefectureListFragment : BasicFragment<PrefectureListBinding>(), PrefectureListAdapter.OnClickListener {

    override val viewResourceId: Int = R.layout.prefecture_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to true both when the key is missing and when there are no arguments.
        val isShowUnselectedItem = arguments?.getBoolean(KEY_SHOW_UNSELECTED_ITEM, true) ?: true
        binding.toolbar.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = PrefectureListAdapter(requireContext(), isShowUnselectedItem, this)
    }

    override fun onDataClick(data: Prefecture?) {
        // With no activity attached, the tap is ignored.
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(PrefectureListActivity.PREFECTURE_KEY, data))
        activity.finish()
    }

    companion object {
        private const val KEY_SHOW_UNSELECTED_ITEM = "key_show_unselected_item"

        /**
         * The flag goes in the arguments bundle so it can be read again when the fragment is
         * recreated.
         */
        fun create(isShowUnselectedItem: Boolean): PrefectureListFragment {
            return PrefectureListFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_SHOW_UNSELECTED_ITEM, isShowUnselectedItem) }
            }
        }
    }
}
