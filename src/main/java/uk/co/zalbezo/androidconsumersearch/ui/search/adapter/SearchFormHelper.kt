/*
 * Turns interactions on the search form into changes on the adapter's SearchCriteria and into
 * events on its event bus. Factory methods hand out listener, watcher and span objects, and
 * several listeners read the criteria from the adapter only when they fire, not when they are
 * built. The checkbox, remove and toggle listeners change a parameter and then call
 * triggerSearchOptionChange so the form can refresh, while the text watcher only writes the value.
 * Clickable spans, info links and refinement rows instead publish events such as OPEN_WEB_PAGE and
 * OPEN_SEARCH_OPTIONS. The companion opens the filters as a full-screen modal and passes the
 * launch to trackSearchForm.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.CheckBoxParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.TextSearchFormParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchInfoLink
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.trackSearchForm
import uk.co.zalbezo.androidconsumersearch.ui.fpa.ConditionType
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.search.ModalSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Creates the listeners, text watchers and clickable spans used by the search form fields
 */
class SearchFormHelper(private val searchAdapter: SearchFormListAdapter) {
	/**
	 * Returns a span whose tap publishes OPEN_WEB_PAGE with a fixed advice URL under EventKey.URL;
	 * it differs from the HP span only by the fragment anchor on that URL.
	 */
	fun buildPricingViewCSClickableSpan(context: Context): ClickableSpan {
		return object : ClickableSpan() {
			override fun onClick(widget: View) {
				searchAdapter.eventBus.activateSystemEvent(
					SystemEvent.OPEN_WEB_PAGE,
					EventBus.createEventParam(
						EventKey.URL,
						"https://www.vehicle-portal.example/content/advice/buying-a-car-using-hire-purchase-hp#ConditionalSale"
					)
				)
			}

			override fun updateDrawState(ds: TextPaint) {
				// Calling super first keeps the default paint setup, and the colour and underline
				// set afterwards override it so the text looks like a link.
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(context, R.color.blue_link)
				ds.isUnderlineText = true
			}
		}
	}

	/**
	 * Read through to the adapter on every access, so the toggle listeners act on the criteria the
	 * adapter holds at click time rather than on criteria captured at construction.
	 */
	val searchCriteria: SearchCriteria
		get() = searchAdapter.getSearchCriteria()

	fun getFieldWatcher(searchRefinement: SearchRefinement): FieldTextWatcher {
		return FieldTextWatcher(searchRefinement)
	}

	fun getInfoLinkOnClickListener(searchInfoLink: SearchInfoLink): View.OnClickListener {
		// The lambda hands this helper to the companion's onInfoLinkClick, which uses it only to
		// reach the adapter's event bus.
		return (View.OnClickListener { onInfoLinkClick(searchInfoLink, this, it) })
	}

	fun getRemoveClickListener(
		searchFormParameter: SearchFormParameter,
		searchCriteria: SearchCriteria
	): View.OnClickListener {
		// The criteria are captured here, so a later click works on this instance even if the
		// adapter's criteria are replaced in the meantime.
		return RemoveClickListener(searchFormParameter, searchCriteria)
	}

	fun getLocationClickListener(view: TextView): View.OnClickListener {
		return LocationClickListener(view)
	}

	fun getRefinementClickListener(
		searchRefinement: SearchRefinement,
		channel: Channel?,
		position: Int
	): View.OnClickListener {
		return SearchRefinementClickListener(searchRefinement, channel, position)
	}

	fun getCheckBoxClickListener(parameter: CheckBoxParameter): CompoundButton.OnCheckedChangeListener {
		return CheckBoxClickListener(parameter)
	}

	fun getConditionToggleButtonListener(viewHolder: SearchFormBinder.ToggleViewHolder): ConditionToggleButtonListener {
		return ConditionToggleButtonListener(viewHolder)
	}

	fun getPricingToggleButtonListener(viewHolder: SearchFormBinder.ToggleViewHolder): PricingToggleButtonListener {
		return PricingToggleButtonListener(viewHolder)
	}

	fun getTextEditorActionListener(callback: FieldDoneEditCallback): TextEditorListener {
		return TextEditorListener(callback)
	}


	/**
	 * Called by TextEditorListener when the user finishes a field with Done or Enter.
	 */
	interface FieldDoneEditCallback {
		fun onFinish(view: TextView)
	}

