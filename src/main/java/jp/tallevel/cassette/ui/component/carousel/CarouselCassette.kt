/*
 * Renders a horizontally scrolling carousel of image cards, each with an optional title and
 * caption, from a Scroll.State. CarouselCassette.compose finds the smallest image aspect once and
 * returns a composable that looks up the hosting tab container and passes everything to
 * CustomHorizontalPager. That composable lays the cards out in a horizontally scrolled Row and
 * fills itemWidths with the first card's measured width. It also snaps each fling to the nearest
 * card through nearestIndex and offsetPx, and, when autoScroll is set, runs a coroutine loop that
 * steps currentIndex each time the elapsedRealtime deadline in timeMillisToScroll passes.
 * Lifecycle observers stop and restart that loop and reshuffle random orders on resume, while
 * CarouselCompose and Indicator offer a paged layout with page dots, and CarouselItem draws one
 * card for either layout.
 */
package jp.tallevel.cassette.ui.component.carousel

import android.net.Uri
import android.os.SystemClock
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.ext.aspect
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cassette whose content is a carousel built from the Scroll.State in input.
 */
class CarouselCassette(
    override val input: Scroll.State,
    override val relation: CassetteRelation
): CassetteClass, CassetteContentInterface.CassetteContent{

    /**
     * The shape and the smallest aspect are computed once, outside the returned lambda, so
     * recomposition does not rescan the items. Example: aspects 1.5, 1.0 and 0.75 give
     * minImageShape 0.75, which becomes the frame ratio of every card so all cards line up. With
     * no items it stays Float.MAX_VALUE.
     */
    override fun compose(): @Composable (onClick: (CassetteLink) -> Unit) -> Unit {
        val imageShape: ImageShape? = input.imageShape
        var minImageShape: Float = Float.MAX_VALUE
        val displayNum: Int = input.displayCount
        input.items.forEach {
            if (it.image.aspect < minImageShape) {
                minImageShape = it.image.aspect
            }
        }
        return { onClick ->
            val context = LocalContext.current
            // Tab container hosting this cassette, used to stop it from intercepting swipes
            val ctci  = remember {
                // Takes the first fragment in the fragment manager that implements
                // CassetteTabContainerInterface. The result is null when there is no fragment
                // manager or no such fragment, and then the intercept callback does nothing.
                MGReViewUtils.getFragmentManager(context = context)?.let { fm ->
                    fm.fragments.find { f ->
                        f is CassetteTabContainerInterface
                    }?.let {
                        it as? CassetteTabContainerInterface
                    }
                }
            }
            CustomHorizontalPager(
                uiState = input,
                imageShape = imageShape?: ImageShape.SQUARE,
                minAspect = minImageShape,
                numColumn = displayNum,
                onRequestDisallowIntercept = remember (ctci){{ disallow: Boolean -> ctci?.onRequestDisallowIntercept(disallow) }},
                onClickLink = onClick
            )
        }
    }

}

