/*
 * Runs a tag-picking screen with a free-text keyword field, a list of suggested tags, a list of
 * tags already chosen and a list of popular tags. The fragment is the passive view of the
 * presenter made in createPresenter: text edits, row taps, the completion button and outside clear
 * requests all go to the presenter, which calls back the show, hide and reset methods here. On a
 * new view the presenter gets onViewCreated first and then onRestoreState when a saved bundle
 * exists, and onSaveInstanceState hands the same kind of bundle to it. The adapters are lateinit
 * and are only assigned in setupViews, so the view-update methods need setupViews to have run.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartTagSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartTagSelectorFragment :
    FragmentBase<StaffStartTagSelectorContract.View, StaffStartTagSelectorContract.Presenter, FragmentStaffstartTagSelectorBinding>(),
    StaffStartTagSelectorContract.View, StaffStartSearchConditionsInterface {

    companion object {
        fun newInstance(): StaffStartTagSelectorFragment {
            // The fragment always gets an arguments Bundle, but nothing is put into it.
            return StaffStartTagSelectorFragment().also {
                it.arguments = Bundle()
            }
        }
    }

    override val viewResourceId = R.layout.fragment_staffstart_tag_selector

    private lateinit var popularAdapter: StaffStartPopularTagSelectorAdapter
    private lateinit var suggestingAdapter: StaffStartTagSelectorAdapter
    private lateinit var selectedAdapter: StaffStartTagSelectorAdapter

    /**
     * Built on first access from a string resource and the host's header title; if the host is not
     * a StaffStartActivityInterface, the title falls back to empty.
     */
    private val screenView: ScreenView? by lazy {
        val action = ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
        val headerTitle = (activity as? StaffStartActivityInterface)?.headerTitle.orEmpty()
        ScreenView(action, headerTitle)
    }

    override fun createPresenter(): StaffStartTagSelectorContract.Presenter {
        return StaffStartTagSelectorPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy value here fixes the header title at onCreate time, when the fragment
        // is already attached to its activity.
        screenView?.let { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is set up before saved state is handed to it, so restored values are
        // applied on top of the initial setup.
        presenter.onViewCreated()
        savedInstanceState?.let {
            presenter.onRestoreState(it)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun setupViews() {
        // On a restored view the early return skips the wiring, so listeners and adapters are not
        // attached a second time.
        if (isViewRestored) return

        // A tap on the empty background closes the soft keyboard.
        binding.container.setOnClickListener {
            hideKeyboard(it)
        }

        // サジェスト候補のタグを選択した場合に呼ばれるリスナー
        val suggestingOnClickListener =
            object : StaffStartTagSelectorAdapter.OnClickListener {
                override fun onDataClick(data: Tag, position: Int) {
                    presenter.onTapSuggestTag(data)
                }
            }
        // サジェスト候補Recyclerviewのセット
        suggestingAdapter = StaffStartTagSelectorAdapter(
            requireContext(),
            false,
            suggestingOnClickListener
        )
        binding.suggestingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The item count changes with every keyword and selection, so the list is not treated as
        // fixed size.
        binding.suggestingRecyclerView.setHasFixedSize(false)
        binding.suggestingRecyclerView.adapter = suggestingAdapter

        // 選択済タグを選択した場合に呼ばれるリスナー
        val selectedOnClickListener =
            object : StaffStartTagSelectorAdapter.OnClickListener {
                override fun onDataClick(data: Tag, position: Int) {
                    // A tap on a row in the selected list asks the presenter to remove that tag.
                    presenter.onRemoveTag(data)
                }
            }
        // 選択タグRecyclerviewのセット
        selectedAdapter = StaffStartTagSelectorAdapter(
            requireContext(),
            true,
            selectedOnClickListener
        )
        binding.selectedRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.selectedRecyclerView.setHasFixedSize(false)
        binding.selectedRecyclerView.adapter = selectedAdapter

        // 人気のタグを選択した場合に呼ばれるリスナー
        val popularOnClickListener =
            object : StaffStartPopularTagSelectorAdapter.OnClickListener {
                override fun onDataClick(data: CoordinatesTagViewModel, position: Int) {
                    // Only the wrapped Tag reaches the presenter, not the popular-tag view model.
                    presenter.onPopularTagSelected(data.tag)
                }
            }
        // 人気タグのRecyclerviewのセット
        popularAdapter = StaffStartPopularTagSelectorAdapter(
            requireContext(),
            popularOnClickListener
        )
        binding.popularRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.popularRecyclerView.setHasFixedSize(false)
        binding.popularRecyclerView.adapter = popularAdapter

        binding.edittextTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including the text set by setKeyword and the clear done by
                // resetInput, reaches the presenter as a keyword change, so an empty string
                // arrives here after each clear.
                s?.toString()?.let {
                    presenter.onKeywordChanged(it)
                }
            }

        })

        // The debounced listener ignores rapid repeat taps, so a double tap does not report
        // completion twice.
        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    override fun setKeyword(text: String) {
        // The field is set to the given text; the keyboard is hidden only when the given text
        // is empty.
        binding.edittextTag.setText(text)
        if (text.isEmpty()) {
            hideKeyboard(binding.edittextTag)
        }
    }

    override fun showSuggestLayout(show: Boolean) {
        // Only the suggestion title is toggled here; the suggestion list keeps whatever the
        // adapter last held.
        binding.suggestingTagTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSuggestTags(tags: List<Tag>) {
        suggestingAdapter.set(tags)
    }

    override fun showNoSuggestMessage(show: Boolean) {
        binding.keywordEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSelectingTags(tags: List<Tag>) {
        selectedAdapter.set(tags)
        // Example: after the last selected tag is removed, the list is empty and its title is
        // hidden.
        binding.selectedTagTitle.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showPopularTags(tags: List<CoordinatesTagViewModel>) {
        val isHide = tags.isEmpty()
        binding.popularTagTitle.visibility = if (isHide) View.GONE else View.VISIBLE
        binding.popularRecyclerView.visibility = if (isHide) View.GONE else View.VISIBLE
        // On an empty list the adapter is left as it is. If three tags were shown and an empty
        // list arrives, the adapter still holds three, but the title and list are hidden.
        if (!isHide) {
            // The adapter is reset before appending so that earlier popular tags do not pile up.
            popularAdapter.reset()
            popularAdapter.append(tags)
        }
    }

    override fun resetSelectedPopularTags() {
        popularAdapter.resetSelectedAll()
    }

    override fun getSelectedPopularTags(): List<Tag> {
        // The presenter reads the user's popular-tag picks through this method, as plain Tags
        // taken from the adapter's selection.
        return popularAdapter.selectedList
            .map {
                it.tag
            }
    }

    override fun showPopularTag(tag: Tag) {
        popularAdapter.show(tag)
    }

    override fun hidePopularTag(tag: Tag) {
        popularAdapter.hide(tag)
    }

    override fun resetInput() {
        binding.edittextTag.setText("")
        // The keyboard is hidden using the root view, whereas setKeyword hides it using the text
        // field.
        hideKeyboard(binding.root)
    }

    override fun scrollToTop() {
        // Scrolls smoothly back to the top of the screen.
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun selectPopularTag(tag: Tag) {
    }

    override fun unselectPopularTag(tag: Tag) {
    }

    override fun doFinish() {
        // Closes the host activity; if the fragment is detached and activity is null, nothing
        // happens.
        activity?.finish()
    }

    override fun onClickClear() {
        // A clear request from the search-conditions side is passed straight to the presenter.
        presenter.onClickClear()
    }
}