	/**
	 * Opens the options screen for one refinement row; position and channel are carried along so
	 * the receiver knows which row and channel were tapped.
	 */
	inner class SearchRefinementClickListener(
		private val searchRefinement: SearchRefinement,
		private val channel: Channel?,
		private val position: Int
	) :
		View.OnClickListener {

		/**
		 * Closes the keyboard first, then publishes OPEN_SEARCH_OPTIONS only when the criteria
		 * hold an enabled parameter for this refinement and the adapter is not mid-update;
		 * otherwise the tap only closes the keyboard.
		 */
		override fun onClick(view: View) {
			KeyboardHelper.closeKeyboard(view)
			val searchCriteria: SearchCriteria? = searchAdapter.getSearchCriteria()
			if (searchCriteria != null) {
				// The cast targets a nullable type, so a missing parameter gives null, while a
				// parameter of any other type throws ClassCastException.
				val searchParameter = searchCriteria.getSearchParameter(searchRefinement) as SearchFormParameter?
				if (searchParameter != null && searchParameter.isEnabled() && !searchAdapter.isUpdating()) {
					// The event carries the refinement, its row position, the channel (which may
					// be null) and the parameter itself.
					val params: MutableMap<EventKey, Any?> = HashMap()
					params.put(EventKey.SEARCH_REFINEMENT, searchRefinement)
					params.put(EventKey.POSITION, position)
					params.put(EventKey.CHANNEL, channel)
					params.put(EventKey.SEARCH_OPTION, searchParameter)
					searchAdapter.eventBus.activateSystemEvent(SystemEvent.OPEN_SEARCH_OPTIONS, params)
				}
			}
		}
	}

	/**
	 * Puts the given text view into a searching state and starts a location request on the
	 * adapter.
	 */
	inner class LocationClickListener(private val textView: TextView) : View.OnClickListener {
		override fun onClick(view: View) {
			KeyboardHelper.closeKeyboard(view)
			// Clearing the text makes the hint visible, so the finding_location message shows
			// while the location is requested.
			textView.setText(null)
			textView.setHint(R.string.finding_location)
			textView.setHintTextColor(searchAdapter.resources.getColor(R.color.ui_copy))
			// Layout is requested because the view now shows a hint instead of text, which may
			// differ in size.
			textView.requestLayout()
			searchAdapter.requestLocation()
		}
	}