@Composable
fun CustomHorizontalPager(
    uiState: Scroll.State,
    imageShape: ImageShape,
    minAspect: Float,
    numColumn: Int,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    itemSpacingDp: Dp = 8.dp,
    onRequestDisallowIntercept: (Boolean) -> Unit = { },
    onClickLink: (CassetteLink) -> Unit
) {
    // Elapsed-realtime deadline for the next automatic step; Long.MAX_VALUE means no step is due.
    val timeMillisToScroll = remember { mutableStateOf(Long.MAX_VALUE) }
    val isForeground = remember { mutableStateOf(true) }
    // Index of the card aligned to the left edge, saved so it survives recreation; both
    // auto-scroll and fling snapping write it.
    val currentIndex = rememberSaveable { mutableStateOf(0) }
    // Card widths in px, one entry per item, filled from the first card's onSizeChanged; offsetPx
    // and nearestIndex read it.
    val itemWidths = remember { mutableStateListOf<Int>() }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Mutable holder for the running auto-scroll job, so startAutoScroll and stopAutoScroll can
    // swap it from callbacks without causing recomposition.
    val job = remember { Ref.ObjectRef<Job>() }
    val items = uiState.items
    val autoScroll = uiState.autoScroll
    val density = LocalDensity.current

    // スクロールインデックスをランダムで生成
    val indices = rememberSaveable(uiState) {
        // Maps display position to item index. It is keyed on uiState, so new data rebuilds the
        // order, and it is saveable, so a shuffled order survives recreation.
        mutableStateOf(
            if (uiState.random) {
                CarouselRandomGenerator.getIndices(uiState)
            } else {
                items.indices.toList()
            }
        )
    }
    // On every ON_RESUME a random carousel draws a new order; writing indices recomposes the Row
    // in that order.
    DisposableEffect(lifecycleOwner, uiState) {
        val observer = LifecycleEventObserver { _, event ->
            if (uiState.random && event == Lifecycle.Event.ON_RESUME) {
                indices.value = CarouselRandomGenerator.getIndices(uiState)
            }
        }

        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // On every pointer event this reports whether any pointer is still pressed, so the parent
    // container stops intercepting while a finger is down and may intercept again after release;
    // events are not consumed, so scrolling still works.
    BoxWithConstraints(
        Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    onRequestDisallowIntercept(event.changes.any { it.pressed })
                }
            }
        }
    ) {
        val containerWidth = constraints.maxWidth
        val displayCount = uiState.displayCount
        // For 1 or 2 columns six spacings are taken from the width, otherwise displayCount + 3.
        // Example: 1080 px wide, 8 dp = 21 px, displayCount 3 gives spacingCount 6 and (1080 −
        // 126) / 3 = 318 px per card; displayCount 1 gives 954 px.
        val spacingCount = if (displayCount == 1 || displayCount == 2) 6 else displayCount + 3
        val itemWidthDegree =
            with(density) { ((containerWidth - itemSpacingDp.toPx() * spacingCount) / displayCount).toDp() }

        // 表示データが変わったら先頭に戻す
        val memorizedState = rememberSaveable { mutableStateOf(uiState) }
        // memorizedState is saveable, so after recreation the same state does not reset the
        // scroll; only a different state scrolls back to 0.
        LaunchedEffect(uiState) {
            if (memorizedState.value != uiState) {
                memorizedState.value = uiState
                scrollState.scrollTo(0)
            }
        }

        // 自動スクロールの開始
        if (autoScroll) {
            // The old job is stopped first because startAutoScroll does nothing while a job is
            // held; without this a changed uiState would keep the old loop running.
            LaunchedEffect(uiState) {
                stopAutoScroll(job)
                startAutoScroll(
                    job, scope, uiState, items, autoScroll, timeMillisToScroll, isForeground, currentIndex,
                    scrollState, itemWidths, density, itemSpacingDp, numColumn
                )
            }
            // ON_PAUSE marks the carousel as background and cancels the loop, and ON_RESUME
            // restarts it. If this resume and the LaunchedEffect above both start the loop, the
            // null check in startAutoScroll keeps a second loop from running.
            DisposableEffect(lifecycleOwner, uiState) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> {
                            isForeground.value = false
                            stopAutoScroll(job)
                        }

                        Lifecycle.Event.ON_RESUME -> {
                            isForeground.value = true
                            startAutoScroll(
                                job,
                                scope,
                                uiState,
                                items,
                                autoScroll,
                                timeMillisToScroll,
                                isForeground,
                                currentIndex,
                                scrollState,
                                itemWidths,
                                density,
                                itemSpacingDp,
                                numColumn
                            )
                        }

                        else -> Unit
                    }
                }

                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    // Cancels the loop when the effect leaves, so it does not keep stepping a
                    // ScrollState that is no longer shown.
                    stopAutoScroll(job)
                }
            }
        }

        // フリング終了時は最寄りのアイテム位置に吸着させる
        val myFling = object : FlingBehavior {
            // The fling velocity is ignored: the nearest card to the current scroll position
            // becomes currentIndex, the auto-scroll deadline restarts from now so the next step
            // waits a full interval after a manual swipe, and the snap animation runs in its own
            // coroutine. Returning 0f reports all velocity as used, so no further fling follows.
            override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                val index = nearestIndex(itemWidths, density, itemSpacingDp, numColumn, scrollState.value)
                currentIndex.value = index
                updateScrollTimer(autoScroll, uiState, timeMillisToScroll, true)
                scrollToIndex(scope, scrollState, itemWidths, density, itemSpacingDp, numColumn, index)
                return 0f
            }
        }

        // Scrolling strip; spacedBy plus the leading and trailing spacers give spacing at both
        // edges and between cards.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 4.dp)
                .horizontalScroll(scrollState, flingBehavior = myFling),
            horizontalArrangement = Arrangement.spacedBy(itemSpacingDp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.width(itemSpacingDp))

            for (index in 0 until items.size) {
                // Position index is mapped through indices, so indices must hold at least
                // items.size entries.
                val item = items[indices.value[index]]
                val imageLink = item.image.url
                val aspect = item.image.aspect
                val title = item.title
                val caption = item.caption
                val hasLink = item.link != null
                // Clicks do nothing when the link or its value is null; hasLink also disables the
                // clickable when there is no link.
                val onClick: () -> Unit = { item.link?.value?.let { onClickLink(it) } }

                val mod = Modifier
                    .clickable(
                        enabled = hasLink,
                        onClick = onClick,
                    )
                    .width(itemWidthDegree)

                // Only the first card is measured, and its width is copied into every slot because
                // all cards share itemWidthDegree. Clearing first prevents duplicates when the
                // size changes, and the modifier is no longer attached once the list is full.
                val mod2 = if (index == 0 && itemWidths.size < items.size) {
                    Modifier.onSizeChanged { size ->
                        if (itemWidths.isNotEmpty()) itemWidths.clear()
                        repeat(items.size) { itemWidths.add(size.width) }
                    }
                } else Modifier

                CarouselItem(
                    modifier = mod.then(mod2),
                    image = imageLink,
                    imageShape = imageShape,
                    minAspect = minAspect,
                    aspect = aspect,
                    title = title,
                    caption = caption,
                    numColumn = numColumn
                )
            }

            Spacer(Modifier.width(itemSpacingDp))
        }
    }
}

