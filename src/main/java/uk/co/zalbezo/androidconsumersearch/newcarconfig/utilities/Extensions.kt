/*
 * Extension helpers for views, spans, LiveData, prices and transitions. Each animate helper drives
 * the view's shared ViewPropertyAnimator towards absolute target values, converting any dimension
 * resources to pixels first, and runs an optional lambda when the animation ends. Because
 * setListener replaces the animator's listener, each helper call overrides the callback of an
 * earlier one on the same view. The span helpers style only the text that a builder block appends.
 * The transition helpers turn listener interfaces into optional lambdas, so events without a
 * lambda do nothing.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.constraintlayout.motion.widget.MotionLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.transition.Transition
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import java.text.NumberFormat
import java.util.Locale

/**
 * Runs the provided function when the [View] has finished laying out and then removes the listener
 */
inline fun View.whenLayoutFinished(crossinline func: () -> Unit) =
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        // The listener removes itself before calling func. That way func runs once, on the first
        // layout change, even if func causes another layout.
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            func()
        }
    })

/**
 * Pulses alpha between 1.0 and 0.5 every 500 ms, reversing on each cycle. It repeats until the
 * view's animation is cleared or replaced.
 */
fun View.animateShimmer() {
    val animation = AlphaAnimation(1.0f, 0.5f)
    animation.duration = 500
    animation.interpolator = LinearInterpolator()
    animation.repeatCount = Animation.INFINITE
    animation.repeatMode = Animation.REVERSE

    startAnimation(animation)
}

/**
 * Animates alpha to the given target over 200 ms by default, and a null startDelay means no delay.
 * A listener is always set, even when onEnd is null, so any earlier listener on this view's
 * animator is dropped.
 */
inline fun View.animateFadeIn(
    alpha: Float = 1f,
    startDelay: Long? = null,
    duration: Long = 200,
    noinline onEnd: (() -> Unit)? = null
) = animate()
    .alpha(alpha)
    .setStartDelay(startDelay ?: 0L)
    .setDuration(duration)
    .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    .start()


/**
 * Works like animateFadeIn but defaults to alpha 0. Visibility is left unchanged, so a faded-out
 * view still takes layout space and can receive touches.
 */
inline fun View.animateFadeOut(
    alpha: Float = 0f,
    startDelay: Long? = null,
    duration: Long = 200,
    noinline onEnd: (() -> Unit)? = null
) = animate()
    .alpha(alpha)
    .setStartDelay(startDelay ?: 0L)
    .setDuration(duration)
    .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    .start()

/**
 * Moves the view to an absolute translationY read from a dimension resource. For example, a 16dp
 * resource on a 3x density screen gives 48 px. The default OvershootInterpolator passes the target
 * before settling on it.
 */
inline fun View.animateTranslationY(
    @DimenRes translation: Int,
    startDelay: Long? = null,
    duration: Long = 300,
    interpolator: Interpolator = OvershootInterpolator(),
    noinline onEnd: (() -> Unit)? = null
) = animate()
    .translationY(context.resources.getDimensionPixelSize(translation).toFloat())
    .setInterpolator(interpolator)
    .setStartDelay(startDelay ?: 0L)
    .setDuration(duration)
    .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    .start()

/**
 * Brings the view to full scale and opacity. A null translation id sends that axis back to 0, so a
 * call without ids also undoes any offset left by animateScaleOut.
 */
