/*
 * A home-screen search form built on ConstraintLayout that shows make and model selectors, a
 * search button and a filter-options label, all driven by a view model and a nullable
 * SearchCriteria. Call setup first: it stores the view model, criteria, refinement lambda and
 * fragment callback, then redraws the text and binds the click listeners.
 * updateSearchFormViewModel later copies the make and model parameters from new criteria into the
 * view model and repeats the same redraw-and-bind pass. Clicks go to the callback, while reset and
 * loading fade the form and drop the search button's listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.OvershootInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.HomeScreenSearchFormViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragmentCallback
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenSearchFormViewModel
import uk.co.zalbezo.androidconsumersearch.util.search.SearchUtils

@StabilityInferred(parameters = 0)
class SearchFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's children at construction
     * time.
     */
    private val binding = HomeScreenSearchFormViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * These lateinit fields are set only in setup; calling any refresh or click path before setup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomeScreenSearchFormViewModel
    /**
     * While this is null, the button label and filter text are not updated and no search listener
     * is bound.
     */
    private var searchCriteria: SearchCriteria? = null
    private lateinit var refinementAction:  (SearchRefinement, SearchFormParameter?) -> Unit
    private lateinit var actionCallback: HomeScreenFragmentCallback
    /**
     * Text comes first, then the criteria-dependent labels, and finally the selector toggles,
     * which also write make and model back into the criteria.
     */
    private fun refreshDisplayText() {
        binding.searchFormTitle.text = viewModel.title
        binding.searchFormMakeSelection.setText(viewModel.getMakeDisplayText() ?: "")
        binding.searchFormModelSelection.setText(viewModel.getModelDisplayText() ?: "")
        searchCriteria?.let {
            binding.homeScreenSearchButton.text = viewModel.getSearchButtonText(it.totalCount)
            updateFilterText(it)
        }
        toggleParameterSelections()
    }

    private fun toggleParameterSelections() {
        val makeParam = viewModel.makeSearchFormParameter
        val modelParam = viewModel.modelSearchFormParameter
        // For example, with make set and a model present but not enabled, this is false; with make
        // null it is false whatever the model is.
        val shouldEnableModels = makeParam != null && modelParam != null && modelParam.isEnabled()
        // Runs before the toggles so that both selectors receive criteria that already match the
        // view model.
        applyParameterRefinements()

        binding.searchFormMakeSelection.toggleParameter(
            true,
            SearchRefinement.MAKE,
            searchCriteria,
            refinementAction
        )
        binding.searchFormModelSelection.toggleParameter(
            shouldEnableModels,
            SearchRefinement.MODEL,
            searchCriteria,
            refinementAction
        )
    }

    // Syncs simple make/model parameters in the criteria with the view model's selections
    private fun applyParameterRefinements() {
        (searchCriteria?.getSearchParameter<SearchParameter>(SearchRefinement.MAKE) is SimpleSearchParameter).let { makeSelected ->
            if (makeSelected) {
                // Reached only when the criteria's current make is a SimpleSearchParameter; any
                // other parameter type is left as it is.
                val makeParam = viewModel.makeSearchFormParameter
                if (makeParam != null) {
                    searchCriteria?.let {
                        it.addRefinement(SearchRefinement.MAKE, makeParam)
                    }
                } else {
                    searchCriteria?.let {
                        it.removeParameter(SearchRefinement.MAKE)
                    }
                }
            }
        }

        (searchCriteria?.getSearchParameter<SearchParameter>(SearchRefinement.MODEL) is SimpleSearchParameter).let { modelSelected ->
            if (modelSelected) {
                val modelParam = viewModel.modelSearchFormParameter
                if (modelParam != null) {
                    searchCriteria?.let {
                        it.addRefinement(SearchRefinement.MODEL, modelParam)
                    }
                } else {
                    searchCriteria?.let {
                        it.removeParameter(SearchRefinement.MODEL)
                    }
                }
            }
        }
    }

    private fun updateFilterText(searchCriteria: SearchCriteria) {
        // SearchUtils counts the filters for the criteria's own navigation route, and the view
        // model turns that number into the label text.
        val filterCount = SearchUtils.getFilterCount(searchCriteria, searchCriteria.navigationRoute, true)
        binding.moreOptions.text = viewModel.getFilterText(filterCount)
    }

    private fun bindClickListeners() {
        // The listener captures the criteria held at bind time; if the criteria are null, any
        // listener bound earlier stays in place.
        searchCriteria?.let { criteria ->
            binding.homeScreenSearchButton.setOnClickListener {
                onSearchButtonClicked(criteria)
            }
        }
        binding.moreOptions.setOnClickListener { onMoreOptionsClicked() }
        binding.resetLayout.setOnClickListener { onResetClicked() }
    }

    /**
     * Clears only the search button and the two selectors, so more options and reset stay
     * clickable while loading.
     */
    private fun clearClickListeners() {
        binding.homeScreenSearchButton.setOnClickListener(null)
        binding.searchFormMakeSelection.setOnClickListener(null)
        binding.searchFormModelSelection.setOnClickListener(null)
    }

    private fun onMoreOptionsClicked() {
        launchSearchFilters()
    }

    /**
     * The criteria's navigation route is passed as the filter tag.
     */
    private fun onSearchButtonClicked(searchCriteria: SearchCriteria) {
        val filterTag = searchCriteria.getNavigationRoute()
        actionCallback.launchSearchAction(searchCriteria, filterTag, true, null)
    }

    /**
     * After the callback, setLoading(true) removes the search listener, which is restored only by
     * a later setup or updateSearchFormViewModel call.
     */
    private fun onResetClicked() {
        animateResetIcon()
        actionCallback.resetForm()
        setLoading(true)
    }

    internal fun animateResetIcon() {
        // Spins the icon one full turn over 1200 ms; the overshoot interpolator carries it past
        // 360 degrees before it settles.
        val rotateAnimator = ObjectAnimator.ofFloat(binding.resetIcon, "rotation", 0f, 360f)
        rotateAnimator.duration = 1200 // milliseconds
        rotateAnimator.interpolator = OvershootInterpolator()
        rotateAnimator.start()
    }

    private fun fadeSearchForm(from: Float, to: Float) {
        val fadeAnimation = AlphaAnimation(from, to)
        fadeAnimation.duration = 400 // milliseconds
        // fillAfter keeps the final alpha, so the form stays at 0.4 until the reverse fade runs.
        fadeAnimation.fillAfter = true
        binding.searchFormView.startAnimation(fadeAnimation)
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            fadeSearchForm(1f, 0.4f)
            binding.homeScreenSearchButton.text = resources.getString(R.string.searching, searchCriteria?.channel?.pluralisedName)
            clearClickListeners()
        } else {
            // Restores full opacity only; it does not rebind the click listeners.
            fadeSearchForm(0.4f, 1f)
        }
    }

    fun launchSearchFilters() {
        // The origin passed on is whatever the more-options label currently shows, such as the
        // text set by updateFilterText.
        val origin = binding.moreOptions.text.toString()
        actionCallback.launchSearchFilters(origin)
    }

    fun setup(viewModel: HomeScreenSearchFormViewModel,
              actionCallback: HomeScreenFragmentCallback,
              originalCriteria: SearchCriteria?,
              refinementAction:  (SearchRefinement, SearchFormParameter?) -> Unit
        ) {
            this.viewModel = viewModel
            this.searchCriteria = originalCriteria
            this.refinementAction = refinementAction
            this.actionCallback = actionCallback
            refreshDisplayText()
            bindClickListeners()
        }

        fun updateSearchFormViewModel(searchCriteria: SearchCriteria?) {
            var makeParam: SearchFormParameter? = null
            var modelParam: SearchFormParameter? = null
            searchCriteria?.let {
            // A non-null parameter that is not a SearchFormParameter makes this cast throw
            // ClassCastException.
            makeParam = it.getSearchParameter(SearchRefinement.MAKE) as SearchFormParameter?
            modelParam = it.getSearchParameter(SearchRefinement.MODEL) as SearchFormParameter?
        }
        // Null criteria clear both view model parameters, which leaves the model selector disabled
        // on refresh.
        viewModel.makeSearchFormParameter = makeParam
        viewModel.modelSearchFormParameter = modelParam
        // The criteria are replaced only after the view model is updated, so the refresh reads
        // both in their new state.
        this.searchCriteria = searchCriteria
        refreshDisplayText()
        bindClickListeners()
        }
        }
