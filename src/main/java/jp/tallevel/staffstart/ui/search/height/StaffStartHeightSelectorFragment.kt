/*
 * Shows two wheel pickers for a lower and an upper height bound and forwards each user choice to
 * the presenter, which owns the mapping from index to height. onViewCreated hands control to the
 * presenter, which calls back setupViews and then the bound and index setters to fill and position
 * the wheels. The search type given to newInstance is stored in the arguments and read twice: once
 * to build the presenter and once to pick the analytics screen name.
 */
package jp.tallevel.staffstart.ui.search.height

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartHeightSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartHeightSelectorFragment :
    FragmentBase<StaffStartHeightSelectorContract.View, StaffStartHeightSelectorContract.Presenter, FragmentStaffstartHeightSelectorBinding>(),
    StaffStartHeightSelectorContract.View,
    StaffStartSearchConditionsInterface {
    override val viewResourceId = R.layout.fragment_staffstart_height_selector

    /**
     * True between ACTION_DOWN and ACTION_UP on the lower wheel, so value changes fired while the
     * finger drags are ignored and only the value at release is reported.
     */
    private var isLowerSelecting: Boolean = false
    /**
     * Same drag guard for the upper wheel.
     */
    private var isUpperSelecting: Boolean = false

    override fun createPresenter(): StaffStartHeightSelectorContract.Presenter {
        // The type is mandatory: a fragment whose arguments lack it fails here with
        // IllegalArgumentException.
        return StaffStartHeightSelectorPresenter(
            this,
            getType(arguments)
                ?: throw IllegalArgumentException("type must be set")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenView is null when the arguments hold no type, and then no screen is recorded.
        screenView?.let { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // When isViewRestored is set, this method does not apply the listeners and wheel settings
        // below again.
        if (isViewRestored) return

        binding.lowerBoundPicker.apply {
            // Without wrapping, scrolling stops at the first and last entries, so the no-bound
            // options stay at the ends of the wheel.
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newVal ->
                if (!isLowerSelecting) {
                    presenter.onLowerBoundSelected(newVal)
                }
            }
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    isLowerSelecting = true
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    isLowerSelecting = false
                    // Reports the wheel's value at release, which covers drags whose intermediate
                    // changes were skipped while the flag was set.
                    presenter.onLowerBoundSelected(value)
                }
                // Returning false leaves the event unconsumed so the picker still scrolls; this
                // listener only observes the press and the release.
                false
            }
        }
        binding.upperBoundPicker.apply {
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newVal ->
                if (!isUpperSelecting) {
                    presenter.onUpperBoundSelected(newVal)
                }
            }
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    isUpperSelecting = true
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    isUpperSelecting = false
                    presenter.onUpperBoundSelected(value)
                }
                false
            }
        }
        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    private val screenView: ScreenView? by lazy {
        getType(arguments)?.let {
            // The screen name depends on the type; the header title falls back to an empty string
            // when the activity is not a StaffStartActivityInterface.
            ScreenView(
                when (it) {
                    StaffStartHeightSelectorContract.Type.Coordinates -> ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
                    StaffStartHeightSelectorContract.Type.Staff -> ResourceUtils.getString(R.string.ea_staffstart_staff_search_query)
                },
                (activity as? StaffStartActivityInterface)?.headerTitle.orEmpty()
            )
        }
    }

    override fun showCurrentRange(text: String) {
        binding.currentConditionLabel.text = text
    }

    override fun setLowerBound(list: List<String>) {
        // An empty list leaves the wheel unchanged; otherwise wheel values 0..size-1 index the
        // shown labels, so five labels give a range of 0..4.
        if (list.isEmpty()) return
        binding.lowerBoundPicker.apply {
            displayedValues = list.toTypedArray()
            minValue = 0
            maxValue = list.size - 1
        }
    }

    override fun getLowerIndex(): Int {
        return binding.lowerBoundPicker.value
    }

    override fun setLowerIndex(index: Int, smooth: Boolean) {
        binding.lowerBoundPicker.setIndex(index, smooth)
    }

    override fun setUpperBound(list: List<String>) {
        if (list.isEmpty()) return
        binding.upperBoundPicker.apply {
            displayedValues = list.toTypedArray()
            minValue = 0
            maxValue = list.size - 1
        }
    }

    override fun getUpperIndex(): Int {
        return binding.upperBoundPicker.value
    }

    override fun setUpperIndex(index: Int, smooth: Boolean) {
        binding.upperBoundPicker.setIndex(index, smooth)
    }

    override fun doFinish() {
        this.activity?.finish()
    }

    override fun onClickClear() {
        presenter.onClickClear()
    }

    private fun NumberPicker.setIndex(index: Int, smooth: Boolean) {
        // Indices outside 0..maxValue are ignored, so the wheel stays where it was.
        if (index < 0 || index > maxValue) return
        if (smooth) {
            // A smooth move is deferred by SMOOTH_DELAY (300 ms) through the view's message queue
            // instead of being applied at once.
            postDelayed({
                value = index
            }, SMOOTH_DELAY)
        } else {
            value = index
        }
    }

    companion object {
        fun newInstance(type: StaffStartHeightSelectorContract.Type): StaffStartHeightSelectorFragment {
            return StaffStartHeightSelectorFragment().apply {
                arguments = Bundle().apply {
                    // Stored as Serializable so getType can read it back as a Type; any other
                    // stored value yields null.
                    putSerializable(KEY_TYPE, type)
                }
            }
        }

        private fun getType(bundle: Bundle?): StaffStartHeightSelectorContract.Type? {
            return bundle?.getSerializable(KEY_TYPE) as? StaffStartHeightSelectorContract.Type
        }

        private const val KEY_TYPE = "key_type"

        private const val SMOOTH_DELAY = 300L
    }
}
