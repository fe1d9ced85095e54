/*
 * Collects Android view and device helpers: toasts, dp-to-pixel conversion, a device description,
 * capture of list scroll state, scrolling to a child view, and a phone-number check. Scrolling
 * works in two steps: scrollToViewId finds the view and posts the scroll, then smoothScrollToView
 * scrolls by the offset from recursivelyCalculateParentOffset.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.AbsListView
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.adapters.TraderSystemConfig
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState
import uk.co.zalbezo.androidconsumersearch.util.validation.validatePhoneNumber
import uk.co.zalbezo.androidconsumersearch.validation.InputField

object AndroidUtils {

/**
 * Shows nothing when there is no activity or when the message is null or blank. The flag chooses
 * the long or short toast duration.
 */
@JvmStatic fun displayPopUpMessage(fragmentActivity: FragmentActivity?, popupMessage: String?, stayVisibleForLonger: Boolean) {
    if (fragmentActivity != null && popupMessage != null && StringUtils.isNotBlank(popupMessage)) {
        Toast.makeText(fragmentActivity, popupMessage, if (stayVisibleForLonger) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}

@JvmStatic fun displayPopUpMessage(activity: FragmentActivity?, messageId: Int, stayVisibleForLonger: Boolean) {
    if (activity != null) {
        Toast.makeText(activity, messageId, if (stayVisibleForLonger) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}

/**
 * Multiplies by the screen density and truncates: 10dp at density 2.625 gives 26.25, then 26.
 */
@JvmStatic fun convertDpToPixels(resources: Resources, dimension: Int): Int {
    val displayMetrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension.toFloat(),
            displayMetrics).toInt()
}

/**
 * Builds a multi-line text from Build fields. A null config or tracking value is written as
 * "null".
 */
@JvmStatic fun getHandsetInformation(config: TraderSystemConfig?, abTrackingValue: String?): String {
    return "Bootloader: " + Build.BOOTLOADER +
            "\nBrand: " + Build.BRAND +
            "\nDevice: " + Build.DEVICE +
            "\nManufacturer: " + Build.MANUFACTURER +
            "\nModel: " + Build.MODEL +
            "\nScreen density: " + config?.density +
            "\nVersion SDK int: " + Build.VERSION.SDK_INT +
            "\nVersion codename: " + Build.VERSION.CODENAME +
            "\nVersion incremental: " + Build.VERSION.INCREMENTAL +
            "\nBuckets: " + abTrackingValue
}

@JvmStatic fun getListViewState(view: AbsListView?): ListViewState? {
    return when {
        // State is captured only when the list has items.
        view != null && view.count > 0 -> ListViewState(view)
        else -> null
    }
}

@JvmStatic fun smoothScrollToView(scrollView: ScrollView, view: View?) {
    scrollView.smoothScrollTo(0, recursivelyCalculateParentOffset(view))
}

/**
 * Adds the view's top to that of each ancestor, stopping at the first ScrollView or non-View
 * parent, so the ScrollView's own top isn't counted. For example, a view at top 40 inside a layout
 * at top 300 gives 340.
 */
@JvmStatic fun recursivelyCalculateParentOffset(targetView: View?): Int {
    return when {
        targetView == null -> 0
        targetView is ScrollView -> 0
        else -> recursivelyCalculateParentOffset(targetView.parent as? View) + targetView.top
    }
}

@JvmStatic fun scrollToViewId(scrollView: ScrollView, @IdRes targetViewId: Int) {
    with(scrollView) {
        // The post defers the scroll until after pending layout, so the tops it reads are current.
        // A missing id does nothing.
        findViewById<View>(targetViewId)?.apply { post { smoothScrollToView(scrollView, this) } }
    }
}

/**
 * Returns the error message when the number fails validation, or "" when it passes.
 */
@JvmStatic fun validateTelephoneNumber(telephoneNumber: InputField): String {
    val validationErrorMessage = when (validatePhoneNumber(telephoneNumber.enteredValue)) {
        false -> "Please check your telephone number."
        true -> ""
    }
    return validationErrorMessage
}
}
