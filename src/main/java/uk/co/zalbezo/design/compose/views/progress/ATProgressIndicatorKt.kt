/*
 * Draws a horizontal step tracker: one circle per step, with a label under each circle and a
 * connecting line behind the row. ProgressIndicatorItems reads the shared State and draws the line
 * first with renderProgressLine. Over it, a scrollable row picks one of four private step
 * renderers from each step's status. The first and last label widths are measured after layout and
 * written back into two float states. These widen the line's start and end padding, so the line
 * settles on a second composition. Pending, skipped and other inactive steps report their index
 * through clickAction; active and complete steps have clicks disabled.
 */
package uk.co.zalbezo.design.compose.views.progress

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.zalbezo.design.compose.component.Circle
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.defaultBackground
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiPlaceholder
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.theme.uiWhite
import uk.co.zalbezo.design.compose.views.progress.ProgressIndicatorUIStateHolder.Step
import uk.co.zalbezo.design.utils.DesignUtils

@Composable
@Suppress("LongMethod")
fun ProgressIndicatorItems(
    state: State<ProgressIndicatorUIStateHolder.State>,
    clickAction: (index: Int) -> Unit
) {
    // Holds half the first label's measured width in pixels, written by onGloballyPositioned
    // below. It starts at 0, so the first frame insets the line by only 16dp. Keyed by the first
    // title, so a new first title resets it; first() throws if items is empty.
    val extraLineStartMargin = rememberSaveable(key = state.value.items.first().title) { mutableFloatStateOf(0f) }
    // Same as the start margin, but for the last label, and keyed by the last title.
    val extraLineEndMargin = rememberSaveable(key = state.value.items.last().title) { mutableFloatStateOf(0f) }

    BoxWithConstraints(modifier = Modifier
        .fillMaxWidth()
        .height(IndicatorStepMaxHeight),
        contentAlignment = Alignment.Center
    ) {
        // Inset is half the 32dp circle plus the measured half-label width converted from px to
        // dp. For example, a 60px first label at density 2 gives 16dp + 15dp = 31dp.
        val start = 32.dp.div(2) +
            with(LocalDensity.current) { extraLineStartMargin.floatValue.toDp() }
        val end = 32.dp.div(2) +
            with(LocalDensity.current) { extraLineEndMargin.floatValue.toDp() }

        // The bottom padding is 72 - 32 - 18 = 22dp. Because BoxWithConstraints centers its
        // children, this lifts the line off the label band toward the circle row. The line is
        // composed before the Row, so the step circles paint over it.
        renderProgressLine(modifier = Modifier
            .padding(
                start = start,
                end = end,
                bottom = (IndicatorStepMaxHeight.minus(32.dp).minus(ProgressStepTextHeight))
            ),
            state
        )

            // The row scrolls when the steps overflow. SpaceBetween pins the first and last
            // columns to the edges, which is why only those two labels feed the line insets.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                state.value.items.forEachIndexed { index, step ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Every status gets the same 40dp slot, the active ring's size, so circles
                        // and labels line up whatever each step's status is.
                        Box(
                            modifier = Modifier.height(32.dp + ProgressWidthExtra),
                            contentAlignment = Alignment.Center
                        ) {
                            // Skipped reuses the inactive look with zero icon padding. Any status
                            // not listed here falls to the same button with the default 8dp
                            // vertical icon padding.
                            when (step.status) {
                                ProgressIndicatorUIStateHolder.Status.Active ->
                                    renderActiveStep(clickAction = clickAction, index = index, step = step)

                                ProgressIndicatorUIStateHolder.Status.Pending ->
                                    renderPendingButton(clickAction = clickAction, index = index)

                                ProgressIndicatorUIStateHolder.Status.Complete ->
                                    renderCompleteStep(clickAction = clickAction, index = index, step = step)

                                ProgressIndicatorUIStateHolder.Status.Skipped ->
                                    renderInactiveButton(
                                        clickAction = clickAction,
                                        index = index,
                                        step = step,
                                        iconPaddingVertical = 0
                                    )

                                else ->
                                    renderInactiveButton(clickAction = clickAction, index = index, step = step)
                            }
                        }
                        // Each label is capped at an equal share of the available width and cut to
                        // one line with an ellipsis; 360dp across 4 steps caps each at 90dp.
                        Text(
                            text = step.title,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .widthIn(max = this@BoxWithConstraints.maxWidth / state.value.items.size)
                                .onGloballyPositioned { coordinates ->
                                    if (index == 0) {
                                        // The width is in pixels. Writing the float state triggers
                                        // a recomposition that recomputes start and end. With one
                                        // item, only this branch runs, so the end margin stays 0.
                                        extraLineStartMargin.floatValue = coordinates.size.width.div(2f)
                                    } else if (index == state.value.items.lastIndex) {
                                        extraLineEndMargin.floatValue = coordinates.size.width.div(2f)
                                    }
                                },
                            color = MaterialTheme.colors.uiTitle,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }

    }
}

