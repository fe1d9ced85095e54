package uk.co.zalbezo.androidconsumersearch.ui.motion

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Interface that extends [MotionLayout.TransitionListener] allowing classes to opt only in
 * to the events they need.
 */
interface MotionLayoutTransitionListener : MotionLayout.TransitionListener {
    /**
     * Parameter names follow [MotionLayout.TransitionListener]; overriding only the callbacks
     * needed leaves the rest doing nothing.
     */
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        // No op
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // No op
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // No op
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
        // No op
    }
}
