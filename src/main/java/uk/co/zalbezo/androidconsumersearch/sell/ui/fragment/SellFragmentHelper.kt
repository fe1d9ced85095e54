/*
 * Extension functions on a nullable FragmentActivity or Context that open screens of the sell flow
 * through FragmentHelper and show a failure toast. Each one does nothing when the receiver, or its
 * fragment manager, is null. The channel read from the launching intent's extras falls back to
 * Channel.CARS. showFeatures also reports that channel to PageTracker.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.content.Context
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.sell.ui.activity.BuildYourAdvertFragment
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Reads the serializable extra stored under the CHANNEL key's enum name. A null activity, absent
 * extras or an absent key all give Channel.CARS.
 */
fun FragmentActivity?.getChannelFromIntent(): Channel = this
        ?.intent
        ?.extras
        ?.getSerializable(StorageKey.CHANNEL.name) as Channel? ?: Channel.CARS

/**
 * Passes whatever FragmentHelper.findFragment returns for ImagePickerFragment, with the same fixed
 * container argument and flag as the other launchers; only the back-stack flag varies.
 */
fun FragmentActivity?.showImagePickerFragment(addToBackStack: Boolean = true) {
    this?.supportFragmentManager?.let { fragmentManager ->

        FragmentHelper.launchFragmentInContainer(
                fragmentManager,
                FragmentHelper.findFragment(fragmentManager, ImagePickerFragment::class.java),
                -2147287040,
                true,
                addToBackStack
        )
    }
}

fun FragmentActivity?.showBuildYourAdvert(
        registration: String? = null,
        mileage: Int? = null,
        channel: Channel? = null,
        addToBackStack: Boolean = true
) {
    // Looks for an existing BuildYourAdvertFragment tagged with its class name. When one is found
    // it is relaunched unchanged, and registration, mileage and channel are ignored.
    this?.supportFragmentManager?.let { fragmentManager ->
        (fragmentManager
                .findFragmentByTag(BuildYourAdvertFragment::class.java.name) as BuildYourAdvertFragment?)
                ?.run {
                    FragmentHelper.launchFragmentInContainer(
                            fragmentManager,
                            this,
                            -2147287040,
                            true,
                            addToBackStack
                    )
                }
                ?: FragmentHelper.launchFragmentInContainer(
                        fragmentManager,
                        if (registration != null && mileage != null) {
                            // The argument-taking factory is used only when both registration and
                            // mileage are non-null. A registration with a null mileage falls
                            // through to the no-argument newInstance.
                            BuildYourAdvertFragment.newInstance(registration, mileage, channel ?: Channel.CARS)
                        } else {
                            BuildYourAdvertFragment.newInstance()
                        },
                        -2147287040,
                        true,
                        addToBackStack
                )
    }
}

fun FragmentActivity?.showFeatures() {
    this?.run {
        supportFragmentManager?.let { fragmentManager ->
            FragmentHelper.launchFragmentInContainer(
                    fragmentManager,
                    FragmentHelper.findFragment(fragmentManager, FeatureSelectFragment::class.java),
                    -2147287040,
                    true,
                    true
            )

            // When the activity is not a BaseActivity, tracking gets a null event bus. Tracking
            // runs after the launch call, using the intent channel or its CARS fallback.
            val activity = this as? BaseActivity
            PageTracker.trackPolaFeaturesSelection(activity?.eventBus, getChannelFromIntent())
        }
    }
}

/**
 * Shows a long toast with the pola_upload_retry_failed string; a null context shows nothing.
 */
fun Context?.showOfflineToast() {
    this?.run {
        Toast.makeText(
                this,
                R.string.pola_upload_retry_failed,
                Toast.LENGTH_LONG
        ).also {
            it.show()
        }
    }
}