/**
 * Sets the next deadline from now. Example: switchingInterval 5 gives elapsedRealtime + 5000 ms. A
 * null or non-positive interval leaves the deadline unchanged, so it stays Long.MAX_VALUE and no
 * step happens; isForeground false also parks it at Long.MAX_VALUE.
 */
internal fun updateScrollTimer(
    autoScroll: Boolean,
    state: Scroll.State,
    timeMillisToScroll: MutableState<Long>,
    isForeground: Boolean,
) {
    if (!autoScroll) return

    if (!isForeground) {
        timeMillisToScroll.value = Long.MAX_VALUE
        return
    }

    val switchingInterval = state.switchingInterval
    if (switchingInterval != null && switchingInterval > 0)
        timeMillisToScroll.value =
            SystemClock.elapsedRealtime() + switchingInterval * 1000L
}

/**
 * Returns true only once the deadline has passed, and arms the next deadline in the same call, so
 * one expiry yields exactly one step.
 */
private fun isTimeToScrollAndUpdateTimer(
    autoScroll: Boolean, timeMillisToScroll: MutableState<Long>, state: Scroll.State
): Boolean {
    if (!autoScroll) return false

    val currentTime = SystemClock.elapsedRealtime()

    if (currentTime < timeMillisToScroll.value) return false

    updateScrollTimer(autoScroll, state, timeMillisToScroll, true)
    return true
}

/**
 * Scroll offset in px that brings card index to the left edge: the widths of the cards before it
 * plus spacing. Example with 300 px cards and 21 px spacing at index 2: 1 column gives 600 + 42 −
 * 21 = 621, 2 columns give 600 + 42 − 10.5 = 631.5, and 3 or more give 642. Index 0 gives 0 in
 * every case. Clamping applies to the width sum only; the spacing still uses the raw index.
 */
