package uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters

import android.view.LayoutInflater
import android.view.View

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity

fun inflateDealerCardOnTabletIfNeeded(activity: NewCarConfiguratorActivity) {
    // The summary container only exists in the tablet layout
    activity.binding.newCarConfigSummaryContainer?.let { container ->
        activity.setBottomSheetVisible(true)
        // Guard against inflating a second dealer card when this runs again on the same tablet
        // layout, since the card's front view is already attached.
        if (container.findViewById<View>(R.id.newCarFrontView) == null) {
            // Attaching to the root with true adds the card straight into the summary container.
            LayoutInflater.from(activity).inflate(
                R.layout.fragment_new_car_advert,
                activity.findViewById(R.id.newCarConfigSummaryContainer),
                true
            )
        }
    }
}
