/*
 * Hosts the new car configurator as a chain of fragments, with NewCarConfigCoordinator swapping
 * fragments according to the state held by the shared newCarConfigViewModel. On a fresh start the
 * intent's params seed that state and the selections before the first navigateToNext; after that,
 * breadcrumbs, the start-again dialog and back presses rewrite the state and ask the coordinator
 * to move. A bottom sheet, summary container and continue FAB are shown, hidden and tinted through
 * open methods, and their bound views are absent in some layout variants, so each use is
 * null-safe.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleIn
import uk.co.zalbezo.androidconsumersearch.extensions.animateScaleOut
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.ActivityNewCarConfiguratorBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.AdvertFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionInfoFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.NewCarConfigOnNavigation
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigCoordinator
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.showAlertDialog
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment

open class NewCarConfiguratorActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNewCarConfiguratorBinding

    /**
     * Created on first access and then reused, so every caller in this activity works on the same
     * newCarConfigViewModel.
     */
    private val viewModelProviderLazy = lazy {

        NewCarConfigViewModelProvider(this, eventBus)

    }

    /**
     * Likewise created once on demand, holding the activity's fragment manager for all later
     * navigation.
     */
    private val coordinatorLazy = lazy {

        NewCarConfigCoordinator(supportFragmentManager, this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The action bar is configured before the layout is inflated and set, and binding is
        // assigned before anything below reads it.
        configureActionBar()

        binding = ActivityNewCarConfiguratorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If this view isn't in the inflated layout the lookup yields null and no start-again
        // listener is attached.
        findViewById<TextView>(-2130444119)?.setOnClickListener {

            startAgain()

        }

        // Shared by both breadcrumbs: it gets the tapped step's state plus title, message and
        // cancel-label resources. Cancel only tracks with false; Continue sets the state with
        // inclusiveClear, then navigates to current with clear = true, then tracks with true, so
        // the coordinator is handed the provider after the state has changed.
        val breadcrumbSelectionHandler: (NewCarConfigState, Int, Int, Int) -> Unit =
            { newState, titleResId, messageResId, negativeTextResId ->

                showAlertDialog(
                    context = this,
                    titleId = titleResId,
                    messageId = messageResId,
                    negativeHandler = {

                        LinkTracker.trackNewCarConfigBreadcrumbNavigation(
                            eventBus,
                            newState.breadcrumbTrackingLabel,
                            false
                        )

                    },
                    positiveTitleId = R.string.continue_text,
                    positiveHandler = {

                        getViewModelProvider().newCarConfigViewModel.setState(
                            state = newState,
                            inclusiveClear = true
                        )

                        getCoordinator().navigateToCurrent(
                            viewModels = getViewModelProvider(),
                            channel = getChannel(),
                            clear = true
                        )

                        LinkTracker.trackNewCarConfigBreadcrumbNavigation(
                            eventBus,
                            newState.breadcrumbTrackingLabel,
                            true
                        )

                    },
                    negativeTitleId = negativeTextResId
                )

            }

        binding.phoneBreadcrumb?.selectionHandler = breadcrumbSelectionHandler
        binding.tabletBreadcrumb?.selectionHandler = breadcrumbSelectionHandler

        // An empty back stack means no fragments survived from a previous instance, so seeding
        // runs only on a fresh start and not after recreation.
        if (supportFragmentManager.backStackEntryCount == 0) {

            val params = getConfigParams()
            val channel = getChannel()

            // Without params no state is seeded and no first navigation happens here.
            if (params != null) {

                val viewModel = getViewModelProvider().newCarConfigViewModel
                // Later setState calls overwrite earlier ones, so the state ends at the deepest
                // step given: make and generationId give GENERATION with both selected, while a
                // model alone leaves START with only selectedModel set.
                viewModel.setState(NewCarConfigState.START)

                params.make?.let {

                    viewModel.setState(NewCarConfigState.MAKE)
                    val make = NewCarMake(name = it)

                    viewModel.selectedMake = make

                }

                params.model?.let {

                    val model = it

                    viewModel.selectedModel = model

                }

                params.generationId?.let {

                    viewModel.setState(NewCarConfigState.GENERATION)
                    val generation = NewCarConfigGeneration(generationId = it)

                    viewModel.selectedGeneration = generation

                }

                // Moves forward from whichever state was seeded above.
                getCoordinator().navigateToNext(
                    viewModels = getViewModelProvider(),
                    channel = channel
                )

                updateBreadcrumbState(forwards = true)

            }

        }

        binding.newCarContinueFab?.apply {
            // The FAB starts grey until enableContinueFab recolours it.
            backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@NewCarConfiguratorActivity,
                        uk.co.zalbezo.androidconsumersearch.R.color.grey
                    )
                )

            setOnClickListener {

                // Disabling first turns off the FAB's clickability before navigating on, so a
                // repeated tap isn't handled again.
                disableContinueFab()
                continueFabSelected()

            }

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        binding.newCarConfigBottomSheetContainer?.let {

            // Only STATE_EXPANDED is saved as true; dragging, settling or any other state is saved
            // as false.
            val bottomSheetBehavior = BottomSheetBehavior.from(it)

            outState.putBoolean(
                KEY_BOTTOM_SHEET_EXPANDED,
                bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
            )

        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        super.onRestoreInstanceState(savedInstanceState)

        binding.newCarConfigBottomSheetContainer?.let {

            // A missing key reads as false, so the sheet is then restored collapsed.
            val wasBottomSheetExpanded =
                savedInstanceState.getBoolean(KEY_BOTTOM_SHEET_EXPANDED, false)

            val bottomSheetBehavior =
                BottomSheetBehavior.from(it)

            bottomSheetBehavior.state = if (wasBottomSheetExpanded)
                BottomSheetBehavior.STATE_EXPANDED
            else
                BottomSheetBehavior.STATE_COLLAPSED

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {

            // The up arrow goes through the same back logic as the system back button; super is
            // still called and its result returned.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)

    }

    override fun finish() {

        super.finish()

        // Called after super.finish(), this leaves the shared view model at MAKE rather than at
        // the step the user left on.
        getViewModelProvider().newCarConfigViewModel.setState(
            NewCarConfigState.MAKE
        )

    }

    private fun getViewModelProvider(): NewCarConfigViewModelProvider = viewModelProviderLazy.value

    private fun getCoordinator(): NewCarConfigCoordinator = coordinatorLazy.value

    override fun onBackPressed() {

        getViewModelProvider().newCarConfigViewModel

        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)

        // Info and review fragments are popped directly rather than going through the
        // coordinator's back step.
        val notifyCoordinator =
            fragment !is ChooseOptionInfoFragment
                    && fragment !is TabletReviewsFragment
                    && fragment !is PhoneReviewsFragment

        onBackPressed(
            notifyCoordinator = notifyCoordinator
        )

    }

    open fun onBackPressed(notifyCoordinator: Boolean) {

        // Checks run in order: an open bottom sheet only collapses, a single back-stack entry
        // finishes the activity, and any other count, including zero, navigates back.
        if (isBottomSheetOpen()) {

            closeBottomSheet()

        } else if (supportFragmentManager.backStackEntryCount == 1) {

            finish()

        } else {

            // Lets the advert fragment, if the fragment manager holds it, refresh its navigation
            // setup before the pop.
            val advertFragment = this.supportFragmentManager.findFragmentByTag(AdvertFragment::class.java.name) as? AdvertFragment
            advertFragment?.updateNavConfig()

            // The fragment about to be left is told first; when the content container holds none,
            // the tablet reviews section is asked instead.
            val currentFragment = supportFragmentManager.findFragmentById(android.R.id.content)
            if (currentFragment != null) {

                (currentFragment as? NewCarConfigOnNavigation)?.onNavigatingBack()

            } else {

                (supportFragmentManager.findFragmentById(R.id.newCarTabletReviewsSection) as? NewCarConfigOnNavigation)?.onNavigatingBack()

            }

            if (notifyCoordinator) {

                getCoordinator().onBackPressed(
                    viewModels = getViewModelProvider(),
                    channel = getChannel()
                )

            } else {

                // popBackStackImmediate performs the pop synchronously, so the lookup below sees
                // the fragment that is now on top.
                supportFragmentManager.popBackStackImmediate()

            }

            // Whatever now sits in the tablet reviews section is told it has been returned to from
            // the back stack.
            val targetFragment = supportFragmentManager.findFragmentById(R.id.newCarTabletReviewsSection) as? NewCarConfigOnNavigation
            targetFragment?.onNavigatingToFragmentFromBackStack()

        }

    }

    private fun isBottomSheetOpen(): Boolean {

        // Every state except collapsed counts as open, including expanded, dragging and settling;
        // without a container the answer is false.
        return binding.newCarConfigBottomSheetContainer?.run {

            val state = BottomSheetBehavior.from(this).state
            state != BottomSheetBehavior.STATE_COLLAPSED

        } ?: false

    }

    fun closeBottomSheet() {
        binding.newCarConfigBottomSheetContainer?.run {
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    open fun setBreadcrumbVisible(visible: Boolean) {

        // GONE rather than INVISIBLE, so a hidden breadcrumb takes no space.
        binding.phoneBreadcrumb?.visibility =
            if (visible)
                View.VISIBLE
            else
                View.GONE

        binding.tabletBreadcrumb?.visibility =
            if (visible)
                View.VISIBLE
            else
                View.GONE

    }

    open fun updateBreadcrumbState(forwards: Boolean) {

        // Only the phone breadcrumb is told the direction; the tablet one gets the state alone.
        binding.phoneBreadcrumb?.setState(
            state = getViewModelProvider().newCarConfigViewModel.state,
            forwards = forwards
        )

        binding.tabletBreadcrumb?.setState(
            state = getViewModelProvider().newCarConfigViewModel.state
        )

    }

    open fun setWhiteBackground(whiteBackground: Boolean = true) {

        // One colour goes to the coordinator layout, tablet breadcrumb and content: white by
        // default, light grey when false.
        val backgroundColor = ContextCompat.getColor(
            this,
            when (whiteBackground) {
                true -> uk.co.zalbezo.androidconsumersearch.R.color.white
                false -> uk.co.zalbezo.androidconsumersearch.R.color.grey_light
            }
        )

        binding.run {

            activityCoordinatorLayout.setBackgroundColor(backgroundColor)
            tabletBreadcrumb?.setBackgroundColor(backgroundColor)
            content.setBackgroundColor(backgroundColor)

        }

    }

    open fun startAgain(onCancel: (() -> Unit)? = null) {

        // Read once, so both dialog callbacks track with the channel from when the dialog was
        // shown.
        val channel = getChannel()

        // onCancel runs on either button, before tracking.
        fun onCancelClick() {

            onCancel?.invoke()

            LinkTracker.trackNewCarConfigStartAgainCancelClick(
                eventBus,
                channel,
                getViewModelProvider().newCarConfigViewModel.state.trackingLabel
            )

        }

        // Tracking reads the state before it is reset, so the label is that of the step being
        // abandoned; then the state becomes MAKE and the coordinator navigates to it with clear =
        // true.
        fun onConfirmClick() {

            setBottomSheetVisible(false)
            onCancel?.invoke()

            LinkTracker.trackNewCarConfigStartAgainClick(
                eventBus,
                channel,
                getViewModelProvider().newCarConfigViewModel.state.trackingLabel
            )

            getViewModelProvider().newCarConfigViewModel.setState(
                NewCarConfigState.MAKE
            )
            getCoordinator().navigateToCurrent(
                viewModels = getViewModelProvider(),
                channel = channel,
                clear = true
            )

        }

        // Positional arguments follow the order named in onCreate: context, title, message,
        // negative handler, positive label, positive handler, negative label.
        showAlertDialog(
            this,
            R.string.start_again,
            R.string.start_again_message,
            ::onCancelClick,
            R.string.confirm_caps,
            ::onConfirmClick,
            R.string.cancel_caps
        )

    }

    open fun enableContinueFab() {

        // The compare section button, when present in the current layout, is enabled alongside the
        // FAB.
        val button = findViewById<Button>(R.id.newCarCompareSectionButton)
        button?.isEnabled = true

        binding.newCarContinueFab?.apply {

            // The FAB is hidden, restyled red with a double tick and made clickable, then shown
            // again.
            hide()
            isClickable = true
            backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@NewCarConfiguratorActivity,
                        uk.co.zalbezo.androidconsumersearch.R.color.red_dark
                    )
                )
            setImageResource(R.drawable.ic_fab_tick_double_white)
            show()

            // A 200 ms pulse scaling both axes from 1 to 1.1 and back to 1.
            ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
            ).apply {

                duration = 200
                start()

            }

        }

    }

    /**
     * Mirror of enableContinueFab: grey, grey tick, not clickable; animateOut = false skips the
     * scale-out animation.
     */
    open fun disableContinueFab(animateOut: Boolean = true) {

        binding.newCarContinueFab?.apply {

            hide()
            isClickable = false
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@NewCarConfiguratorActivity,
                    uk.co.zalbezo.androidconsumersearch.R.color.grey
                )
            )
            setImageResource(uk.co.zalbezo.androidconsumersearch.R.drawable.ic_fab_tick_grey_dark)
            show()
            if (animateOut) {

                animateScaleOut()

            }

        }

    }

    open fun continueFabSelected() {

        notifyCoordinatorToNext()

    }

    /**
     * Falls back to Channel.CARS when there is no intent, no extras or no CHANNEL entry.
     */
    fun getChannel(): Channel = intent?.extras?.getSerializable(StorageKey.CHANNEL.name).run { this as Channel? } ?: Channel.CARS

    /**
     * Null when the intent carries no params, in which case onCreate seeds nothing.
     */
    fun getConfigParams(): NewCarConfigParams? = intent?.extras?.getSerializable(StorageKey.NEW_CAR_CONFIGURATOR_PARAMS.name).run { this as NewCarConfigParams? }

    fun notifyCoordinatorToCurrent(resetSelected: Boolean = false) {

        // resetSelected is passed as the coordinator's clear flag.
        getCoordinator().navigateToCurrent(getViewModelProvider(), getChannel(), resetSelected)
    }

    open fun notifyCoordinatorToNext(sharedElements: List<View>? = null) {

        getCoordinator().navigateToNext(getViewModelProvider(), getChannel(), sharedElements)

    }

    open fun setBottomSheetVisible(visible: Boolean) {

        binding.newCarConfigBottomSheetContainer?.apply {

            // Bottom padding equal to the sheet's collapsed height keeps content from sitting
            // under the sheet, and hiding resets it to 0; this and the FAB change happen only when
            // the sheet container exists.
            binding.content.setPadding(
                0,
                0,
                0,
                if (visible) this@NewCarConfiguratorActivity.resources.getDimensionPixelSize(R.dimen.new_car_config_bottom_sheet_collapsed_height) else 0
            )

            this.visibility = if (visible)
                View.VISIBLE
            else
                View.GONE

            binding.newCarContinueFab?.apply {

                if (visible) {

                    showFab()

                } else {

                    hideFab()

                }

            }

        }

        // The summary container is toggled whether or not the sheet container exists.
        binding.newCarConfigSummaryContainer?.visibility =
            if (visible)
                View.VISIBLE
            else
                View.GONE

        binding.newCarSummaryGuideline?.apply {

            val carSummaryGuidelineValue = TypedValue()
            // Reads the guideline fraction from a float dimen resource, resolving references.
            this@NewCarConfiguratorActivity.resources.getValue(R.dimen.new_car_summary_guideline, carSummaryGuidelineValue, true)
            val carSummaryGuidelinePercent = carSummaryGuidelineValue.float

            if (visible) {

                setGuidelinePercent(carSummaryGuidelinePercent)

            } else {

                // 1f moves the guideline to the far edge of its parent while the summary is
                // hidden.
                setGuidelinePercent(1f)

            }

        }

    }

    open fun hideFab() {

        binding.newCarContinueFab?.apply {

            val scale = 0f

            // Fully transparent and unanchored, so the hidden FAB stays attached to no view; the
            // cast requires the FAB's parent to be a CoordinatorLayout.
            setAlpha(scale)
            (layoutParams as CoordinatorLayout.LayoutParams).setAnchorId(View.NO_ID)
            hide()

        }

    }

    open fun showFab() {

        binding.newCarContinueFab?.apply {

            val scale = 1f

            // Restores full opacity and anchors the FAB to the content view before showing it.
            setAlpha(scale)
            (layoutParams as CoordinatorLayout.LayoutParams).setAnchorId(R.id.content)
            show()

        }

    }

    fun animateContinueFab() {

        binding.newCarContinueFab?.animateScaleIn()

    }

    open fun scrollContentToTop() {

        // Scrolls the content back to its top-left origin.
        binding.content.scrollTo(0, 0)

    }

    companion object {

        /**
         * Bundle key for whether the bottom sheet was expanded, written in onSaveInstanceState and
         * read in onRestoreInstanceState.
         */
        private const val KEY_BOTTOM_SHEET_EXPANDED = "keyNewCarBottomSheetExpanded"

    }

}
