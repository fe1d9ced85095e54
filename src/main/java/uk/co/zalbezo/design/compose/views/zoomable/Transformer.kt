package uk.co.zalbezo.design.compose.views.zoomable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

private val ZeroOffset = Offset(0f, 0f)

/**
 * Wraps content so pinch gestures zoom and pan it, a double tap eases it back to the rest
 * position, and a single tap reaches onTap. Gestures write zoom and pan directly, and the graphics
 * layer reads them. The animated copies are used only while animateReset is true. contentSize is
 * the caller's unscaled content size, used to limit panning.
 */
fun Modifier.transformer(
    contentSize: MutableState<IntSize>,
    onTransforming: (Boolean) -> Unit,
    onTap: () -> Unit,
) = composed {

    val zoom = remember { mutableFloatStateOf(1f) }
    val pan = remember { mutableStateOf(ZeroOffset) }
    val animateReset = remember { mutableStateOf(false) }
    val containerSize = remember { mutableStateOf(IntSize.Zero) }

    // The animation always tracks zoom, but its value is shown only during a reset. Whichever
    // animation finishes first clears the flag, so drawing switches back to the raw values.
    val animZoom = animateFloatAsState(
        targetValue = zoom.readZoom(),
        label = "ZoomAnimation",
        finishedListener = { animateReset.updateAnimateReset(false) },
    )

    val animPan = animateOffsetAsState(
        targetValue = pan.readPan(),
        label = "PanAnimation",
        finishedListener = { animateReset.updateAnimateReset(false) },
    )

    // containerSize comes from this layout's own size and is the bound that trackContentSize
    // clamps against.
    onSizeChanged { containerSize.writeContentSize(it) }
        .pointerInput(null) {
            awaitEachGesture { transformerGesture(onTransforming, zoom) }
        }.pointerInput(Unit) {
            trackContentSize(contentSize, zoom, pan, containerSize)
        }.pointerInput(null) {
            tapGesture(animateReset, zoom, pan, onTap)
        }.graphicsLayer {
            applyGraphicsLayer(
                animateReset,
                animZoom,
                zoom,
                animPan,
                pan,
                this,
            )
        }
}

/**
 * For each event until every pointer is lifted, reports true when more than one pointer is down or
 * the content is zoomed in. Otherwise it reports false, so a one-finger touch at rest counts as
 * not transforming.
 */
private suspend fun AwaitPointerEventScope.transformerGesture(
    onTransforming: (Boolean) -> Unit,
    zoom: MutableFloatState,
) {
    do {
        val event = awaitPointerEvent()
        onTransforming(event.changes.size > 1 || zoom.readZoom() > 1f)
    } while (event.changes.any { it.pressed })
}

private suspend fun PointerInputScope.trackContentSize(
    contentSize: MutableState<IntSize>,
    zoom: MutableFloatState,
    pan: MutableState<Offset>,
    containerSize: MutableState<IntSize>,
) {
    // Zoom multiplies the running value by each frame's change, and the pan offset moves by the
    // raw pointer delta.
    detectTransformGestures { _, panChange, zoomChange, _ ->
        val newZoom = zoom.readZoom() * zoomChange
        zoom.writeZoom(newZoom)

        // Keeps the scaled content inside the container while panning
        val content = contentSize.readContentSize()
        val container = containerSize.readContentSize()
        // The limit is half of the overflow, because scaling happens around the layer's centre.
        // For example, content 1000 wide at zoom 2 in a 1000-wide container gives maxX = (2000 -
        // 1000) / 2 = 500, so x stays within ±500. When the content is no wider than the
        // container, maxX is 0 and horizontal pan is pinned.
        val maxX = ((content.width * newZoom - container.width) / 2f).coerceAtLeast(0f)
        val maxY = ((content.height * newZoom - container.height) / 2f).coerceAtLeast(0f)
        val newPan = pan.readPan() + panChange
        pan.writePan(Offset(newPan.x.coerceIn(-maxX, maxX), newPan.y.coerceIn(-maxY, maxY)))
    }
}

private suspend fun PointerInputScope.tapGesture(
    animateReset: MutableState<Boolean>,
    zoom: MutableFloatState,
    pan: MutableState<Offset>,
    onTap: () -> Unit,
) {
    // The flag is set before the targets change, so the frame right after shows animated values
    // that still hold the old zoom and pan. These then ease to 1 and zero instead of jumping
    // there.
    detectTapGestures(
        onDoubleTap = {
            animateReset.updateAnimateReset(true)
            zoom.writeZoom(1f)
            pan.writePan(ZeroOffset)
        },
        onTap = { onTap() },
    )
}

private fun MutableFloatState.readZoom() = this.floatValue
private fun MutableState<IntSize>.readContentSize() = this.value
private fun MutableFloatState.writeZoom(value: Float) {
    this.floatValue = value
}
private fun MutableState<Offset>.readPan() = this.value
private fun MutableState<Offset>.writePan(value: Offset) {
    this.value = value
}

private fun MutableState<Boolean>.updateAnimateReset(value: Boolean) {
    this.value = value
}

private fun applyGraphicsLayer(
    animateReset: MutableState<Boolean>,
    animZoom: State<Float>,
    zoom: MutableFloatState,
    animPan: State<Offset>,
    pan: MutableState<Offset>,
    scope: GraphicsLayerScope,
) {
    // Outside a reset, the raw values are drawn so a pinch takes effect at once without animation
    // lag.
    val localZoom = if (animateReset.value) animZoom.value else zoom.floatValue
    val localPan = if (animateReset.value) animPan.value else pan.value

    // Scale and translation use the layer's default centre origin, which matches the symmetric pan
    // bounds.
    scope.apply {
        scaleX = localZoom
        scaleY = localZoom
        translationX = localPan.x
        translationY = localPan.y
    }
}

private fun MutableState<IntSize>.writeContentSize(size: IntSize) {
    this.value = size
}
