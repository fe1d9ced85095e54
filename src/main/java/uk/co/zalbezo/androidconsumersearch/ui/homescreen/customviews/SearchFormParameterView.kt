/*
 * Shows one search form parameter row with a name, an optional subtitle, and a tappable area whose
 * alpha and click handling follow the enabled flag. toggleParameter reads the refinement's current
 * value from the criteria, shows the channel label when a value is set, and then installs or
 * removes the handler that reports back to the caller.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.androidconsumersearch.databinding.SearchFormParameterViewBinding
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement

class SearchFormParameterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SearchFormParameterViewBinding

    init {
        binding = SearchFormParameterViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setText(parameterName: String) {
        binding.parameterNameView.text = parameterName
    }

    fun toggleParameter(
        isEnabled: Boolean,
        searchRefinement: SearchRefinement,
        searchCriteria: SearchCriteria?,
        refinementAction: (SearchRefinement, SearchFormParameter?) -> Unit,
    ) {
        // The nullable cast gives null when the criteria or the parameter is missing, but throws
        // if the stored parameter is of another type.
        val searchParameter = searchCriteria?.getSearchParameter(searchRefinement) as SearchFormParameter?
        val arrowAlpha = if (isEnabled) 1.0f else 0.4f
        // The listener captures searchParameter as it is read now, so later criteria changes reach
        // the callback only after another toggleParameter call.
        val clickListener = if (isEnabled) OnClickListener { invokeRefinementAction(refinementAction, searchRefinement, searchParameter, it) } else null
        if (searchParameter?.value != null) {
            binding.parameterNameSubtitleView.visibility = View.VISIBLE
            // searchCriteria cannot be null here, because searchParameter was read from it.
            binding.parameterNameSubtitleView.text = searchRefinement.getLabel(searchCriteria!!.channel)
        } else {
            binding.parameterNameSubtitleView.visibility = View.GONE
        }
        binding.parameterView.alpha = arrowAlpha
        binding.parameterView.setOnClickListener(clickListener)
    }

    /**
     * The clicked view is accepted but not used.
     */
    private fun invokeRefinementAction(refinementAction: (SearchRefinement, SearchFormParameter?) -> Unit, searchRefinement: SearchRefinement, searchParameter: SearchFormParameter?, it: View?) {
        refinementAction.invoke(searchRefinement, searchParameter)
    }
}