internal fun offsetPx(
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    index: Int
): Float {
    val safeIndex = when {
        index < 0 -> 0
        index >= itemWidths.size && itemWidths.size > 0 -> itemWidths.size - 1
        else -> index
    }

    val spacingPx = with(density) { itemSpacingDp.toPx() }
    val gapsPx = spacingPx * index

    var sumBeforePx = itemWidths.take(safeIndex).sum().toFloat() // PX
    when (numColumn) {
        1 -> {
            sumBeforePx += if (safeIndex > 0) gapsPx - spacingPx else gapsPx
        }

        2 -> {
            sumBeforePx += if (safeIndex > 0) gapsPx - spacingPx / 2 else gapsPx
        }

        else -> {
            sumBeforePx += gapsPx
        }
    }

    return sumBeforePx
}

/**
 * Launches the animation in scope, so callers return at once and a new call can start while an
 * earlier animation is still running.
 */
internal fun scrollToIndex(
    scope: CoroutineScope,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    index: Int
) {
    scope.launch {
        val offsetPx = offsetPx(itemWidths, density, itemSpacingDp, numColumn, index)
        scrollState.animateScrollTo(offsetPx.toInt())
    }
}

/**
 * Finds the first card whose offsetPx exceeds targetOffset, then compares the target's distance to
 * that offset and to the point one card width before it. Example with 300 px cards, 21 px spacing
 * and 1 column, where the offsets are 0, 300 and 621: a target of 400 gives distances 79 and 221,
 * so the result is 1, while a target of 550 gives 229 and 71, so the result is 2.
 */
internal fun nearestIndex(
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int,
    targetOffset: Int
): Int {
    for (index in itemWidths.indices) {
        val itemEnd = offsetPx(itemWidths, density, itemSpacingDp, numColumn, index)
        if (itemEnd > targetOffset) {

            val start = itemEnd - itemWidths[index]
            val distStart = abs(start - targetOffset)
            val distEnd = abs(itemEnd - targetOffset)

            return if (distStart <= distEnd) {
                index - 1
            } else {
                index
            }
        }
    }

    // Reached when the target lies past every offset; an empty list gives −1, which offsetPx
    // clamps to 0.
    return itemWidths.size - 1
}

/**
 * Arms the deadline, then checks it every 500 ms, so a step can happen up to half a second after
 * it is due. The loop runs until its job is cancelled, with delay as the cancellation point.
 */
private suspend fun autoScroll(
    state: Scroll.State,
    items: List<Scroll.ListItemForScroll>,
    autoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scope: CoroutineScope,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int
) {
    updateScrollTimer(autoScroll, state, timeMillisToScroll, true)

    while (true) {
        delay(500)

        if (isForeground.value && isTimeToScrollAndUpdateTimer(autoScroll, timeMillisToScroll, state)) {
            // Wraps once the last full screen is shown. Example: 6 items and displayCount 3 step
            // through 0, 1, 2 and 3, then back to 0, because 3 + 3 ≥ 6.
            if (currentIndex.value + state.displayCount >= items.size) {
                currentIndex.value = 0
            } else {
                currentIndex.value++
            }

            scrollToIndex(scope, scrollState, itemWidths, density, itemSpacingDp, numColumn, currentIndex.value)
        }
    }
}

/**
 * Launches the loop only when no job is held, so repeated calls start at most one loop.
 */
internal fun startAutoScroll(
    job: Ref.ObjectRef<Job>,
    scope: CoroutineScope,
    state: Scroll.State,
    items: List<Scroll.ListItemForScroll>,
    autoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Dp,
    numColumn: Int
) {
    if (job.element == null) {
        job.element = scope.launch {
            autoScroll(
                state, items, autoScroll, timeMillisToScroll,
                isForeground, currentIndex, scope, scrollState,
                itemWidths, density, itemSpacingDp, numColumn
            )
        }
    }
}

/**
 * Clearing the holder after cancel lets the next startAutoScroll launch a fresh loop.
 */
internal fun stopAutoScroll(job: Ref.ObjectRef<Job>) {
    job.element?.cancel()
    job.element = null
}

/**
 * Paged layout: each page holds displayCount equal-weight slots.
 */
