/*
 * Maps a stepped list of heights onto two wheel indices, keeps the two in a consistent order, and
 * then saves the chosen range into the shared search state. onViewCreated first builds
 * heightStepList and the labels, then restores the saved range for the current type into the
 * wheels. Lower index i means heightStepList[i-1], with 0 meaning no lower bound. Upper index j
 * means heightStepList[j], with j equal to the list size meaning no upper bound. currentMinIdx and
 * currentMaxIdx mirror the wheels for the range label, while onClickCompleted reads the wheels
 * themselves.
 */
package jp.tallevel.staffstart.ui.search.height

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.heightString
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartHeightSelectorPresenter(
    override val view: StaffStartHeightSelectorContract.View,
    private val type: StaffStartHeightSelectorContract.Type,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
) : StaffStartHeightSelectorContract.Presenter {
    /**
     * Filled in setupBoundaries; stays empty when the search definition has no height parameter.
     */
    private val heightStepList: MutableList<Int> = mutableListOf()

    private var currentMinIdx: Int = 0
    private var currentMaxIdx: Int = 0

    override fun onViewCreated() {
        view.setupViews()
        setupBoundaries()
        setupSelectedBoundaries()
    }

    private fun getHeightStep(): Int {
        val value = resourceUtils.getInteger(R.integer.staffstart_search_height_step)
        // Kotlin's step requires a positive value and throws otherwise, so a zero or negative
        // resource falls back to DEFAULT_STEP.
        return if (value <= 0) DEFAULT_STEP else value
    }

    private fun setupBoundaries() {
        val coordinate = search.searchDef?.coordinate
        val param = coordinate?.height
        if (param == null) {
            MGReLogger.w(IllegalStateException("param: ${search.searchDef}, coordinate: ${search.searchDef?.coordinate}"))
            return
        }

        // For example, min 150, max 165 and step 5 give [150, 155, 160, 165]; a max that is off
        // the step grid is left out, since 150..167 step 5 also ends at 165.
        heightStepList.addAll((param.minHeight..param.maxHeight step getHeightStep()))
        val heightLabelList =
            heightStepList.map { "$it${resourceUtils.getString(R.string.staffstart_search_height_unit)}" }

        // With that example, the lower wheel holds the no-lower option plus four labels at indices
        // 0..4, so index 2 is 155.
        val lowerBoundsList =
            listOf(resourceUtils.getString(R.string.staffstart_search_height_no_lower_bound)) +
                heightLabelList
        view.setLowerBound(lowerBoundsList)
        currentMinIdx = 0
        search.currentCoordinatesCondition.minHeight?.let { savedMinHeight ->
            heightStepList.indexOf(savedMinHeight).takeIf { it >= 0 }?.let { minIdx ->
                currentMinIdx = minIdx
            }
        }

        // Here the no-upper option sits last, at index 4 == heightStepList.size, while index 2 is
        // 160.
        val upperBoundsList = heightLabelList +
            listOf(resourceUtils.getString(R.string.staffstart_search_height_no_upper_bound))
        view.setUpperBound(upperBoundsList)
        currentMaxIdx = upperBoundsList.size - 1
        search.currentCoordinatesCondition.maxHeight?.let { savedMaxHeight ->
            heightStepList.indexOf(savedMaxHeight).takeIf { it >= 0 }?.let { maxIdx ->
                currentMaxIdx = maxIdx
            }
        }

        updateCurrentRange()
    }

    private fun setupSelectedBoundaries() {
        val currentMinHeight = when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates -> search.currentCoordinatesCondition.minHeight
            StaffStartHeightSelectorContract.Type.Staff -> search.currentStaffCondition.minHeight
        }
        // indexOfFirst returns -1 for a height that is not in the list, and the +1 turns that into
        // 0, which means no lower bound.
        currentMinIdx = currentMinHeight?.let { selectedHeight ->
            heightStepList.indexOfFirst { it == selectedHeight } + 1 /* 0番目は下限なしを表すため、+1 */
        } ?: 0
        view.setLowerIndex(currentMinIdx, false)
        val currentMaxHeight = when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates -> search.currentCoordinatesCondition.maxHeight
            StaffStartHeightSelectorContract.Type.Staff -> search.currentStaffCondition.maxHeight
        }
        // A saved maximum that is missing from the list, or no saved maximum, maps to
        // heightStepList.size, the no-upper option.
        currentMaxIdx = currentMaxHeight?.let { selectedHeight ->
            heightStepList.indexOfFirst { it == selectedHeight }.takeIf { it >= 0 }
        } ?: heightStepList.size /* 最後の選択肢は上限なしを表すため、indexのマジックナンバーを合わせる */
        view.setUpperIndex(currentMaxIdx, false)
        updateCurrentRange()
    }

    override fun onLowerBoundSelected(index: Int) {
        currentMinIdx = index
        // The lower height must not exceed the upper one; it compares heightStepList[i-1] with
        // heightStepList[j], so i > j+1 is a conflict. For example, with the upper wheel at 1
        // (155), moving the lower wheel to 3 (160) pulls the upper wheel to 2 (160).
        if (index > view.getUpperIndex() + 1) {
            view.setUpperIndex(index - 1, false)
            currentMaxIdx = index - 1
        }
        updateCurrentRange()
    }

    override fun onUpperBoundSelected(index: Int) {
        currentMaxIdx = index
        // This is the mirror rule: with the lower wheel at 3 (160), moving the upper wheel to 1
        // (155) pushes the lower wheel to 2 (155); at j == i-1 the heights already match and the
        // reset keeps i.
        if (index < view.getLowerIndex()) {
            view.setLowerIndex(index + 1, false)
            currentMinIdx = index + 1
        }
        updateCurrentRange()
    }

    override fun onClickClear() {
        currentMinIdx = 0
        // heightStepList.size is the no-upper index, so both wheels end up showing no bound.
        currentMaxIdx = heightStepList.size
        view.setLowerIndex(currentMinIdx, false)
        view.setUpperIndex(currentMaxIdx, false)
        updateCurrentRange()
    }

    override fun onClickCompleted() {
        // 0番目は下限なしを表す
        val minHeight = if (view.getLowerIndex() > 0) {
            heightStepList[view.getLowerIndex() - 1]
        } else {
            null
        }
        // 最後の選択肢は上限なしを表すため、数字は heightStepList.size
        val maxHeight = if (view.getUpperIndex() < heightStepList.size) {
            heightStepList[view.getUpperIndex()]
        } else {
            null
        }
        // Only the condition for this presenter's type is replaced and the other is left
        // unchanged; the screen then finishes.
        when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates -> {
                search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(
                    minHeight = minHeight,
                    maxHeight = maxHeight,
                )
            }
            StaffStartHeightSelectorContract.Type.Staff -> {
                search.currentStaffCondition = search.currentStaffCondition.copy(
                    minHeight = minHeight,
                    maxHeight = maxHeight,
                )
            }
        }
        view.doFinish()
    }

    private fun updateCurrentRange() {
        val minHeight = if (currentMinIdx > 0) {
            heightStepList[currentMinIdx - 1]
        } else {
            null
        }
        val maxHeight = if (currentMaxIdx < heightStepList.size) {
            heightStepList[currentMaxIdx]
        } else {
            null
        }

        // Null bounds are passed through so that heightString can render an open-ended range.
        val text = StaffStartCoordinatesQueryParam(
            minHeight = minHeight,
            maxHeight = maxHeight,
        ).heightString
        view.showCurrentRange(text = text)
    }

    companion object {
        private const val DEFAULT_STEP = 5
    }
}
