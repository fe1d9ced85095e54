/*
 * Status indicator view that inflates its image layout and shows one of three drawable states,
 * valid, warning or error, starting at warning; setState stores the chosen array and pushes it
 * onto the image.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import uk.co.zalbezo.androidconsumersearch.base.R

class ATIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var state = STATE_WARNING

    fun setState(state: IntArray) {
        this.state = state
        // Merging keeps the image's own states and adds these.
        findViewById<ImageView>(R.id.img_indicator).setImageState(state, true)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.indicator_view, this, true)
        // Must follow inflation, since setState looks up the inflated image.
        setState(state)
    }

    companion object {
        /**
         * Each array turns one state attr on and marks the other two off with negative ids.
         */
        private val stateValid =
                intArrayOf(R.attr.indicator_state_valid, -R.attr.indicator_state_warning, -R.attr.indicator_state_error)
        val STATE_VALID: IntArray
            get() = stateValid
        private val stateWarning =
                intArrayOf(-R.attr.indicator_state_valid, R.attr.indicator_state_warning, -R.attr.indicator_state_error)
        val STATE_WARNING: IntArray
            get() = stateWarning
        private val stateError =
                intArrayOf(-R.attr.indicator_state_valid, -R.attr.indicator_state_warning, R.attr.indicator_state_error)
        val STATE_ERROR: IntArray
            get() = stateError
    }
}