@Composable
fun CarouselCompose(
    uiState: Scroll.State,
    imageShape: ImageShape,
    minAspect: Float,
    numColumn: Int = 1
) {
    Column(
        Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val numItems = uiState.displayCount
        val numItem = uiState.items.size
        // Ceiling division: 7 items at 3 per page give (7 + 2) / 3 = 3 pages.
        val pagerState = rememberPagerState(
            pageCount = {
                (numItem + numItems - 1) / numItems
            }
        )

        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(10.dp),
            pageSpacing = 0.dp,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.25f
            )
        ) { page ->
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                repeat(numItems) {
                    // Slots past the last item get a weighted Spacer instead of a card, so the
                    // cards on a short last page keep their width.
                    val item = if (page * numItems + it < numItem) {
                        uiState.items[page * numItems + it]
                    } else {
                        // 端数分
                        null
                    }
                    item?.let {
                        Box(
                            Modifier
                                .weight(weight = 1f)
                                .padding(4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            val imageLink = it.image.url
                            val aspect = it.image.aspect
                            val title = it.title
                            val caption = it.caption
                            CarouselItem(
                                image = imageLink,
                                imageShape = imageShape,
                                minAspect = minAspect,
                                aspect = aspect,
                                title = title,
                                caption = caption,
                                numColumn = numColumn
                            )
                        }
                    } ?: Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun Indicator(pagerState: PagerState, numItem: Int) {
    // One dot per numItem; the dot of the current page is dark gray and the others use the app
    // background color, and the weights share the row width equally.
    val darkGray = Color.DarkGray
    Row(
        Modifier
            .height(50.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        repeat(numItem) {
            val color = if (pagerState.currentPage == it) {
                darkGray
            } else {
                appBackgroundColor()
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(6.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(16.dp)
            )
        }
    }
}

/**
 * The outer box has a fixed frame, square for CIRCLE or else minAspect, so cards of different
 * aspects line up. The image inside keeps its own aspect and is fitted at the top center, while in
 * CIRCLE mode it is cropped into a centered circle.
 */
@Composable
fun CarouselItem(
    modifier: Modifier = Modifier,
    image: Uri,
    imageShape: ImageShape,
    minAspect: Float,
    aspect: Float,
    title: String?,
    caption: String?,
    numColumn: Int
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (imageShape == ImageShape.ROUND_CORNER) Modifier.clip(MGReDefaultRoundedCornerShape) else Modifier)
                .then(
                    if (imageShape != ImageShape.CIRCLE) Modifier.background(
                        color = if (imageShape == ImageShape.CIRCLE) Color.Transparent else appBackgroundColor()
                    ) else Modifier
                )
                .then(
                    if (imageShape == ImageShape.CIRCLE) Modifier.aspectRatio(1f) else Modifier.aspectRatio(
                        minAspect
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            MGReUriImage(
                modifier = when (imageShape) {
                    ImageShape.CIRCLE -> Modifier
                        .then(Modifier.fillMaxSize())
                        .aspectRatio(1f)
                        .clip(CircleShape)

                    ImageShape.ROUND_CORNER -> Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspect)

                    else -> Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspect)
                },
                scale = if (imageShape == ImageShape.CIRCLE) ContentScale.Crop else ContentScale.Fit,
                alignment = if (imageShape == ImageShape.CIRCLE) Alignment.Center else Alignment.TopCenter,
                uri = image
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        title?.let {
            // Cards in layouts with more than two columns use the smaller title and line sizes.
            val fontSize = if (numColumn > 2) 12.sp else 14.sp
            val lineHeight = if (numColumn > 2) 18.sp else 21.sp

            if (it.isNotBlank())
                Text(
                    text = it,
                    color = appTextColor(),
                    fontSize = fontSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = lineHeight,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
            // This spacer sits inside the let and outside the if, so it is added for any non-null
            // title, even a blank one.
            Spacer(modifier = Modifier.height(4.dp))
        }
        caption?.let {
            if (it.isNotBlank())
                Text(
                    text = it,
                    color = appTextColor(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
        }
    }
}

/**
 * Preview of a single rounded-corner card with long text, to check the two-line ellipsis.
 */
@Preview
@Composable
fun Item_Preview1() {
    CarouselItem(
        image = Uri.EMPTY,
        imageShape = ImageShape.ROUND_CORNER,
        minAspect = 1.5f,
        aspect = 1.5f,
        title = "Title Title Title Title Title Title Title Title",
        caption = "caption caption caption caption caption caption ",
        numColumn = 2
    )
}
