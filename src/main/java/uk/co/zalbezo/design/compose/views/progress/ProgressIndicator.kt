/*
 * Draws a horizontal step indicator: one circle per step with its title below, over a connecting
 * line. ProgressIndicator collects the view model's state flow and passes the resulting State to
 * ProgressIndicatorItems. That composable picks a circle composable for each step's status and
 * measures the first and last titles so DrawLine can start and end at the outer item centres.
 * DrawLine draws a solid line, then overlays white dashes from the selected step onward unless
 * selectedIndex equals the item count. Each circle passes its zero-based index to clickAction,
 * while its label shows index + 1.
 */
package uk.co.zalbezo.design.compose.views.progress

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.zalbezo.design.compose.component.Circle
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.activeIndicator
import uk.co.zalbezo.design.compose.theme.pendingIndicator
import uk.co.zalbezo.design.compose.theme.pendingStage
import uk.co.zalbezo.design.utils.DesignUtils

/**
 * Preview with one step of each status and step 1 selected. With the 4 steps, the dashed overlay
 * starts at the second item and runs to the end.
 */
@Composable
fun DefaultPreview() {
    ATAppTheme {
        // collectAsState on a StateFlow starts from the flow's current value, so the first frame
        // already shows these four steps.
        val progressFlow = MutableStateFlow(
            ProgressIndicatorViewModel.State(
                items = listOf(
                    ProgressIndicatorViewModel.Step(
                        title = "title",
                        progress = 0.8f,
                        status = ProgressIndicatorViewModel.Status.Complete
                    ),
                    ProgressIndicatorViewModel.Step(
                        title = "title",
                        progress = 0.8f,
                        status = ProgressIndicatorViewModel.Status.Active
                    ),
                    ProgressIndicatorViewModel.Step(
                        title = "title",
                        progress = 0.8f,
                        status = ProgressIndicatorViewModel.Status.Pending
                    ),
                    ProgressIndicatorViewModel.Step(
                        title = "title",
                        progress = 0.8f,
                        status = ProgressIndicatorViewModel.Status.Skipped
                    ),
                ),
                selectedIndex = 1
            )
        )

        ProgressIndicatorItems(
            progressFlow.collectAsState(),
            clickAction = {}
        )
    }
}

/**
 * Pads the row 16dp on both sides and 12dp on top. Taps are handed a no-op, so here a click
 * changes nothing.
 */
@Composable
fun ProgressIndicator(viewModel: ProgressIndicatorViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The no-argument collectAsState exists only on StateFlow, so viewModel.state must be a
        // StateFlow; each new emission recomposes the items.
        ProgressIndicatorItems(
            viewModel.state.collectAsState(),
            clickAction = {}
        )
    }
}

/**
 * Needs a non-empty items list, because first() and last() throw on an empty list. The line and
 * the row are stacked in one Box, so the line is drawn behind the circles.
 */
