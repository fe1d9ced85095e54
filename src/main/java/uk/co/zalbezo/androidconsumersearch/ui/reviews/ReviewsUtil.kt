/*
 * Opens an owner reviews fragment full screen. The full-page-ad overload pulls make, model and
 * generation id from the ad and delegates to the string overload. That overload packs the values,
 * plus a new OwnerReviewsDelegate, into the fragment's arguments, then launches it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

object ReviewsUtil {

    @JvmStatic
    fun launchOwnerReviewsFragment(
        fragment: AbstractReviewsFragment<*>,
        fullPageAd: FullPageAd?,
        fragmentManager: FragmentManager?
    ) {
        // A null ad passes null for all three values instead of stopping the launch.
        launchOwnerReviewsFragment(fragment, fullPageAd?.make, fullPageAd?.model, fullPageAd?.generationId, fragmentManager)
    }

    @JvmStatic
    fun launchOwnerReviewsFragment(
        fragment: AbstractReviewsFragment<*>,
        make: String?,
        model: String?,
        generationId: String?,
        fragmentManager: FragmentManager?
    ) {
        // This replaces any arguments already on the fragment, and it must happen before the
        // launch so the fragment receives them.
        fragment.arguments = buildReviewsArguments(make, model, generationId, OwnerReviewsDelegate())
        FragmentHelper.launchFragmentFullScreen(fragmentManager, fragment, true)
    }

    @JvmStatic
    fun buildReviewsArguments(make: String?, model: String?, generationId: String?, reviewsDelegate: ReviewsDelegate<*>): Bundle {
        // The values are stored under fixed string keys that readers must match; null values are
        // still written as entries.
        return Bundle().apply {
            putString("keyMake", make)
            putString("keyModel", model)
            putString("keyGenerationId", generationId)
            putSerializable("keyReviewsDelegate", reviewsDelegate)
        }
    }
}
