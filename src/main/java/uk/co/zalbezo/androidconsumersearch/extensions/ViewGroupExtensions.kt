/*
 * Extension functions that animate a view's alpha, scale and translation through its
 * ViewPropertyAnimator, run an endless pulsing alpha loop, enable or disable a whole view tree,
 * and defer work until the view's next layout. Each property animation sets its end values,
 * interpolator, delay and duration, then attaches a listener that calls the optional onEnd
 * callback when the animator finishes. A view has one shared property animator, so each call's
 * setListener replaces the listener set by any earlier call on the same view.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.DimenRes

fun View.animateFadeIn(
    alpha: Float = 1f,
    startDelay: Long? = null,
    duration: Long = 200L,
    onEnd: (() -> Unit)? = null
) {
    // A null startDelay is set as 0, so a delay left on the view's shared animator by an earlier
    // call is not reused.
    animate()
        .alpha(alpha)
        .setStartDelay(startDelay ?: 0L)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
        .start()
}

fun View.animateFadeOut(
    alpha: Float = 0f,
    startDelay: Long? = null,
    duration: Long = 200L,
    onEnd: (() -> Unit)? = null
) {
    animate()
        .alpha(alpha)
        .setStartDelay(startDelay ?: 0L)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
        .start()
}

fun View.animateScaleIn(
    startDelay: Long? = null,
    duration: Long = 200,
    @DimenRes translationY: Int? = null,
    @DimenRes translationX: Int? = null,
    interpolator: Interpolator = OvershootInterpolator(),
    onEnd: (() -> Unit)? = null
) {
    // Translation targets are absolute offsets, so a null dimen moves the view back to 0 rather
    // than leaving it in place. A dimen of 8dp at density 2 resolves to 16f pixels. Scale and
    // alpha end at 1, so the view must already be shrunk or faded for any change to show.
    animate()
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
}

fun View.animateScaleOut(
    startDelay: Long? = null,
    duration: Long = 200,
    @DimenRes translationY: Int? = null,
    @DimenRes translationX: Int? = null,
    interpolator: Interpolator = OvershootInterpolator(),
    onEnd: (() -> Unit)? = null
) {
    // The view ends at scale 0 and alpha 0, but its visibility is left unchanged; only onEnd can
    // hide or remove it afterwards.
    animate()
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
}

/**
 * This uses a view Animation rather than the property animator, so it never changes the view's
 * alpha property. It fades between full and half opacity every 500 ms in both directions and keeps
 * repeating until the view's animation is cleared or replaced.
 */
fun View.animateShimmer() {
    AlphaAnimation(1f, 0.5f).apply {
        duration = 500L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }.also {
        startAnimation(it)
    }
}

fun View.animateTranslationY(
    @DimenRes translation: Int,
    startDelay: Long? = null,
    duration: Long = 300,
    interpolator: Interpolator = OvershootInterpolator(),
    onEnd: (() -> Unit)? = null
) {
    // The dimen resource is resolved to pixels and used as an absolute offset, not as a distance
    // added to the current one.
    animate()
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
}

/**
 * The tree is walked depth first: a nested group's children are set by the recursive call, leaf
 * views are set directly, and each group sets itself after its children.
 */
fun ViewGroup.recursiveSetEnable(isEnabled: Boolean) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            child.recursiveSetEnable(isEnabled)
        } else {
            child.setEnabled(isEnabled)
        }
    }
    setEnabled(isEnabled)
}

/**
 * func is crossinline because it is called from inside the listener object rather than directly in
 * this function. If the view is never laid out again, func never runs.
 */
inline fun View.whenLayoutFinished(crossinline func: () -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
            // The listener removes itself before calling func, so func runs once, even if func
            // triggers another layout.
            view.removeOnLayoutChangeListener(this)
            func.invoke()
        }
    })
}