@Composable
fun ProgressIndicatorItems(
    state: State<ProgressIndicatorViewModel.State>,
    clickAction: (Int) -> Unit
) {
    // Half the widths of the first and last titles, so the line runs between the outer item centres
    var startOffset by rememberSaveable(
        key = (state.value.items.first()).title
    ) { mutableStateOf(0f) }

    // The key is the last title, so a new last title resets the offset to 0 until
    // onGloballyPositioned measures it again.
    var endOffset by rememberSaveable(
        key = state.value.items.last().title
    ) { mutableStateOf(0f) }

    // BoxWithConstraints supplies maxWidth, which caps each title's width further down.
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .height(72.dp),
        contentAlignment = Alignment.Center
    ) {
        // Both ends are inset by 16dp plus half a title width. The 22dp bottom padding shifts the
        // line upward inside the centred 72dp box.
        DrawLine(
            state = state,
            modifier = Modifier.padding(
                start = 16.dp + with(LocalDensity.current) { startOffset.toDp() },
                end = 16.dp + with(LocalDensity.current) { endOffset.toDp() },
                bottom = 22.dp
            ),
        )
        // Each item is a column: a 40dp box holding the circle, then the title.
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            state.value.items.forEachIndexed { index, item ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.height(40.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        // Every status maps to a circle composable of the same 32dp base size,
                        // except Active, whose rings reach 40dp.
                        when (item.status) {
                            ProgressIndicatorViewModel.Status.Active -> {
                                ActiveItem(
                                    clickAction = clickAction,
                                    index = index,
                                    item = item
                                )
                            }
                            ProgressIndicatorViewModel.Status.Complete -> {
                                CompletedItem(
                                    clickAction = clickAction,
                                    index = index,
                                    item = item
                                )
                            }
                            ProgressIndicatorViewModel.Status.Pending -> {
                                PendingItem(clickAction = clickAction, index = index)
                            }
                            // Skipped reuses the inactive circle with no icon padding, so its icon
                            // gets the full 32dp height.
                            ProgressIndicatorViewModel.Status.Skipped -> {
                                InactiveItem(
                                    clickAction = clickAction,
                                    index = index,
                                    item = item,
                                    iconPadding = 0
                                )
                            }
                            else -> {
                                // Any other status gets the inactive circle with the default 8dp
                                // vertical icon padding.
                                InactiveItem(
                                    clickAction = clickAction,
                                    index = index,
                                    item = item,
                                )
                            }
                        }
                    }
                    // Titles are held to one line and ellipsized. Each gets an equal share of the
                    // width: for example, 360dp across 4 steps caps each title at 90dp.
                    Text(
                        text = item.title,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .padding(
                                top = 8.dp,
                            )
                            .widthIn(max = maxWidth / state.value.items.size)
                            .onGloballyPositioned {
                                // The first pass lays out with both offsets at 0. Writing the
                                // measured half-widths here then recomposes the line with its real
                                // insets. With a single step, index 0 takes the first branch only,
                                // so endOffset stays 0.
                                if (index == 0) {
                                    startOffset = it.size.width / 2f
                                } else if (index == state.value.items.lastIndex) {
                                    endOffset = it.size.width / 2f
                                }
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Stacks four layers, later ones drawn on top: a 40dp pendingIndicator disc, and a 35.5dp
 * background disc that leaves a 2.25dp ring. Above those sit the clickable numbered 31dp disc and
 * a progress arc over the ring.
 */
@Composable
private fun ActiveItem(
    clickAction: (Int) -> Unit,
    index: Int,
    item: ProgressIndicatorViewModel.Step
) {
    Box(Modifier, contentAlignment = Alignment.Center) {
        Circle(
            MaterialTheme.colors.pendingIndicator,
            modifier = Modifier
                .size(32.dp + 8.dp)
                .testTag("spacer")
        )
        Circle(
            MaterialTheme.colors.background,
            modifier = Modifier
                .size(32.dp + 3.5.dp)
                .testTag("progressBackground")
        )
        // Only this inner 31dp disc takes clicks; taps on the outer ring do nothing.
        Box(
            modifier = Modifier
                .clickable { clickAction(index) }
                .testTag("button"),
            contentAlignment = Alignment.Center
        ) {
            Circle(
                color = MaterialTheme.colors.activeIndicator,
                modifier = Modifier.size(31.dp)
            )
            Text(
                text = "${index + 1}",
                color = MaterialTheme.colors.onPrimary,
                fontSize = 13.sp,
            )
        }
        // A new item.progress is animated to linearly over 300ms from the value currently shown,
        // rather than jumping.
        val progress by animateFloatAsState(
            targetValue = item.progress,
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing
            )
        )
        // The arc is 40dp across like the outer disc, and its 2.5dp stroke covers the 2.25dp ring
        // left between the two discs.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier
                .size(32.dp + 8.dp)
                .testTag("progress"),
            color = MaterialTheme.colors.activeIndicator,
            strokeWidth = 2.5.dp
        )
    }
}

/**
 * A filled 32dp activeIndicator disc that is clickable as a whole, with the status icon drawn on
 * it.
 */
@Composable
private fun CompletedItem(
    clickAction: (Int) -> Unit,
    index: Int,
    item: ProgressIndicatorViewModel.Step
) {
    Box(
        modifier = Modifier
            .clickable { clickAction(index) }
            .testTag("button"),
        contentAlignment = Alignment.Center
    ) {
        Circle(
            color = MaterialTheme.colors.activeIndicator,
            modifier = Modifier.size(32.dp)
        )
        // The icon is drawn only when the status icon passes DesignUtils' check; otherwise the
        // disc stays empty.
        if (DesignUtils.isValidDrawableReference(item.status.icon)) {
            Icon(
                painter = painterResource(id = item.status.icon),
                contentDescription = item.status.valueSource,
                modifier = Modifier.padding(12.dp),
                tint = MaterialTheme.colors.onPrimary
            )
        }
    }
}

/**
 * Draws the connecting line for the width left after ProgressIndicatorItems' padding.
 */
@Composable
private fun DrawLine(modifier: Modifier, state: State<ProgressIndicatorViewModel.State>) {
    val count = state.value.items.count()
    // Colours are read here, in composition, because MaterialTheme is not reachable inside the
    // Canvas draw scope.
    val lineColor = MaterialTheme.colors.activeIndicator
    val filledLine = Modifier
        .fillMaxWidth()
        .testTag("filledLine")
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The solid line spans the full width, at half the canvas height.
        Canvas(filledLine) {
            drawLine(
                color = lineColor,
                strokeWidth = 1.dp.toPx(),
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
            )
        }
        // AnimatedVisibility fades and resizes the dashed overlay in and out when the selected
        // index moves to or from the item count.
        AnimatedVisibility(
            visible = state.isNotSelected(count)
        ) {
            val dashedLine = Modifier
                .fillMaxWidth()
                .testTag("dashedLine")
            // Dashed line from the selected step to the end
            Canvas(dashedLine) {
                // Assumes steps are evenly spaced across the width. With 4 steps, a width of 300px
                // and selectedIndex 1, the dashes start at 1 * 300 / 3 = 100px.
                val width = size.width
                val index = state.value.selectedIndex
                // White 2dp dashes with 2dp gaps paint over the solid line, so from the start
                // point onward the line appears dashed.
                drawLine(
                    color = Color.White,
                    strokeWidth = 1.dp.toPx(),
                    start = Offset(
                        x = index * width / (count - 1),
                        y = size.height / 2
                    ),
                    end = Offset(
                        x = width,
                        y = size.height / 2
                    ),
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            2.dp.toPx(),
                            2.dp.toPx()
                        ),
                    )
                )
            }
        }
    }
}

