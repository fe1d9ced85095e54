package uk.co.zalbezo.androidconsumersearch.ui.motion

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Interface that extends [MotionLayout.TransitionListener] allowing classes to opt only in
 * to the events they need.
 */
interface MotionLayoutTransitionListener : MotionLayout.TransitionListener {
    /**
     * Parameter names follow the generated listener signature; overriding only the callbacks
     * needed leaves the rest doing nothing.
     */
    override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
        // No op
    }

    override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
        // No op
    }

    override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
        // No op
    }

    override fun onTransitionTrigger(
        p0: MotionLayout?,
        p1: Int,
        p2: Boolean,
        p3: Float
    ) {
        // No op
    }
}