/**
 * Draws a full-width solid line in the title color. It then overlays a dashed stroke in the
 * background color from the selected step's position to the end. The background dashes hide
 * alternate 2dp pieces of the solid line, so the part after the selected step looks dashed.
 */
@Composable
@Suppress("LongMethod")
fun renderProgressLine(
    modifier: Modifier,
    state: State<ProgressIndicatorUIStateHolder.State>
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val totalSize = state.value.items.size
        val filledBackgroundColor = MaterialTheme.colors.uiTitle
        val dashBackgroundColor = MaterialTheme.colors.defaultBackground
        // True unless selectedIndex equals the item count, one past the last index. At that value
        // the dashed overlay animates out and the whole line shows solid.
        val notSelected = state.value.selectedIndex != totalSize
        fun drawSolidLine(drawScope: DrawScope) {
            drawScope.apply {
                drawLine(
                    color = filledBackgroundColor,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 1.dp.toPx()
                )
            }
        }

        fun drawDashLine(drawScope: DrawScope) {
            drawScope.apply {
                // On and off intervals are both 2dp, converted to pixels.
                val dashEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        DashIntervals.toPx(),
                        DashIntervals.toPx()
                    )
                )
                // The dash starts at width × selectedIndex / (totalSize - 1), in float math. For
                // example, a 300px width with 4 steps and selectedIndex 1 starts the dashes at
                // 100px.
                drawLine(
                    color = dashBackgroundColor,
                    start = Offset((size.width * state.value.selectedIndex / (totalSize - 1)), size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = dashEffect
                )
            }
        }

        Canvas(Modifier.fillMaxWidth().testTag("filledLine")) {
            drawSolidLine(this)
        }
        AnimatedVisibility(notSelected) {
            Canvas(Modifier.fillMaxWidth().testTag("dashedLine")) {
                drawDashLine(this)
            }
        }
    }
}

/**
 * Draws a filled 32dp title-colored circle with the status icon tinted white. The icon is left out
 * when DesignUtils rejects the drawable reference. The clickable is disabled, so taps never reach
 * clickAction.
 */
@Composable
@Suppress("LongMethod")
private fun renderCompleteStep(
    clickAction: (index: Int) -> Unit,
    index: Int,
    step: Step
) {
    Box(
        modifier = Modifier
            .clickable(enabled = false) { clickAction(index) }
            .testTag("button"),
        contentAlignment = Alignment.Center
    ) {
        Circle(
            MaterialTheme.colors.uiTitle, Modifier.size(32.dp)
        )
        if (DesignUtils.isValidDrawableReference(step.status.icon)) {
            Icon(
                painter = painterResource(id = step.status.icon),
                contentDescription = step.status.valueSource,
                modifier = Modifier.padding(12.dp),
                tint = MaterialTheme.colors.uiWhite
            )
        }
    }
}

/**
 * Stacks four centered layers. First a 40dp dark grey disc, then a 35.5dp white disc that leaves a
 * 2.25dp grey rim as the ring's track. Next the 31dp title-colored disc with the step number,
 * index + 1. Last, the progress arc on top. Taps are disabled as for complete steps.
 */
@Composable
@Suppress("LongMethod")
private fun renderActiveStep(
    clickAction: (index: Int) -> Unit,
    index: Int,
    step: Step
) {
    Box(contentAlignment = Alignment.Center) {
        Circle(
            MaterialTheme.colors.uiGreyDark,
            Modifier.size(32.dp + ProgressWidthExtra).testTag("spacer")
        )
        Circle(
            MaterialTheme.colors.uiWhite,
            Modifier.size(32.dp + 3.5.dp).testTag("progressBackground")
        )
        Box(
            modifier = Modifier
                .clickable(enabled = false) { clickAction(index) }
                .testTag("button"),
            contentAlignment = Alignment.Center
        ) {
            Circle(
                MaterialTheme.colors.uiTitle, Modifier.size(32.dp.minus(1.dp))
            )
            Text(
                text = (1 + index).toString(),
                color = MaterialTheme.colors.uiWhite,
                fontSize = 13.sp
            )
        }
        // Whenever step.progress changes, animates from the previous value to the new one over
        // 300ms, linearly and with no delay.
        val animatedProgress by animateFloatAsState(
            targetValue = step.progress,
            animationSpec = tween(
                AnimationDuration,
                AnimationDelay,
                LinearEasing
            ),
        )
        // The 2.5dp stroke sits within the same 40dp bounds as the grey disc, so the arc covers
        // the grey rim as progress grows.
        CircularProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .size(32.dp + ProgressWidthExtra)
                .testTag("progress"),
            color = MaterialTheme.colors.uiTitle,
            strokeWidth = ProgressWidth
        )
    }
}