	inner class CheckBoxClickListener(private val checkBoxParameter: CheckBoxParameter) :
		CompoundButton.OnCheckedChangeListener {
		/**
		 * Flips the parameter's stored selection instead of reading isChecked, then asks the
		 * adapter to refresh the options.
		 */
		override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
			checkBoxParameter.setSelected(!checkBoxParameter.isSelected())
			searchAdapter.triggerSearchOptionChange()
		}
	}

	inner class RemoveClickListener(
		private val searchFormParameter: SearchFormParameter,
		private val searchCriteria: SearchCriteria
	) : View.OnClickListener {
		/**
		 * Clears the parameter and lets the criteria decide whether make and model must be reset;
		 * only then is the option change triggered, so the refresh sees both steps.
		 */
		override fun onClick(view: View) {
			searchFormParameter.clearSelection()
			searchCriteria.forceResetMakeAndModelIfNeeded()
			searchAdapter.triggerSearchOptionChange()
		}
	}

	/**
	 * The left position selects total price and the right position the other pricing mode.
	 */
	inner class PricingToggleButtonListener(private val viewHolder: SearchFormBinder.ToggleViewHolder) :
		ATToggleButton.ATToggleButtonAction {
		override fun left() {
			applyPriceMode(true)
		}

		override fun right() {
			applyPriceMode(false)
		}

		private fun applyPriceMode(totalPrice: Boolean) {
			// Price options are rebuilt for the current channel before the refresh, so the option
			// change sees the new mode.
			searchCriteria.setupPriceOptions(searchCriteria.getChannel(), totalPrice)
			val priceHintView = viewHolder.optionsPanel
			// The options panel may be null, hence the safe call; it is hidden for total price and
			// shown for the other mode.
			priceHintView?.visibility = if (totalPrice) View.GONE else View.VISIBLE
			searchAdapter.triggerSearchOptionChange()
		}
	}

	/**
	 * Declared without inner, so it needs no helper instance and only forwards to the callback.
	 */
	class TextEditorListener(private val callback: FieldDoneEditCallback) : TextView.OnEditorActionListener {
		override fun onEditorAction(textView: TextView, action: Int, keyEvent: KeyEvent?): Boolean {
			// Fires on the IME Done action, or on any key event whose code is Enter or 0
			// (KEYCODE_UNKNOWN); when a key event is present, the action value is not checked.
			if (action == EditorInfo.IME_ACTION_DONE || keyEvent != null && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() || keyEvent.getKeyCode() == 0)) {
				callback.onFinish(textView)
			}
			// Returning false leaves the action unconsumed, so TextView's own handling of it still
			// runs.
			return false
		}
	}

	/**
	 * Only afterTextChanged does work; the other two callbacks are empty because TextWatcher
	 * requires them.
	 */
	inner class FieldTextWatcher(private val searchRefinement: SearchRefinement) :
		TextWatcher {

		override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
		override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

		/**
		 * Blank or whitespace-only text is stored as null, so a cleared field means no value;
		 * other text is stored untrimmed, e.g. " 12 " stays " 12 ". No option change is triggered
		 * here.
		 */
		override fun afterTextChanged(editable: Editable) {
			val searchParameter =
				searchAdapter.getSearchCriteria().getSearchParameter(searchRefinement) as TextSearchFormParameter?
			if (searchParameter != null) {
				if (StringUtils.isNotBlank(editable.toString())) {
					searchParameter.setValue(editable.toString())
				} else {
					searchParameter.setValue(null)
				}
			}
		}
	}


	/**
	 * The left position selects all conditions and the right position selects new only.
	 */
	inner class ConditionToggleButtonListener(private val viewHolder: SearchFormBinder.ToggleViewHolder) :
		ATToggleButton.ATToggleButtonAction {

		override fun left() {
			selectCondition(true)
		}

		override fun right() {
			selectCondition(false)
		}

		/**
		 * true picks ConditionType.ALL and shows the options panel, while false picks NEW and
		 * hides it; the choice is then tracked and written into the criteria under ONESEARCHAD
		 * before the refresh.
		 */
		fun selectCondition(isAll: Boolean) {
			val conditionType = if (isAll) ConditionType.ALL else ConditionType.NEW
			val conditionViewRange = viewHolder.optionsPanel
			conditionViewRange?.visibility = if (isAll) View.VISIBLE else View.GONE

			LinkTracker.trackConditionSelectorLink(
				searchAdapter.eventBus,
				conditionType.trackingValue,
				false
			)

			searchCriteria.addRefinement(
				SearchRefinement.ONESEARCHAD,
				SimpleSearchParameter(conditionType.parameterValue)
			)
			searchAdapter.triggerSearchOptionChange()
		}
	}


	/**
	 * Same shape as the CS span, with a URL that has no fragment anchor.
	 */
	fun buildPricingViewHPClickableSpan(context: Context): ClickableSpan {
		return object : ClickableSpan() {
			override fun onClick(widget: View) {
				searchAdapter.eventBus.activateSystemEvent(
					SystemEvent.OPEN_WEB_PAGE,
					EventBus.createEventParam(
						EventKey.URL,
						"https://www.vehicle-portal.example/content/advice/buying-a-car-using-hire-purchase-hp"
					)
				)
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(context, R.color.blue_link)
				ds.isUnderlineText = true
			}
		}
	}

	/**
	 * Same shape again, pointing to a different advice URL.
	 */
	fun buildPricingViewPCPClickableSpan(context: Context): ClickableSpan {
		return object : ClickableSpan() {
			override fun onClick(widget: View) {
				searchAdapter.eventBus.activateSystemEvent(
					SystemEvent.OPEN_WEB_PAGE,
					EventBus.createEventParam(
						EventKey.URL,
						"https://www.vehicle-portal.example/content/advice/buying-a-car-using-a-personal-contract-plan-pcp"
					)
				)
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(context, R.color.blue_link)
				ds.isUnderlineText = true
			}
		}
	}

	companion object {
		/**
		 * Hands the click to the link itself and passes the adapter's event bus.
		 */
		private fun onInfoLinkClick(searchInfoLink: SearchInfoLink, searchFormHelper: SearchFormHelper, view: View) {
			val searchAdapter = searchFormHelper.searchAdapter
			val eventBus = searchAdapter.eventBus
			searchInfoLink.onClick(eventBus)
		}

		/**
		 * Creates a new modal search form fragment, marks it as opened from the filter button,
		 * passes the nav-route and home-screen flags as arguments, shows it full screen and then
		 * calls trackSearchForm with the same route and home-screen flag.
		 */
		fun launchSearchFiltersAsModal(
			eventBus: EventBus?, fragmentManager: FragmentManager?,
			navigationRoute: NavigationRoute?, shouldUpdateNavRoute: Boolean,
			fromHomeScreen: Boolean
		) {
			val modalSearchFormFragment: ModalSearchFormFragment =
				FragmentHelper.createNewInstance(ModalSearchFormFragment::class.java)
			val bundle = Bundle()
			bundle.putBoolean("FROM_FILTER_BUTTON", true)
			bundle.putBoolean(
				"SHOULD_UPDATE_NAV_ROUTE",
				shouldUpdateNavRoute
			)
			bundle.putBoolean("FROM_HOME_SCREEN", fromHomeScreen)
			// Arguments are attached before launch so the fragment can read them when it is
			// created.
			modalSearchFormFragment.arguments = bundle

			FragmentHelper.launchFragmentModalFullscreen(fragmentManager, modalSearchFormFragment)

			trackSearchForm(eventBus, navigationRoute, fromHomeScreen, true)
		}
	}
}
