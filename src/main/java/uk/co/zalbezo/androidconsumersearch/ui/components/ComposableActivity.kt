/*
 * Hosts one ComposableFragment in an activity that opens either full screen with a fade or as a
 * slide-up modal, which on tablets becomes a fixed-size floating window with the content behind it
 * dimmed. createIntent packs the request descriptor, optional tracking and loading data, an
 * optional page and the fullscreen flag into the extras. doCreate reads that flag first, because
 * the theme has to be set before the layout is inflated. launchFragment then reads the extras back
 * to build the fragment, on first creation only. In modal mode the up icon follows the back stack,
 * and the up button pops one entry or finishes the activity, while page-identifier-to-tag mappings
 * live in the view model so they outlast recreation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.koin.androidx.viewmodel.ext.android.viewModel

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseEventActivity
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class ComposableActivity : BaseEventActivity(), FragmentManager.OnBackStackChangedListener,
    ComposablePageIdentifierCache {

    companion object {
        /**
         * Extra key for the optional page; createIntent writes it even when the page is null.
         */
        const val SCHEMA_COMPOSABLE_PAGE = "SCHEMA_COMPOSABLE_PAGE"

        /**
         * JvmOverloads generates Java overloads for the trailing defaults; legacyWindowStyle
         * defaults to true, which selects full screen with a fade rather than the modal style.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            requestDescriptor: ComposableRequestDescriptor,
            tracking: ComponentTrackingBundle? = null,
            legacyWindowStyle: Boolean = true,
            loadingData: LoadingScreenData? = null,
            withPage: Schema12.ComposablePage? = null
        ): Intent {
            val intent = Intent(context, ComposableActivity::class.java)

            intent.putExtras(Bundle().apply {
                tracking?.let {
                    putSerializable(StorageKey.TRACKING_BUNDLE, it)
                }
                // This literal key must match the one doCreate reads, or every launch falls back
                // to modal mode.
                putBoolean("FORCE_FULLSCREEN", legacyWindowStyle)
                putSerializable(SCHEMA_COMPOSABLE_PAGE, withPage)
                putSerializable(StorageKey.COMPONENT_REQUEST, requestDescriptor)
                putSerializable(StorageKey.LOADING_DATA, loadingData)
            })
            return intent
        }
    }

    /**
     * Set once in doCreate and read by applyTransition; false means modal.
     */
    private var forceFullscreen: Boolean = false

    private val viewModel
            by viewModel<ComposableActivityViewModel>()

    override fun doCreate(savedInstanceState: Bundle?) {
        // A missing extras bundle or a missing key gives false (modal), even though createIntent
        // itself defaults to true.
        forceFullscreen = intent.extras?.getBoolean("FORCE_FULLSCREEN", false) ?: false

        // setTheme only takes effect if it runs before setContentView inflates the layout.
        if (!forceFullscreen) {
            setTheme(R.style.ThemeComposableModal)
        }

        setContentView(R.layout.composable_activity)

        applyTransition()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (!forceFullscreen) {
            // Called once directly to set the initial close icon, because the listener fires only
            // on later back stack changes.
            onBackStackChanged()
            supportFragmentManager.addOnBackStackChangedListener(this)
        }

        // After recreation the fragment manager restores the existing fragment, so launching again
        // here would add a duplicate.
        if (savedInstanceState == null) {
            launchFragment()
        }
    }

    override fun registerFragment(pageIdentifier: String, fragmentTag: String) {
        viewModel.fragmentIdentifiers[pageIdentifier] = fragmentTag
    }

    override fun getFragmentTag(pageIdentifier: String): String? =
        viewModel.fragmentIdentifiers[pageIdentifier]

    /**
     * With one or more back stack entries the indicator is a back arrow, and with zero it is a
     * close icon; it is only wired up in modal mode.
     */
    override fun onBackStackChanged() {
        supportActionBar?.setHomeAsUpIndicator(
            if (supportFragmentManager.backStackEntryCount > 0) {
                R.drawable.ic_arrow_back_24
            } else {
                R.drawable.ic_close_white_24
            }
        )
    }

    /**
     * Up/home is consumed here by navigateBack; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            navigateBack()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun applyTransition() {
        if (forceFullscreen) {
            overrideActivityPendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        } else {
            overrideActivityPendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
            // Only modal windows on devices whose isTablet resource is true get the fixed floating
            // size.
            if (resources.getBoolean(R.bool.isTablet)) {
                applyModalWindowLayout()
            }
        }
    }

    private fun applyModalWindowLayout() {
        window.apply {
            setLayout(
                resources.getDimensionPixelSize(R.dimen.composable_modal_width),
                resources.getDimensionPixelSize(R.dimen.composable_modal_height)
            )
            setBackgroundDrawableResource(R.drawable.box_white_curved)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // 0.5 darkens the content behind the floating window to half brightness.
            setDimAmount(0.5f)
        }
    }

    private fun launchFragment() {
        var componentRequest: ComposableRequestDescriptor? = null
        intent.extras?.let {
            // From Android 13 (TIRAMISU) the typed getSerializable overload is used; older
            // releases use the untyped call with a nullable cast.
            componentRequest =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        StorageKey.COMPONENT_REQUEST.name,
                        ComposableRequestDescriptor::class.java
                    )
                } else {
                    it.getSerializable(StorageKey.COMPONENT_REQUEST.name) as ComposableRequestDescriptor?
                }
        }

        var tracking: ComponentTrackingBundle? = null
        intent.extras?.let {
            tracking =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        StorageKey.TRACKING_BUNDLE.name,
                        ComponentTrackingBundle::class.java
                    )
                } else {
                    it.getSerializable(StorageKey.TRACKING_BUNDLE.name) as ComponentTrackingBundle?
                }
        }

        var loadingScreenData: LoadingScreenData? = null
        intent.extras?.let {
            loadingScreenData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(StorageKey.LOADING_DATA.name, LoadingScreenData::class.java)
                } else {
                    it.getSerializable(StorageKey.LOADING_DATA.name) as LoadingScreenData?
                }
        }

        // A missing request falls back to a descriptor built from an empty string, while tracking
        // and loading data may stay null.
        val fragment = ComposableFragment.create(
            componentRequest ?: ComposableRequestDescriptor(""),
            tracking,
            loadingScreenData
        )

        FragmentHelper.launchFragmentInContainer(
            supportFragmentManager,
            fragment,
            R.id.componentContainerView,
            false,
            false
        )
    }

    private fun navigateBack() {
        // Pops one fragment while the back stack has entries; once it is empty, the up button
        // closes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

}
