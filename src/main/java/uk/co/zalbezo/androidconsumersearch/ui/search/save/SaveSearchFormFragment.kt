/*
 * Shows the current search criteria as label and value rows, takes a name for the saved search,
 * and asks for the save through the event bus. onCreateView restores the rows from saved state or
 * builds them from the search manager's criteria with buildCriteriaList and addRefinementValue,
 * and each resume redraws them in updateView. A Save tap runs saveSearch, which checks the name
 * and then either calls requestSave at once or opens the activate-alerts dialog. The dialog's
 * answer comes back through onEvent, which saves under the stored searchName. SAVE_SEARCH_COMPLETE
 * then either finishes the activity or shows the error and turns the button back on, and
 * saveEnabled keeps the button state across view restores.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.save

import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import java.util.Date

import kotlinx.coroutines.runBlocking

import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.LiveApplicationObjectFactory
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.Constants
import uk.co.zalbezo.androidconsumersearch.domain.NameValue
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ActivateAlertsDialogFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.ManageAlertsComposableFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.ManageAlertsFragment
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.NewSaveSearchAction
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.SetAlertsToggleListener
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchFormContentProvider
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.SavedSearchUtil
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator

class SaveSearchFormFragment : BaseFragment() {

    /**
     * Rows to display, restored from the saved Bundle or rebuilt from searchCriteria; null before
     * onCreateView and again after onDestroyView.
     */
    private var nameValues: ArrayList<NameValue<String, String>>? = null
    private var searchCriteria: SearchCriteria? = null
    private var nameField: EditText? = null
    private var alertsSwitch: SwitchCompat? = null
    /**
     * Name accepted by saveSearch, kept so the later ACTIVATE_ALERTS, ACTIVATE_ALERTS_NO and
     * ACTIVATE_ALERTS_NEVER_AGAIN events can save under it.
     */
    private var searchName: String? = null
    /**
     * Set only by the ACTIVATE_ALERTS event; it makes isAlertsEnabled true and makes
     * onSaveSearchComplete set the dialog result code.
     */
    private var alertsRequested: Boolean = false
    /**
     * Mirrors the last value passed to setSaveButtonEnabled, is stored in the instance state, and
     * updateView applies it again on every resume.
     */
    private var saveEnabled: Boolean = true

    /**
     * Each event listed here has its own branch in onEvent; any other event only logs a warning
     * there.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> {
        return mutableListOf(
            SystemEvent.SAVE_SEARCH_COMPLETE,
            SystemEvent.SAVE_SEARCH_CANCELLED,
            SystemEvent.OPEN_MANAGE_ALERTS_FROM_DIALOG,
            SystemEvent.OPEN_MANAGE_ALERTS_FROM_DIALOG_COMPOSABLE,
            SystemEvent.UPDATE_ALERTS_TOGGLE,
            SystemEvent.ACTIVATE_ALERTS,
            SystemEvent.ACTIVATE_ALERTS_NO,
            SystemEvent.ACTIVATE_ALERTS_NEVER_AGAIN
        )
    }

    /**
     * Runs on every resume, so it clears the container before inflating and rows don't pile up on
     * repeated resumes.
     */
    private fun updateView() {
        val saveCriteriaContainer = findViewById(R.id.saveCriteria) as TableLayout?
        saveCriteriaContainer?.let { it.removeAllViews() }

        val inflater = LayoutInflater.from(activity)

        // Resolve Two or One column layout type
        var isBigList: Boolean? = nameValues?.let {
            // Stays null when there are no rows, and is true only on a tablet with more than 10
            // rows, e.g. 11 rows on a tablet give the two-column layout while 10 give one column.
            getResources().getBoolean(R.bool.isTablet) && it.size > 10
        }

        if (isBigList == true) {
            // Two Column layout, widen screen; only possible while the view exists
            isBigList = false
            view?.let {
                it.layoutParams = FrameLayout.LayoutParams(
                    getResources().getDimension(R.dimen.max_screen_width).toInt(),
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL
                )
                isBigList = true
            }
        }

        // Inflate criteria on item at a time.
        nameValues?.let { criteria ->
            var iter = 0
            // Each pass fills one row and moves iter by one, or by two in the two-column layout;
            // e.g. 5 items in two columns give the pairs (0,1), (2,3) and (4, blank).
            while (iter < criteria.size) {
                val nvLeft = criteria[iter]
                val searchItem = inflater.inflate(R.layout.list_item_save_search_criteria, null)
                if (searchItem != null) {
                    // Left Column
                    val leftLabel = searchItem.findViewById<TextView>(R.id.name_label)!!
                    val leftValue = searchItem.findViewById<TextView>(R.id.value_label)!!
                    leftLabel.text = nvLeft.name
                    leftValue.text = nvLeft.value
                    iter++

                    if (isBigList == true) {
                        val nvRight: NameValue<String, String> = if (iter < criteria.size) {
                            criteria[iter]
                        } else {
                            NameValue("", "") // Use a marker element if requires a odd last field.
                        }

                        // Right Column
                        val rightLabel = searchItem.findViewById<TextView>(R.id.name_label_col2)!!
                        val rightValue = searchItem.findViewById<TextView>(R.id.value_label_col2)!!
                        rightLabel.text = nvRight.name
                        rightLabel.visibility = View.VISIBLE
                        rightValue.text = nvRight.value
                        rightValue.visibility = View.VISIBLE
                        iter++
                    }
                    // If the saveCriteria container is not found, the inflated rows are dropped
                    // rather than shown.
                    saveCriteriaContainer?.addView(searchItem)
                }
            }
        }

        // Reset the save btn, incase it was disabled during view restore
        setSaveButtonEnabled(saveEnabled)
        // Runs after the rows are drawn and fills the name only when the field is empty, so text
        // the user typed survives a resume.
        fillDefaultName()
    }

    override fun doResume() {
        updateView()
    }

    /**
     * Appends one row only when the parameter is non-null, not forced and has a non-blank name.
     * The label comes from refinement.getLabel(channel) and the value from parameter.name, except
     * for the cases in the when below.
     */
    fun addRefinementValue(
        nameValues: ArrayList<NameValue<String, String>>,
        channel: Channel,
        refinement: SearchRefinement,
        parameter: SearchParameter?
    ) {
        if (parameter?.isNotForced == true) {
            val value = parameter.name
            if (StringUtils.isNotBlank(value)) {
                val resources = resources
                var realValue = value
                var name = refinement.getLabel(channel)

                when (refinement) {
                    SearchRefinement.POSTCODE -> {
                        // Postcodes are shown in the form PostcodeValidator.formatPostcode
                        // returns, not as stored.
                        realValue = PostcodeValidator.formatPostcode(realValue)
                    }

                    // NI_ONLY replaces both the label and the value with fixed strings, so the row
                    // never shows the parameter's own name.
                    SearchRefinement.NI_ONLY -> {
                        name = resources.getString(R.string.niOnly)
                        realValue = resources.getString(R.string.selected)
                    }

                    SearchRefinement.NEW_CAR_HAS_DEAL,
                    SearchRefinement.DIGITAL_RETAILING,
                    SearchRefinement.IS_MANUFACTURER_APPROVED -> {
                        realValue = resources.getString(R.string.selected)
                    }

                    else -> Unit
                }

                nameValues.add(NameValue(name, realValue))
            }
        }
    }

    /**
     * True when the switch is checked or the dialog's ACTIVATE_ALERTS was received; once the view
     * is destroyed only alertsRequested counts.
     */
    fun isAlertsEnabled(): Boolean {
        return alertsSwitch?.isChecked == true || alertsRequested
    }

    /**
     * Walks the refinements visible on the search form for the channel's route, in form order, and
     * returns an empty list when there are no criteria or no channel. Building from the form, not
     * the criteria, picks the label the form would show.
     */
    fun buildCriteriaList(): ArrayList<NameValue<String, String>> {
        val nameValues = arrayListOf<NameValue<String, String>>()
        val criteria = searchCriteria
        val channel = criteria?.channel
        criteria?.let {
            channel?.let {
                val searchRoute = NavigationRoute.getSearchRouteForChannel(it)
                val refinements = SearchFormContentProvider.getAllPossibleVisibleFormOptions(searchRoute)
                for (refinement in refinements) {
                    // PRICING is a form group rather than one parameter, so it expands into every
                    // monthly price option and then every total price option, each added as its
                    // own row.
                    if (refinement === SearchRefinement.PRICING) {
                        val prices = ArrayList<SearchRefinement>()
                        prices.addAll(SearchCriteria.MONTHLY_PRICE_OPTIONS)
                        prices.addAll(SearchCriteria.TOTAL_PRICE_OPTIONS)
                        for (minMax in prices) {
                            val price = criteria.getSearchParameter<SearchParameter>(minMax)
                            addRefinementValue(nameValues, it, minMax, price)
                        }
                    } else if (refinement === SearchRefinement.ONESEARCHAD) {
                        val dates = ArrayList<SearchRefinement>()
                        dates.addAll(SearchCriteria.YEAR_OPTIONS)
                        for (minMax in dates) {
                            val dateOption = criteria.getSearchParameter<SearchParameter>(minMax)
                            addRefinementValue(nameValues, it, minMax, dateOption)
                        }
                        val dateParameter = criteria.getSearchParameter<SearchParameter>(SearchRefinement.ONESEARCHAD)
                        addRefinementValue(nameValues, it, refinement, dateParameter)
                    } else {
                        addRefinementValue(nameValues, it, refinement, criteria.getSearchParameter<SearchParameter>(refinement))
                    }
                }
            }
        }
        return nameValues
    }

    override fun getNavigationConfiguration(): NavigationConfiguration {
        return withOnlyTitle(getString(R.string.save_your_search))
    }

    /**
     * Captures the alerts choice at call time and stamps the current time; the channel comes from
     * searchCriteria and is null when there are no criteria.
     */
    fun createSavedSearch(name: String?): SavedSearch {
        return SavedSearch(
            null,
            name,
            searchCriteria?.channel,
            isAlertsEnabled(),
            null,
            SearchCriteriaUtil.copy(searchCriteria),
            "",
            Date()
        )
    }

    /**
     * A DATABASE_ERROR parameter means the save failed: the button is enabled again and the
     * message shown, and the activity stays open so the user can retry.
     */
    fun onSaveSearchComplete(eventParams: Map<EventKey, Any?>?) {
        val error = EventBus.getParameter(EventKey.DATABASE_ERROR, eventParams) as String?
        if (error != null) {
            setSaveButtonEnabled(true)
            AndroidUtils.displayPopUpMessage(activity, error, false)
        } else {
            Toast.makeText(activity, R.string.save_search_successful, Toast.LENGTH_SHORT)
                .show()
            // The ACTIVATE_ALERTS_DIALOG_RESULT_CODE result is set only when alerts were turned on
            // through the dialog, so the launching activity can tell that case apart.
            if (alertsRequested) {
                activity?.setResult(Constants.ACTIVATE_ALERTS_DIALOG_RESULT_CODE)
            }
            activity?.finish()
        }
    }

    /**
     * runBlocking holds the calling thread, which is the click handler's thread when reached from
     * saveSearch, until the store answers. A blank name or a missing store returns false, which
     * saveSearch reports as a name that isn't unique.
     */
    fun isSearchNameUnique(name: String?): Boolean {
        return runBlocking {
            val applicationObjects: LiveApplicationObjectFactory? =
                (this@SaveSearchFormFragment)
                    .application?.applicationObjectFactory
            val savedSearchStore = applicationObjects?.savedSearchStore
            // we can be sure we get it, only if the saved searches store is there
            if (StringUtils.isNotBlank(name) && savedSearchStore != null) {
                return@runBlocking savedSearchStore.isSearchNameUnique(name)
            } else {
                return@runBlocking false
            }
        }
    }

    /**
     * Only an empty field gets the default from SavedSearchUtil.getName, so a name the user typed
     * is never overwritten.
     */
    fun fillDefaultName() {
        nameField?.let {
            val field = nameField?.text
            if (field != null) {
                if (field.length == 0) {
                    nameField?.setText(SavedSearchUtil.getName(this.searchCriteria))
                }
            }
        }
    }

    fun saveSearch() {
        // The button is turned off first so a second tap can't start another save, and each
        // failure branch below turns it back on.
        this.setSaveButtonEnabled(false)
        val field = this.nameField?.text
        val name = field?.let { it.toString() }
        // Null when the application or its preferences are absent, and the check further down
        // treats null the same as false.
        val alertsPromptEnabled = application
            ?.applicationPreferences?.shouldShowActivateAlertsDialog()
        if (StringUtils.isBlank(name)) {
            AndroidUtils.displayPopUpMessage(
                activity,
                "Please give your search a name",
                false
            )
            setSaveButtonEnabled(true)
        } else if (!isSearchNameUnique(name)) {
            AndroidUtils.displayPopUpMessage(
                activity,
                "Please enter a unique name for this search",
                false
            )
            setSaveButtonEnabled(true)
        } else {
            searchName = name
            // With alerts already on the dialog would ask nothing new, so the save goes straight
            // ahead. Otherwise the dialog appears only when the preference says to show it.
            if (isAlertsEnabled()) {
                requestSave(name)
            } else {
                if (alertsPromptEnabled == true) {
                    showActivateAlertsDialog()
                } else {
                    requestSave(name)
                }
            }
        }
    }

    /**
     * The save itself is done by whoever handles REQUEST_SAVE_SEARCH, and its outcome comes back
     * to this fragment as SAVE_SEARCH_COMPLETE.
     */
    fun requestSave(name: String?) {
        val params = EventBus.createEventParam(EventKey.SAVED_SEARCH, createSavedSearch(name))
        fireEvent(SystemEvent.REQUEST_SAVE_SEARCH, params)
    }

    /**
     * Opens the dialog without saving; the save waits for one of the three ACTIVATE_ALERTS events
     * to come back.
     */
    fun showActivateAlertsDialog() {
        FragmentHelper.launchFragmentFullScreen(
            fragmentManager(),
            ActivateAlertsDialogFragment(),
            true
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_save_search, container, false)

        nameField = view.findViewById(R.id.search_name_field)
        // The SAVED_SEARCH_NAME_MAX_CHARS LengthFilter runs before SavedSearchNameFilter, so the validity check
        // only ever sees text that already fits the limit.
        nameField?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(Constants.SAVED_SEARCH_NAME_MAX_CHARS), SavedSearchNameFilter()
        )

        view.findViewById<Button>(R.id.saveBtn)?.setOnClickListener(saveClickListener)

        alertsSwitch = view.findViewById<SwitchCompat>(R.id.alerts_switch)
        // Toggling the switch is handled by SetAlertsToggleListener, which is given the event bus,
        // fragment manager and preferences.
        alertsSwitch?.setOnCheckedChangeListener(SetAlertsToggleListener(eventBus, fragmentManager(), application?.applicationPreferences))

        // Restoring the row list after a configuration change skips rebuilding it; on API 33 and
        // above the typed getSerializable overload is used and older versions cast instead.
        nameValues = savedInstanceState?.run {
            val key = StorageKey.NAME_VALUE_LIST
            @Suppress("DEPRECATION")
            val restored = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(key.name, ArrayList::class.java)
            } else {
                getSerializable(key.name) as ArrayList<*>?
            }
            @Suppress("UNCHECKED_CAST")
            restored as ArrayList<NameValue<String, String>>?
        }

        val searchManager = application?.searchManager
        // The criteria are read again on every view creation, even when the rows came from saved
        // state, because fillDefaultName and createSavedSearch still need them.
        searchCriteria = searchManager?.searchCriteria

        // Building criteria list based on what's supposed to be visible, guarantees correct label
        // on search refinements that share the same parameter key.
        if (nameValues == null) {
            nameValues = buildCriteriaList()
        }
        return view
    }

    /**
     * Drops the view and data references, and onCreateView restores or rebuilds them the next time
     * the view is made.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nameField = null
        nameValues = null
        searchCriteria = null
        alertsSwitch = null
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.SAVE_SEARCH_COMPLETE -> {
                onSaveSearchComplete(eventParams)
            }
            SystemEvent.OPEN_MANAGE_ALERTS_FROM_DIALOG -> {
                // The action and the fromDialogDuringSave flag are set before launch so the
                // manage-alerts screen knows it was opened during a save.
                val fragment = ManageAlertsFragment().apply {
                    setAction(NewSaveSearchAction())
                    fromDialogDuringSave = true
                }
                FragmentHelper.launchFragmentFullScreen(
                    fragmentManager(),
                    fragment,
                    true
                )
                LinkTracker.trackManageAlertsSettings(eventBus)
            }
            SystemEvent.OPEN_MANAGE_ALERTS_FROM_DIALOG_COMPOSABLE -> {
                val fragment = ManageAlertsComposableFragment()
                FragmentHelper.launchFragmentFullScreen(
                    fragmentManager(),
                    fragment,
                    true
                )
                LinkTracker.trackManageAlertsSettings(eventBus)
            }
            SystemEvent.SAVE_SEARCH_CANCELLED -> {
                // A cancelled dialog turns the switch off so isAlertsEnabled no longer reports it.
                alertsSwitch?.isChecked = false
                LinkTracker.trackDontWantAlerts(eventBus)
            }
            SystemEvent.UPDATE_ALERTS_TOGGLE -> {
                updateAlertsToggle(eventParams)
            }
            // Accepting alerts marks them requested before saving, so the saved search has alerts
            // enabled and the activity finishes with the ACTIVATE_ALERTS_DIALOG_RESULT_CODE result.
            SystemEvent.ACTIVATE_ALERTS -> {
                alertsRequested = true
                requestSave(searchName)
            }
            // Declining alerts still saves the search, under the name saveSearch stored, with
            // alerts off unless the switch is on.
            SystemEvent.ACTIVATE_ALERTS_NO -> {
                requestSave(searchName)
            }
            // Handled the same as ACTIVATE_ALERTS_NO here: the search is saved under the stored
            // name without alerts being requested.
            SystemEvent.ACTIVATE_ALERTS_NEVER_AGAIN -> {
                requestSave(searchName)
            }
            else -> LogFactory.w("SaveSearchFormFragment received an event it was not expecting")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stored so onViewCreated can bring the button back to its saving state after a restore,
        // e.g. a rotation while a save is pending.
        outState.putBoolean(KEY_SAVE_ENABLED, saveEnabled)
        outState.putSerializable(StorageKey.NAME_VALUE_LIST, nameValues)
        outState.putSerializable(KEY_SWITCH_POSITION, alertsSwitch?.isChecked)
    }

    /**
     * Runs before doResume, so the restored saveEnabled is what updateView applies to the button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.apply {
            saveEnabled = getBoolean(KEY_SAVE_ENABLED)
            val switchState: Boolean = getBoolean(KEY_SWITCH_POSITION, false)
            alertsSwitch?.isChecked = switchState
        }
    }


    /**
     * The label switches between save and saving along with the enabled state; saveEnabled is
     * updated even when the button isn't found.
     */
    fun setSaveButtonEnabled(enableButton: Boolean) {
        val button = findViewById(R.id.saveBtn) as Button?

        button?.let {
            if (enableButton) {
                it.setText(R.string.save)
                it.isEnabled = true
            } else {
                it.setText(R.string.saving)
                it.isEnabled = false
            }
        }
        saveEnabled = enableButton
    }

    /**
     * With parameters, the switch goes on only if TOGGLE_ON is exactly true. Without them it
     * follows the saved-search notification preference, and with no application it goes off.
     */
    fun updateAlertsToggle(eventParams: Map<EventKey, Any?>?) {
        val alertsOn = eventParams?.let {
            eventParams[EventKey.TOGGLE_ON] == true
        } ?: run {
            (application?.let {
                BooleanUtils.isTrue(it.applicationPreferences.isSavedSearchNotificationOn)
            } ?: run { false })
        }
        alertsSwitch?.isChecked = alertsOn
    }

    /**
     * Builds the text the edit would produce and rejects the whole change, by returning an empty
     * string, when SavedSearchUtil.validate fails; returning null keeps the edit as typed. E.g.
     * dest "abc" with dstart = dend = 3 and source "d" checks "abcd".
     */
    class SavedSearchNameFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            var keepOriginal = true
            // Pure deletions have end equal to start, so they are never checked and are always
            // allowed.
            if (end > start) {
                val destTxt = dest.toString()
                val resultingTxt =
                    destTxt.substring(0, dstart) +
                            source.subSequence(start, end) +
                            destTxt.substring(dend)
                if (!SavedSearchUtil.validate(resultingTxt)) {
                    keepOriginal = false
                }
            }
            return if (keepOriginal) null else ""
        }
    }

    /**
     * Closes the keyboard before saving so any popup message from saveSearch isn't hidden behind
     * it.
     */
    private val saveClickListener: View.OnClickListener = View.OnClickListener { v: View ->
        KeyboardHelper.closeKeyboard(v)
        saveSearch()
    }

    companion object {
        /**
         * Bundle keys for the save-button state and the alerts switch position.
         */
        private const val KEY_SAVE_ENABLED = "keySaveEnabled"
        private const val KEY_SWITCH_POSITION = "keySwitchPosition"
    }
}