inline fun View.animateScaleIn(
    startDelay: Long? = null,
    duration: Long = 200L,
    @DimenRes translationY: Int? = null,
    @DimenRes translationX: Int? = null,
    interpolator: Interpolator = OvershootInterpolator(),
    noinline onEnd: (() -> Unit)? = null
) = animate()
    .translationY(translationY?.let { context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f)
    .translationX(translationX?.let { context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f)
    .scaleX(1f)
    .scaleY(1f)
    .alpha(1f)
    .setInterpolator(interpolator)
    .setStartDelay(startDelay ?: 0L)
    .setDuration(duration)
    .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    .start()

/**
 * Shrinks scale and alpha to 0 while moving to the given translations. A null id snaps that axis
 * back to 0 rather than leaving it where it is.
 */
inline fun View.animateScaleOut(
    startDelay: Long? = null,
    duration: Long = 200L,
    @DimenRes translationY: Int? = null,
    @DimenRes translationX: Int? = null,
    interpolator: Interpolator = OvershootInterpolator(),
    noinline onEnd: (() -> Unit)? = null
) = animate()
    .translationY(translationY?.let { context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f)
    .translationX(translationX?.let { context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f)
    .scaleX(0f)
    .scaleY(0f)
    .alpha(0f)
    .setInterpolator(interpolator)
    .setStartDelay(startDelay ?: 0L)
    .setDuration(duration)
    .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    .start()

inline fun SpannableStringBuilder.inSpans(
    span: Any,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    // Notes the length before builderAction runs, so only the appended text is spanned. For
    // example, with "Price: " (length 7) followed by an appended "£100", the span covers 7 to 11.
    val start = length
    builderAction()
    // INCLUSIVE_EXCLUSIVE means text later inserted at the span's start joins the span, but text
    // inserted at its end does not.
    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Makes whatever the block appends bold, for example bold { append(make) }.
 */
inline fun SpannableStringBuilder.bold(builderAction: SpannableStringBuilder.() -> Unit) =
    inSpans(StyleSpan(Typeface.BOLD), builderAction)

/**
 * Notify observers of this [MutableLiveData] without knowing its value
 */
fun <T> MutableLiveData<T>.notifyObserver() {
    // Setting the same value again still makes LiveData dispatch to its active observers. setValue
    // must be called on the main thread.
    this.value = this.value
}

/**
 * Wraps a callback as an [Observer] that skips the null a cleared LiveData hands on (no value yet),
 * so callbacks that take a non-null value only see loaded data.
 */
fun <T> skipNullObserver(onChanged: (T) -> Unit): Observer<T> = Observer { it?.let(onChanged) }

/**
 * Formats the number as UK currency with no fraction digits. For example, 12499.6 becomes £12,500.
 */
fun Double.toFormattedPrice(): String {
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.UK)
    numberFormat.maximumFractionDigits = 0

    // If the format throws NumberFormatException, an empty string is returned. Other exceptions
    // propagate to the caller.
    return try {
        numberFormat.format(this)
    } catch (e: NumberFormatException) {
        ""
    }
}

inline fun Transition.onTransition(
    noinline onEnd: (() -> Unit)? = null,
    noinline onResume: (() -> Unit)? = null,
    noinline onPause: (() -> Unit)? = null,
    noinline onCancel: (() -> Unit)? = null,
    noinline onStart: (() -> Unit)? = null
) {
    // This adds a listener rather than setting one, so repeated calls stack listeners on the same
    // transition.
    addListener(object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition?) {
            onEnd?.invoke()
        }

        override fun onTransitionResume(transition: Transition?) {
            onResume?.invoke()
        }

        override fun onTransitionPause(transition: Transition?) {
            onPause?.invoke()
        }

        override fun onTransitionCancel(transition: Transition?) {
            onCancel?.invoke()
        }

        override fun onTransitionStart(transition: Transition?) {
            onStart?.invoke()
        }
    })
}

/**
 * Replaces any existing MotionLayout listener. Only progress changes and completion reach the
 * caller; start and trigger events are ignored. tanId is the id of the state the layout reached.
 */
inline fun MotionLayout.setTransitionListener(
    noinline onChange: ((transitionLayout: MotionLayout, progress: Float) -> Unit)? = null,
    noinline onCompleted: ((transitionLayout: MotionLayout, tanId: Int) -> Unit)? = null
) = setTransitionListener(object : MotionLayout.TransitionListener {
    override fun onTransitionChange(
        transitionLayout: MotionLayout,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
        onChange?.invoke(transitionLayout, progress)
    }

    override fun onTransitionCompleted(transitionLayout: MotionLayout, tanId: Int) {
        onCompleted?.invoke(transitionLayout, tanId)
    }

    override fun onTransitionStarted(transitionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionTrigger(transitionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
})

/**
 * Reads an integer resource as a Long, which suits the Long duration and delay parameters of the
 * animation helpers.
 */
fun Resources.getLong(@IntegerRes id: Int) = getInteger(id).toLong()
