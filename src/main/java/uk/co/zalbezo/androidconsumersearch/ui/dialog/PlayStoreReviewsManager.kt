/*
 * Asks the Play review API for review info and starts the in-app review flow on the given activity
 * only when that request succeeds; a failed request is ignored without any feedback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.app.Activity
import com.google.android.play.core.review.ReviewManager

class PlayStoreReviewsManager(private val reviewManager: ReviewManager) {

    fun tryPlayStoreReviewDialog(activity: Activity) {
        reviewManager.requestReviewFlow()
            .addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    request.result?.let { reviewManager.launchReviewFlow(activity, it) }
                }
            }
    }

}
