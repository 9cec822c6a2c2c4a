/*
 * Shows a stamp card as a list of cells, one for each stamp slot up to the card's maximum. Each
 * cell gets an area color, an optional goal image and, when stamped, a stamp image drawn at its
 * recorded offset and rotation. setStampCard and setNewStamps rebuild the list through setup, and
 * they mark items whose stamp is among the new stamps to animate. During bind, atomic flags shared
 * by all holders let one stamp animate at a time. Each finished animation rebinds the whole list,
 * so the next pending stamp then starts, and the listener hears when none remain.
 */
package jp.tallevel.stampcard.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.StampcardStampCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.stampcard.domain.StampAreaViewItem

/**
 * The listener is optional, and every callback goes through a null-safe call, so a missing
 * listener just silences the events.
 */
internal class StampCardAdapter(
    context: Context,
    private var animationEventListener: AnimationEventListener? = null
) : DataModelListAdapter<
        StampAreaViewItem,
        StampcardStampCellBinding,
        CellItemJustEmptyBinding>(context) {

    /**
     * Only setStampCard assigns this. setNewStamps builds items from its own argument but leaves
     * this field, so colors and images come from the card last given to setStampCard.
     */
    private var stampCard: StampCard? = null

    /**
     * When null, stamped cells keep whatever date text and visibility their view already had.
     */
    private var displayStampedAt: StampCard.DisplayStampedAt? = null

    /**
     * Set by the first animating stamp to bind. Other animating stamps that bind while it is set
     * return early, and are redrawn by the notifyDataSetChanged that follows each animation's end.
     */
    private var isAnimating = AtomicBoolean(false)

    /**
     * True until a run's first animated stamp begins, which picks the zoom path. It is set back to
     * true only once no item still wants to animate.
     */
    private var isFirstAnimation = AtomicBoolean(true)

    /**
     * Set when the zoom begins and consumed by the next fade-in, which then waits 300 ms instead
     * of 0.
     */
    private var isSecondAnimation = AtomicBoolean(false)

    companion object {
        private const val GOAL_ALPHA = 1.0f
    }

    override val dataLayoutResourceId = R.layout.stampcard_stamp_cell

    override val emptyLayoutResourceId = R.layout.cell_item_just_empty

    /**
     * Ids come from the item, not the position, so a rebuilt list keeps the same ids for the same
     * slots.
     */
    override fun getItemId(item: StampAreaViewItem, position: Int) = item.id.toLong()

    override fun createDataViewHolder(
        binding: StampcardStampCellBinding
    ): DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(
        binding: CellItemJustEmptyBinding
    ): DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.ViewHolder =
        EmptyViewHolder(binding)

    /**
     * The card and its date settings are stored before setup, so binds triggered by the new list
     * see them.
     */
    fun setStampCard(stampCard: StampCard?) {
        this.stampCard = stampCard
        this.displayStampedAt = stampCard?.displayStampedAt
        setup(stampCard)
    }

    fun setNewStamps(stampCard: StampCard, newStamps: List<Stamp>) {
        setup(stampCard, newStamps)
    }

    private fun setup(
        stampCard: StampCard?,
        newStamps: List<Stamp> = emptyList()
    ) {
        // The list is cleared first, so a null card leaves the adapter empty.
        reset()
        if (stampCard == null) return

        // Slot i gets stamps[i], or null if there are fewer stamps; a card with 10 slots and 3
        // stamps gives 3 stamped and 7 empty items. An item animates only if its stamp is non-null
        // and its id appears in newStamps.
        append(
            MutableList(stampCard.maxStampCount) { index ->
                val stamp = stampCard.stamps.getOrNull(index)
                StampAreaViewItem(
                    stamp,
                    newStamps.any { stamp != null && it.id == stamp.id }
                )
            }.toList()
        )
    }

    inner class DataViewHolder(binding: StampcardStampCellBinding) :
        DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {

        /**
         * Only the position matters: in a 10-item list, position 9 is the goal.
         */
        private fun isGoal(item: StampAreaViewItem, position: Int) = position == list.size - 1

        private fun setStampArea(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return

            // Slots are matched by offset equal to position; if several goals share an offset, the
            // first one wins.
            val intermediateGoal = stampCard.intermediateGoals.find { it.offset == position }

            // The final goal takes priority over an intermediate goal at the same position.
            val areaColor = when {
                isGoal(item, position) -> stampCard.goalAreaColor
                intermediateGoal != null -> intermediateGoal.areaColor
                else -> stampCard.stampAreaColor
            }

            setColorDrawable(binding.stampArea, areaColor)
        }

        private fun setGoalImage(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return

            val imageView = binding.goalImage
            val intermediateGoal = stampCard.intermediateGoals.find { it.offset == position }

            when {
                isGoal(item, position) -> when (stampCard.goalAreaImage) {
                    null -> imageView.setImageDrawable(null)
                    else -> {
                        MGReImageLoader
                            .load(context, stampCard.goalAreaImage)
                            .circle()
                            .intoAsync(imageView)
                    }
                }
                intermediateGoal != null -> when (intermediateGoal.areaImage) {
                    null -> imageView.setImageDrawable(null)
                    else -> {
                        MGReImageLoader
                            .load(context, intermediateGoal.areaImage)
                            .circle()
                            .intoAsync(imageView)
                    }
                }
                else -> imageView.setImageDrawable(null)
            }
            // Full opacity is applied after every branch, including the ones that clear the image.
            imageView.alpha = GOAL_ALPHA
        }

        /**
         * Only restores the goal image's opacity; item and position are unused.
         */
        private fun lightenGoalColor(item: StampAreaViewItem, position: Int) {
            val imageView = binding.goalImage
            imageView.alpha = GOAL_ALPHA
        }

        private fun emitRequestScrollPositionEventIfNeeded(item: StampAreaViewItem, position: Int) {
            // Negative positions are not forwarded as scroll requests.
            if (position >= 0) {
                animationEventListener?.requestToScrollPosition(position)
            }
        }

        private fun postStamp(item: StampAreaViewItem, position: Int) {
            val stampCard = this@StampCardAdapter.stampCard ?: return

            val stamped = item.stamped
            val imageView = binding.stampImage
            val stampedDate = binding.stampedDate

            // INVISIBLE rather than GONE keeps the date's space in the cell layout.
            if (stamped == null) {
                imageView.setImageDrawable(null)
                stampedDate.visibility = View.INVISIBLE
            } else {
                // Stamps that do not animate skip the flag. An animating stamp continues only if
                // it switched the flag from false to true.
                if (item.animate && isAnimating.getAndSet(true)) return

                displayStampedAt?.let {
                    // A color string that cannot be parsed is logged and falls back to
                    // app_sub_element_color.
                    stampedDate.setTextColor(
                        runCatching { Color.parseColor(it.color) }.onFailure { error ->
                            MGReLogger.w(error)
                        }.getOrElse { ContextCompat.getColor(context, R.color.app_sub_element_color) }
                    )
                    stampedDate.text = stamped.stampedAt.getDateStr()
                    stampedDate.visibility = View.VISIBLE
                }

                MGReImageLoader
                    .load(context, stampCard.stampImage)
                    .circle()
                    .intoAsync(imageView)

                // Shifts are in half-dp steps: if one dp is 3 px, shiftUnit is 1.5, and an xShift
                // of 4 moves the stamp 6 px.
                val shiftUnit = DisplayUtils.convertDpToPx(1) * 0.5f

                imageView.translationX = (stamped.xShift * shiftUnit)
                imageView.translationY = (stamped.yShift * shiftUnit)
                imageView.rotation = (stamped.rotation * 1.0f)

                // Stamps that do not animate are drawn at rest and stop here.
                if (!item.animate) {
                    lightenGoalColor(item, position)
                    return
                }

                // Runs when the view animation actually begins, after any start delay.
                val onStart = Runnable {
                    emitRequestScrollPositionEventIfNeeded(item, position)
                    animationEventListener?.onItemStartAnimation(position)
                    binding.goalImage.animate()
                        .alpha(GOAL_ALPHA)
                        .start()
                }

                // Clears the busy flag and rebinds every cell, which lets the next pending stamp
                // claim the flag. The whole run ends only when no item is left with animate set.
                val onEndWithoutText = Runnable {
                    isAnimating.set(false)

                    // 重なり順序をリセット
                    imageView.translationZ = 0.0f
                    binding.root.translationZ = 0.0f

                    notifyDataSetChanged()

                    animationEventListener?.onItemFinishAnimation(position)

                    if (list.any { it.animate }) {
                        return@Runnable
                    } else {
                        isFirstAnimation.set(true)
                        animationEventListener?.onFinishAnimation()
                    }
                }

                // Same finishing steps, but only after the date fades in over 200 ms, since the
                // zoom path keeps the date hidden until the stamp lands.
                val onEndWithText = Runnable {
                    isAnimating.set(false)

                    // 重なり順序をリセット
                    imageView.translationZ = 0.0f
                    binding.root.translationZ = 0.0f

                    stampedDate.post {
                        stampedDate.animate()
                            .setDuration(200L)
                            .alpha(1.0f)
                            .withEndAction {
                                notifyDataSetChanged()

                                animationEventListener?.onItemFinishAnimation(position)

                                if (list.any { it.animate }) {
                                    return@withEndAction
                                } else {
                                    isFirstAnimation.set(true)
                                    animationEventListener?.onFinishAnimation()
                                }
                            }
                            .start()
                    }
                }

                // Cleared before any animation starts, so the rebind at the end draws this stamp
                // statically, and list.any no longer counts it.
                item.animate = false

                // getAndSet(false) lets only one stamp per run take the zoom path.
                if (isFirstAnimation.getAndSet(false)) {
                    animationEventListener?.onStartAnimation()

                    // Posted so the view is laid out, and its window location and size are valid
                    // before measuring.
                    imageView.post {
                        stampedDate.alpha = 0.0f
                        // The stamp starts at double size, pushed a quarter of the way toward the
                        // screen center, then settles back onto its recorded offset.
                        val diffs = getDiffTranslation(imageView)
                        imageView.translationX = diffs[0]
                        imageView.translationY = diffs[1]
                        imageView.scaleX = 2.0f
                        imageView.scaleY = 2.0f

                        // 重なり順序を変更
                        imageView.translationZ = 1.0f
                        binding.root.translationZ = 1.0f

                        isSecondAnimation.set(true)

                        // Waits 400 ms, then moves for 200 ms. The easing curve maps t=0.25 to
                        // 0.15625 and t=0.5 to 0.5, so it starts and ends slowly.
                        imageView.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .translationX(stamped.xShift * shiftUnit)
                            .translationY(stamped.yShift * shiftUnit)
                            .withStartAction(onStart)
                            .withEndAction(onEndWithText)
                            .setStartDelay(400L)
                            .setDuration(200L)
                            // smoothstep easing
                            .setInterpolator { t -> t * t * (3 - 2 * t) }
                            .start()
                    }
                } else {
                    // Later stamps in the run fade in over 200 ms instead of zooming.
                    imageView.alpha = 0.0f
                    stampedDate.alpha = 0.0f

                    val startDelay = when {
                        isSecondAnimation.getAndSet(false) -> 300L
                        else -> 0L
                    }

                    imageView.animate()
                        .setDuration(200L)
                        .setStartDelay(startDelay)
                        .alpha(1.0f)
                        .withStartAction(onStart)
                        .withEndAction(onEndWithoutText)
                        .start()

                    // The date fades in alongside the stamp with the same delay; only the stamp's
                    // animation carries the end action.
                    stampedDate.animate()
                        .setDuration(200L)
                        .setStartDelay(startDelay)
                        .alpha(1.0f)
                        .start()
                }
            }
        }

        /**
         * Clamps the view's window position into the screen, then returns a quarter of the vector
         * from the view's center to the screen center. On a 1080x1920 screen, an 80x80 view at
         * (100,200) has its center at (140,240), which gives (100,180). The halves use integer
         * division.
         */
        private fun getDiffTranslation(v: View): FloatArray {
            val shift = floatArrayOf(0f, 0f)
            val screenWidth = v.context.resources.displayMetrics.widthPixels
            val screenHeight = v.context.resources.displayMetrics.heightPixels

            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            var x = location[0]
            var y = location[1]

            if (x < 0) {
                x = 0
            } else if (x > screenWidth) {
                x = screenWidth
            }
            if (y < 0) {
                y = 0
            } else if (y > screenHeight) {
                y = screenHeight
            }

            val screenCenterX = screenWidth / 2
            val screenCenterY = screenHeight / 2

            val viewCenterX = x + v.width / 2
            val viewCenterY = y + v.height / 2

            val diffX = screenCenterX - viewCenterX
            val diffY = screenCenterY - viewCenterY

            shift[0] = diffX / 4.0f
            shift[1] = diffY / 4.0f

            return shift
        }

        override fun bind(item: StampAreaViewItem, position: Int) {
            // Area and goal image are set first because postStamp may return early.
            setStampArea(item, position)
            setGoalImage(item, position)
            postStamp(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<StampAreaViewItem, StampcardStampCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding) {

        /**
         * Empty cells have nothing to bind.
         */
        override fun bind() = Unit
    }

    /**
     * An invalid color code is logged and becomes white. Only an existing ShapeDrawable,
     * GradientDrawable or ColorDrawable is recolored; any other drawable, or none, is left alone.
     */
    private fun setColorDrawable(view: ImageView, colorCode: String) {
        val color = runCatching { Color.parseColor(colorCode) }.onFailure { error ->
            MGReLogger.w(error)
        }.getOrDefault(Color.WHITE)

        val drawable = view.drawable
        when (drawable) {
            is ShapeDrawable -> drawable.paint.color = color
            is GradientDrawable -> drawable.setColor(color)
            is ColorDrawable -> drawable.color = color
        }
    }

    /**
     * Every callback defaults to doing nothing, so implementers override only the events they
     * need.
     */
    interface AnimationEventListener {
        fun requestToScrollPosition(position: Int) = Unit

        fun onStartAnimation() = Unit

        fun onItemStartAnimation(position: Int) = Unit

        fun onItemFinishAnimation(position: Int) = Unit

        fun onFinishAnimation() = Unit
    }
}