/**
 * An outlined 32dp circle with a 1dp pendingStage border. Zero content padding lets the icon use
 * the whole circle, minus iconPadding above and below.
 */
@Composable
private fun InactiveItem(
    clickAction: (Int) -> Unit,
    index: Int,
    item: ProgressIndicatorViewModel.Step,
    iconPadding: Int = 8
) {
    OutlinedButton(
        onClick = { clickAction(index) },
        modifier = Modifier
            .size(32.dp)
            .testTag("inactiveButton"),
        shape = CircleShape,
        border = BorderStroke(1.dp, MaterialTheme.colors.pendingStage),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The icon is drawn only when the status icon passes DesignUtils' check, so the circle can
        // be empty.
        if (DesignUtils.isValidDrawableReference(item.status.icon)) {
            Icon(
                painter = painterResource(id = item.status.icon),
                contentDescription = item.status.valueSource,
                modifier = Modifier.padding(vertical = iconPadding.dp),
                tint = MaterialTheme.colors.activeIndicator
            )
        }
    }
}

/**
 * An outlined 32dp circle that shows the step number instead of an icon.
 */
@Composable
private fun PendingItem(clickAction: (Int) -> Unit, index: Int) {
    OutlinedButton(
        onClick = { clickAction(index) },
        modifier = Modifier
            .size(32.dp)
            .testTag("pendingButton"),
        shape = CircleShape,
        border = BorderStroke(1.dp, MaterialTheme.colors.pendingStage),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The number uses the border colour, pendingStage, so the circle reads as not yet reached.
        Text(
            text = "${index + 1}",
            color = MaterialTheme.colors.pendingStage,
        )
    }
}

/**
 * Returns false only when selectedIndex equals the item count. For 4 steps, selectedIndex 4 hides
 * the dashes and any other value shows them.
 */
private fun State<ProgressIndicatorViewModel.State>.isNotSelected(count: Int): Boolean =
    value.selectedIndex != count