/**
 * A 32dp outlined circle with a placeholder-colored border on white. Zero content padding leaves
 * the icon's own vertical padding as its only inset. Unlike active and complete steps, a tap calls
 * clickAction with this step's index.
 */
@Composable
@Suppress("LongMethod")
private fun renderInactiveButton(
    clickAction: (index: Int) -> Unit,
    index: Int,
    step: Step,
    // vertical padding around the icon, in dp
    iconPaddingVertical: Int = IndicatorIconPaddingVertical
) {
    val modifier = Modifier
        .size(32.dp)
        .testTag("inactiveButton")

    val border = BorderStroke(1.dp, MaterialTheme.colors.uiPlaceholder)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.uiWhite
    )
    OutlinedButton(
        onClick = { clickAction(index) },
        modifier = modifier,
        shape = CircleShape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        if (DesignUtils.isValidDrawableReference(step.status.icon)) {
            Icon(
                painter = painterResource(id = step.status.icon),
                contentDescription = step.status.valueSource,
                modifier = Modifier.padding(vertical = iconPaddingVertical.dp),
                tint = MaterialTheme.colors.uiTitle
            )
        }
    }
}

/**
 * The same outlined 32dp circle as the inactive button. It shows the step number, index + 1, in
 * the placeholder color instead of an icon, and taps report the index.
 */
@Composable
@Suppress("LongMethod")
private fun renderPendingButton(clickAction: (index: Int) -> Unit, index: Int) {
    val modifier = Modifier
        .size(32.dp)
        .testTag("pendingButton")
    val border = BorderStroke(1.dp, MaterialTheme.colors.uiPlaceholder)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.uiWhite
    )
    OutlinedButton(
        onClick = { clickAction(index) },
        modifier = modifier,
        shape = CircleShape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = (1 + index).toString(),
            color = MaterialTheme.colors.uiPlaceholder
        )
    }
}

/**
 * Shows one step each of Complete, Active, Pending and Skipped, with selectedIndex 1. The flow is
 * collected into a State to match the parameter type. All titles are identical, so both margin
 * states use the same key.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Suppress("LongMethod")
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    ATAppTheme {
        ProgressIndicatorItems(
            MutableStateFlow(
                ProgressIndicatorUIStateHolder.State(
                    listOf(
                        ProgressIndicatorUIStateHolder.Step("title", 0.8f, ProgressIndicatorUIStateHolder.Status.Complete),
                        ProgressIndicatorUIStateHolder.Step("title", 0.8f, ProgressIndicatorUIStateHolder.Status.Active),
                        ProgressIndicatorUIStateHolder.Step("title", 0.8f, ProgressIndicatorUIStateHolder.Status.Pending),
                        ProgressIndicatorUIStateHolder.Step("title", 0.8f, ProgressIndicatorUIStateHolder.Status.Skipped)
                    ),
                    1
                )
            ).collectAsState()
        ) { }
    }
}

/**
 * Adds 16dp side padding and 12dp top padding around the items, and passes a callback that ignores
 * taps.
 */
@Composable
fun ProgressIndicator(state: State<ProgressIndicatorUIStateHolder.State>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp)
    ) {
        ProgressIndicatorItems(state) { }
    }
}

/**
 * Stroke width of the active step's progress arc.
 */
private val ProgressWidth = 2.5.dp
/**
 * Extra diameter added to the 32dp circle for the active ring and every step slot, giving 40dp.
 */
private val ProgressWidthExtra = 8.dp
private val DashIntervals = 2.dp
/**
 * A plain Int, turned into dp where it is used. Skipped steps override it with 0.
 */
private val IndicatorIconPaddingVertical = 8
/**
 * Assumed height of the label band. It is used only to compute the line's bottom padding.
 */
private val ProgressStepTextHeight = 18.dp
/**
 * Fixed height of the whole indicator, the line included.
 */
private val IndicatorStepMaxHeight = 72.dp
/**
 * Milliseconds, passed to the tween that animates active-step progress.
 */
private const val AnimationDuration = 300
private const val AnimationDelay = 0
