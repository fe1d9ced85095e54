/*
 * A three-option toggle (all, new, used) for the condition refinement. setup stores the callback
 * and criteria, attaches click listeners to the three text views and highlights the option
 * matching the ONESEARCHAD parameter. A click restyles the row, reports the chosen ConditionType
 * to the callback, then removes all three listeners. Further taps do nothing until enableButtons
 * reattaches them. setup must run before enableButtons, because the listeners call into the
 * lateinit callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import kotlinx.android.synthetic.main.condition_selector.view.*

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.ui.search.adapter.SearchFormHelper

class ConditionSelector @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // ConstraintLayout, which is where the synthetic allText, newText and usedText references
        // are resolved.
        LayoutInflater.from(context).inflate(R.layout.condition_selector, this, true)
    }

    /**
     * This is assigned only in setup, so a click wired up by enableButtons before setup would
     * reach an uninitialised field and throw.
     */
    private lateinit var conditionAction: SearchFormHelper.ConditionAction
    private lateinit var searchCriteria: SearchCriteria

    fun setup(conditionAction: SearchFormHelper.ConditionAction, searchCriteria: SearchCriteria) {
        this.conditionAction = conditionAction
        this.searchCriteria = searchCriteria
        allText.setOnClickListener {
            onAllClicked()
        }
        newText.setOnClickListener {
            onNewClicked()
        }
        usedText.setOnClickListener {
            onUsedClicked()
        }

        // The match is on the enum's parameterValue strings. A null or any other value falls
        // through to ALL, whose parameterValue is null, so ALL is also shown when the refinement
        // is absent.
        val oneSearchAdCondition = searchCriteria.getParameterValue(SearchRefinement.ONESEARCHAD)
        when (oneSearchAdCondition) {
            ConditionType.NEW.parameterValue -> updateSelection(ConditionType.NEW)
            ConditionType.USED.parameterValue -> updateSelection(ConditionType.USED)
            else -> updateSelection(ConditionType.ALL)
        }
    }

    /**
     * Exactly one of the three views gets the selected style and the other two get the unselected
     * style; the else branch covers ALL.
     */
    private fun updateSelection(type: ConditionType) {
        when (type) {
            ConditionType.USED -> {
                applySelectedStyle(usedText)
                applyUnselectedStyle(newText)
                applyUnselectedStyle(allText)
            }
            ConditionType.NEW -> {
                applyUnselectedStyle(usedText)
                applySelectedStyle(newText)
                applyUnselectedStyle(allText)
            }
            else -> {
                applyUnselectedStyle(usedText)
                applyUnselectedStyle(newText)
                applySelectedStyle(allText)
            }
        }
    }

    private fun onUsedClicked() {
        updateSelection(ConditionType.USED)
        conditionAction.onClick(ConditionType.USED)
        // Dropping the listeners after the callback means no second selection is reported until
        // the owner calls enableButtons.
        clearClickListeners()
    }

    private fun onNewClicked() {
        updateSelection(ConditionType.NEW)
        conditionAction.onClick(ConditionType.NEW)
        clearClickListeners()
    }

    private fun onAllClicked() {
        updateSelection(ConditionType.ALL)
        conditionAction.onClick(ConditionType.ALL)
        clearClickListeners()
    }

    private fun clearClickListeners() {
        allText.setOnClickListener(null)
        newText.setOnClickListener(null)
        usedText.setOnClickListener(null)
    }

    /**
     * This reattaches the same three listeners that setup installs; calling it again just replaces
     * them.
     */
    fun enableButtons() {
        allText.setOnClickListener {
            onAllClicked()
        }
        newText.setOnClickListener {
            onNewClicked()
        }
        usedText.setOnClickListener {
            onUsedClicked()
        }
    }

    /**
     * The unselected style restores the curved white drawable, which the selected style replaces
     * with a flat colour.
     */
    private fun applyUnselectedStyle(view: TextView) {
        view.setTextColor(ContextCompat.getColor(view.context, R.color.cyan_dark))
        view.setBackgroundResource(R.drawable.box_white_curved)
    }

    private fun applySelectedStyle(view: TextView) {
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.cyan_dark))
    }

    enum class ConditionType
    /**
     * trackingValue defaults to parameterValue, so NEW and USED track as "New" and "Used", while
     * ALL has no parameter value but tracks as "All".
     */
    constructor(val parameterValue: String?, val trackingValue: String? = parameterValue) {

        ALL(null, "All"),
        NEW("New"),
        USED("Used")

        }
}
