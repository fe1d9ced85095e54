/*
 * Builds the home screen's sections inside a fragment's root view and manages its loading, error
 * and refresh states. load clears the section container and starts a layout transition. It then
 * creates one child view per section by type (search form, composable page or collection) and
 * appends them in list order. Loading and error states are shown by switching visibility between
 * the spinner, the refresh layout and the retry button. Retry taps, channel switches and
 * pull-to-refresh are passed on to the HomeScreenFragmentCallback or a supplied lambda. The search
 * form view made during load is kept, so setSearchFormLoading, updateSearchForm and
 * launchSearchFilters reach it; until one exists those calls do nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Slide
import androidx.transition.TransitionManager
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenCollectionSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenComposableSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenSearchForm
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchFormDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews.CollectionView
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews.SearchFormView
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.domain.ComposablePresenter
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class HomeScreenPresenter(val view: View?, private val callback: HomeScreenFragmentCallback) {

    private lateinit var searchFormViewModel: HomeScreenSearchFormViewModel
    private var searchCriteria: SearchCriteria? = null

    private var searchFormView: SearchFormView? = null

    /**
     * Resolved once at construction; if the view is null or its context is not a BaseActivity this
     * stays null and every add*Section method silently skips its section.
     */
    private val activity = this.view?.context as? BaseActivity

    /**
     * Feeds the tracking bundle of composable sections and the nav route of collection sections;
     * it changes only when the channel switcher reports a selection.
     */
    var switcherChannel: SwitcherChannel = SwitcherChannel.CARS

    fun buildComposablePresenter(componentContainer: ComponentContainer, homeScreenComposableSection: HomeScreenComposableSection, context: FragmentActivity): ComposablePresenter {
        // The channel comes from the current switcherChannel, so sections built after a switch are
        // tracked under the new channel.
        val trackingBundle = ComponentTrackingBundle(switcherChannel.navRoute.channel, "home", "home")

        // Only the section's page components are carried into a new ComposablePage; every other
        // page field is null or an empty resources list.
        return ComposableDependencyFactory.forActivity(context)
                .buildPresenter(
                        componentContainer,
                        Schema12.ComposablePage(homeScreenComposableSection.page.components, null, Schema12.ComposablePage.Resources(listOf()), null, null, null),
                        trackingBundle,
                        null)
    }

    private fun addComposableSection(homeScreenComposableSection: HomeScreenComposableSection) {
        if (activity != null) {
            val componentContainer = ComponentContainer(activity)
            val composablePresenter: ComposablePresenter = buildComposablePresenter(componentContainer, homeScreenComposableSection, activity)

            val container = view?.findViewById<LinearLayout>(R.id.homeScreenSectionContainer)
            container?.addView(componentContainer)

            composablePresenter.start()
        }
    }

    private fun addSearchForm(section: HomeScreenSection) {
        // This cast throws ClassCastException for any other section type; load only routes
        // HomeScreenSearchForm sections here.
        section as HomeScreenSearchForm

        if (activity != null) {
            val displayData: SearchFormDisplayData? = section.searchFormDisplayData
            // Make and model come from the criteria stored by load; a null criteria or a parameter
            // of another type yields null, and the view model then shows its default text.
            val searchMake = searchCriteria?.getSearchParameter(SearchRefinement.MAKE) as? SearchFormParameter
            val searchModel = searchCriteria?.getSearchParameter(SearchRefinement.MODEL) as? SearchFormParameter

            searchFormViewModel = HomeScreenSearchFormViewModel(searchMake, searchModel, displayData, section.title, view?.context?.resources)

            val formView = SearchFormView(activity)
            // Stored so later calls from the fragment can reach this form after load returns.
            searchFormView = formView
            formView.setup(searchFormViewModel, callback, searchCriteria, callback.getSearchRefinementAction())

            val container = view?.findViewById<LinearLayout>(R.id.homeScreenSectionContainer)
            container?.addView(formView)
        }
    }

    private fun addCollectionSection(section: HomeScreenSection) {
        section as HomeScreenCollectionSection
        if (activity != null) {
            val collectionView: CollectionView = CollectionView(activity)
            collectionView.setup(section, callback, switcherChannel.navRoute)

            val container = view?.findViewById<LinearLayout>(R.id.homeScreenSectionContainer)
            container?.addView(collectionView)
        }
    }

    fun resetRefreshIcon() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.homeScreenRefreshLayout)
        refreshLayout?.isRefreshing = false
    }

    fun setSearchFormLoading(isLoading: Boolean) {
        searchFormView?.setLoading(isLoading)
    }

    fun load(homeScreenData: HomeScreenData, searchCriteria: SearchCriteria?, animate: Boolean) {
        // Must be stored before the section loop, because addSearchForm reads this field rather
        // than the argument.
        this.searchCriteria = searchCriteria
        val homeScreenContainer = view?.findViewById<LinearLayout>(R.id.homeScreenSectionContainer)

        val sections = homeScreenData.sections

        resetRefreshIcon()

        // Clearing first makes each load replace the previous sections instead of appending to
        // them.
        homeScreenContainer?.removeAllViews()

        // Begin delayed transition on the section container, sliding in from the bottom when animating
        if (view != null) {
            if (animate) {
                // The transition is begun before any child is added, so the additions are
                // animated. With animate, sections slide up from the bottom over 700 ms; otherwise
                // the default transition runs. The !! throws if the view has no container with
                // this id.
                TransitionManager.beginDelayedTransition(view.findViewById<ViewGroup>(R.id.homeScreenSectionContainer)!!, Slide(Gravity.BOTTOM).setDuration(700))
            } else {
                TransitionManager.beginDelayedTransition(view.findViewById<ViewGroup>(R.id.homeScreenSectionContainer)!!)
            }
        }

        // Sections of any type other than the three handled below are skipped without a view.
        for (section in sections) {
            when (section) {
                is HomeScreenSearchForm -> {
                    addSearchForm(section)
                }
                is HomeScreenComposableSection -> {
                    addComposableSection(section)
                }
                is HomeScreenCollectionSection -> {
                    addCollectionSection(section)
                }
            }
        }

        callback.setupSearchOptionsFragment()

        // LOADED is false, so the spinner is hidden, the refresh layout shown and the retry button
        // hidden.
        toggleLoadingState(LOADED)
        toggleErrorState(LOADED)
    }

    /**
     * Each call also reattaches the retry click listener, which hides the button and runs the
     * callback's retry action. The spinner is hidden whichever way showError goes.
     */
    fun toggleErrorState(showError: Boolean) {
        view?.let { view ->
            view.findViewById<View>(R.id.homeScreenRetryButton)?.let { retryButton ->
                retryButton.visibility = if (showError) View.VISIBLE else View.GONE
                retryButton.setOnClickListener { onRetryClicked(retryButton, this, it) }
            }
        }

        // If errored, hide main content and spinner. Otherwise, ensure main content visible and spinner is not
        view?.findViewById<View>(R.id.homeScreenRefreshLayout)?.apply {
            visibility = if (showError) View.GONE else View.VISIBLE
        }
        view?.findViewById<View>(R.id.homeScreenLoadingSpinner)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Spinner and refresh layout are always set to opposite visibility; the retry button is left
     * untouched.
     */
    fun toggleLoadingState(isLoading: Boolean) {
        view?.findViewById<View>(R.id.homeScreenLoadingSpinner)?.apply {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        view?.findViewById<View>(R.id.homeScreenRefreshLayout)?.apply {
            visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    fun attachRefreshListener(onRefresh: () -> Unit) {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.homeScreenRefreshLayout)
        // The four colours alternate blue and red in the refresh indicator.
        refreshLayout?.setColorSchemeResources(
                R.color.brand_at_blue,
                R.color.brand_at_red,
                R.color.brand_at_blue,
                R.color.brand_at_red
        )
        refreshLayout?.setOnRefreshListener { onRefresh() }
    }

    fun updateSearchForm(searchCriteria: SearchCriteria?) {
        searchFormView?.updateSearchFormViewModel(searchCriteria)
    }

    fun launchSearchFilters() {
        searchFormView?.launchSearchFilters()
    }

    fun initialiseChannelSwitcher(channelSwitcher: ChannelSwitcher, lastRanSearchCriteria: SearchCriteria?) {
        // Falls back to CARS when there is no last-run criteria or its channel is null.
        val criteriaChannel = lastRanSearchCriteria?.channel ?: Channel.CARS
        channelSwitcher.setSelectedChannel(criteriaChannel)
        channelSwitcher.setSelectedChannelListener { onChannelSelected(this, it) }
    }

    companion object {
        /**
         * Plain booleans so callers can pass readable names to toggleLoadingState and
         * toggleErrorState, where true means loading or errored.
         */
        const val LOADING = true
        const val LOADED = false

        @JvmField
        @LayoutRes
        val layoutId = R.layout.fragment_home_screen

        private fun onChannelSelected(presenter: HomeScreenPresenter, channel: SwitcherChannel) {
            // switcherChannel is updated before the callback runs, so it already holds the new
            // channel when onTabSelected is called.
            presenter.switcherChannel = channel
            presenter.callback.onTabSelected(channel)
        }

        private fun onRetryClicked(retryButton: View, presenter: HomeScreenPresenter, clickedView: View) {
            retryButton.visibility = View.GONE
            // retryRequestAction returns a function, which is invoked at once.
            presenter.callback.retryRequestAction()()
        }
    }
}
