/*
 * Kotlin helpers for Android text styling, LiveData and transitions. bold wraps inSpans with a
 * bold StyleSpan, notifyObserver re-sends a LiveData value, and onTransition turns optional
 * lambdas into one transition listener.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.transition.Transition

import androidx.lifecycle.MutableLiveData

inline fun SpannableStringBuilder.bold(
    builderAction: SpannableStringBuilder.() -> Unit
) = inSpans(StyleSpan(Typeface.BOLD), builderAction)

inline fun SpannableStringBuilder.inSpans(
    span: Any,
    builderAction: SpannableStringBuilder.() -> Unit
) = apply {
    // Start is taken before the action runs, so the span covers exactly the text the action
    // appends; for "ab" plus an appended "cd", the span runs from 2 to 4.
    val start = length
    builderAction()
    setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> MutableLiveData<T>.notifyObserver() {
    // Setting the current value again makes LiveData dispatch to its observers even when nothing
    // was replaced, such as after mutating an object held inside it; setValue must run on the main
    // thread.
    this.value = this.value
}

inline fun Transition.onTransition(
    noinline onEnd: (() -> Unit)? = null,
    noinline onResume: (() -> Unit)? = null,
    noinline onPause: (() -> Unit)? = null,
    noinline onCancel: (() -> Unit)? = null,
    noinline onStart: (() -> Unit)? = null
) {
    // Each call adds a new listener that is not removed here; any callback whose lambda is null
    // does nothing.
    addListener(object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            onEnd?.invoke()
        }

        override fun onTransitionResume(transition: Transition) {
            onResume?.invoke()
        }

        override fun onTransitionPause(transition: Transition) {
            onPause?.invoke()
        }

        override fun onTransitionCancel(transition: Transition) {
            onCancel?.invoke()
        }

        override fun onTransitionStart(transition: Transition) {
            onStart?.invoke()
        }
    })
}
