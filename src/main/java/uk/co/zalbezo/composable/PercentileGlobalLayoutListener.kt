package uk.co.zalbezo.composable

import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.roundToInt

/**
 * Processes width values defined as percentages e.g "30%" by setting up a global layout listener and once the
 * view's parent has been laid out, the parent's width is multiplied by the required percentage value and the
 * result is then applied directly to the width property of the view's layout params.
 *
 * @param view - View for which the width needs configured
 * @param percent - Value between 0 and 100
 */
class PercentileGlobalLayoutListener private constructor(val view: View, val percent: Double):
        ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        fun applyToView(view: View, percent: Double): PercentileGlobalLayoutListener = PercentileGlobalLayoutListener(
            view = view,
            percent = percent
        )}

    /**
     * Registering in init means that constructing the object is enough to attach it. The returned
     * instance does not need to be kept.
     */
    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Runs on every global layout until the parent is a View. Once that happens, the width is set
     * once and the listener unregisters itself.
     */
    override fun onGlobalLayout() {
        (view.parent as? View)?.width?.let { parentWidth ->
            // We have parent's width, now work out Component's actual width
            val layoutParams = view.layoutParams
            // For example, a 1080 px parent at 30.0 percent gives 324 px. The percent is not
            // clamped, so 150 gives 1620 px.
            layoutParams.width = (parentWidth * (percent / 100)).roundToInt()
            view.layoutParams = layoutParams
            // We don't need the callback anymore
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
