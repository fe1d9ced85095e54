/*
 * Shows the signed-in user's saved searches in a list and reacts to the garage event bus for
 * loading, deleting, renaming and alert changes. setUpAdapter builds the list adapter from the
 * shared sort and filter models, and doOnEvent routes every event named in
 * getExtraEventsToListenFor to the adapter, a prompt dialog, tracking or a new outgoing event.
 * Deleting and renaming are two-step flows: one event opens a dialog and stores the chosen search
 * in a field, and a later dialog event acts on that field. Both fields go into the saved state so
 * a recreated fragment can finish a flow that was interrupted while a dialog was open.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.Constants;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.SavedSearchListenerFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.searches.SavedSearchesRecyclerViewAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

/**
 *
 * Saved searches fragment is used to hold all the saved searches in a list
 *
 */
public class SavedSearchesFragment extends AbstractGarageFragment {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onViewCreated.
     */
    private static final String SELECTED_SAVED_SEARCH_ID_KEY = "selectedSearchIdKey";
    private static final String SELECTED_SAVED_SEARCH_TO_EDIT_KEY = "selectedSearchToEditKey";
    /**
     * Database id of the search awaiting delete confirmation; set by DELETE_SEARCH and read when
     * the single-delete prompt's positive event arrives, since that event carries no search.
     */
    public int selectedSearchId;
    /**
     * Replaced by the list carried in SAVED_SEARCHES_RETRIEVED; updateView and the count text read
     * this field rather than the adapter's list.
     */
    public List<SavedSearch> savedSearches = new ArrayList<>();
    /**
     * Created in onViewCreated and set back to null in onDestroyView, so it exists only while the
     * view does.
     */
    public SavedSearchesRecyclerViewAdapter savedSearchesAdapter;
    /**
     * Search whose name is being edited; set when the edit dialog opens and renamed when
     * EDIT_SEARCH_NAME arrives.
     */
    public SavedSearch selectedSearchToEdit;

    public SavedSearchesFragment() {
        //no arg constructor required for Android
    }

    @Override
    public SavedSearchesRecyclerViewAdapter getAdapter() {
        return savedSearchesAdapter;
    }

    /**
     * The filter options are set on the model before the adapter is built, so the adapter gets a
     * model that already holds them. The adapter is created even without a view; only attaching it
     * to the RecyclerView is skipped then.
     */
    private void setUpAdapter() {
        SavedSearchListenerFactory savedSearchListenerFactory = new SavedSearchListenerFactory(getApplication(), getEventBus());
        filterOptionModel.setFilterOptions(getFilterOptions());

        savedSearchesAdapter = new SavedSearchesRecyclerViewAdapter(getApplication(),
                sortOptionModel,
                filterOptionModel,
                savedSearches,
                savedSearchListenerFactory,
                getContext());

        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = getResultsView(view);
            setupLayoutManager(recyclerView, view);
            recyclerView.setAdapter(savedSearchesAdapter);
        }
    }

    /**
     * BooleanUtils.isNotFalse is true for both TRUE and null, so an unset notification preference
     * counts as enabled and only an explicit false blocks turning all alerts on.
     */
    public final void turnOnAllAlertsIfEnabled() {
        Boolean enableAll = getApplication().getApplicationPreferences().isSavedSearchNotificationOn();
        if (BooleanUtils.isNotFalse(enableAll)) {
            savedSearchesAdapter.toggleAllSearchAlerts(true);
        }
    }

    /**
     * With the ALL channel the generic label is used; any other channel swaps in a label that
     * includes that channel's singular name.
     */
    public final String getTurnOnAllAlertsText() {
        String turnOnAllAlertsString = getString(R.string.saved_searches_turn_on_all_alerts);
        if (filterOptionModel.getChannel() != Channel.ALL) {
            turnOnAllAlertsString = getString(R.string.saved_searches_channel_turn_alerts_on, filterOptionModel.getChannel().getSingularName());
        }
        return turnOnAllAlertsString;
    }

    /**
     * Counts only searches whose channel equals the filter channel, unless the filter is ALL. For
     * example, 5 saved searches of which 2 match the selected channel give quantity 2 with that
     * channel's singular name. Quantity is passed twice: once to pick the plural form and once as
     * the first format argument.
     */
    public final String getSavedSearchesCountText() {
        int quantity = 0;

        String channelText = "";
        if (filterOptionModel.getChannel() != Channel.ALL) {
            channelText = filterOptionModel.getChannel().getSingularName();
            for (SavedSearch savedSearch : savedSearches) {
                if (savedSearch.getChannel() == filterOptionModel.getChannel()) {
                    quantity++;
                }
            }
        } else {
            quantity = savedSearches.size();
        }

        return getResources().getQuantityString(R.plurals.savedSearchesCount, quantity, quantity, channelText);
    }

    /**
     * The removal request goes out on the bus and the adapter is updated at once, without waiting
     * for a reply. In the single case only the first id is removed from the list, so callers pass
     * a one-element list there.
     */
    public final void deleteSearches(List<Integer> searchIds, boolean deleteAll) {
        fireEvent(SystemEvent.REQUEST_REMOVE_SEARCH, EventBus.createEventParam(EventKey.SAVED_SEARCH_ID, searchIds));
        if (deleteAll) {
            savedSearchesAdapter.updateListAfterDeleteAll();
        } else {
            savedSearchesAdapter.removeSavedSearchAndUpdateList(searchIds.get(0));
        }
    }

    /**
     * Header button action: unlike turnOnAllAlertsIfEnabled it does not check the notification
     * preference, and it also records the tap with the current channel.
     */
    public final void onTurnOnAllAlertsClicked(View view) {
        savedSearchesAdapter.toggleAllSearchAlerts(true);

        LinkTracker.trackTurnOnAllAlertsPrimaryButton(getEventBus(), filterOptionModel.getChannel());
    }

    /**
     * The plural form is chosen by the number of ids, and the format argument is the text "Remove"
     * followed by that number, e.g. "Remove 3" for three ids. Cancel and dismiss post the same
     * event, so both are tracked as a declined delete.
     */
    public final void showDeleteAllPrompt(List<Integer> searchIds) {
        Resources resources = getResources();
        String positiveButtonText = resources.getString(R.string.yes);
        String negativeButtonText = resources.getString(R.string.no);
        SystemEvent systemEventAfterPositiveClicked = SystemEvent.SEARCHES_DELETE_ALL_PROMPT_POSITIVE_CLICKED;
        SystemEvent systemEventAfterNegativeClicked = SystemEvent.DELETE_ALL_SEARCHES_PROMPT_DISMISSED;
        SystemEvent systemEventAfterDismissed = SystemEvent.DELETE_ALL_SEARCHES_PROMPT_DISMISSED;
        int titleId = R.string.delete;
        String message = resources.getQuantityString(R.plurals.deleteSavedSearchesDialogText, searchIds.size(), "Remove " + searchIds.size());
        ATDialogFactory.showPromptDialog(titleId, message, positiveButtonText, negativeButtonText, systemEventAfterPositiveClicked,
                systemEventAfterNegativeClicked, systemEventAfterDismissed, getFragmentManager());
    }

    /**
     * Only shows the prompt; the id to delete has already been stored in selectedSearchId by the
     * DELETE_SEARCH case.
     */
    public final void showDeleteSinglePrompt(SavedSearch search) {
        Resources resources = getResources();
        String positiveButtonText = resources.getString(R.string.yes);
        String negativeButtonText = resources.getString(R.string.no);
        SystemEvent systemEventAfterPositiveClicked = SystemEvent.SEARCHES_DELETE_SINGLE_SEARCH_PROMPT_POSITIVE_CLICKED;
        SystemEvent systemEventAfterNegativeClicked = SystemEvent.DELETE_SINGLE_SEARCH_PROMPT_DISMISSED;
        SystemEvent systemEventAfterDismissed = SystemEvent.DELETE_SINGLE_SEARCH_PROMPT_DISMISSED;
        int titleId = R.string.delete;
        String message = resources.getString(R.string.delete_single_search, search.getName());
        ATDialogFactory.showPromptDialog(titleId, message, positiveButtonText, negativeButtonText, systemEventAfterPositiveClicked,
                systemEventAfterNegativeClicked, systemEventAfterDismissed, getFragmentManager());
    }

    @Override
    public void clearResults() {
        // The adapter is null between onDestroyView and the next onViewCreated.
        if (savedSearchesAdapter != null) {
            savedSearchesAdapter.clearSearches();
        }
    }

    /**
     * Works on the adapter's list, not the savedSearches field. While syncing or with no searches
     * the button is disabled. Otherwise the loop stops at the first search without an alert,
     * enabling the button and wiring it to onTurnOnAllAlertsClicked; if every search has an alert,
     * each pass disables it and it stays disabled.
     */
    @Override
    public void configureHeaderView() {
        List<SavedSearch> items = savedSearchesAdapter.getSearches();
        if (isSyncing() || items.isEmpty()) {
            headerView.setButtonDisabled(true);
        } else {
            for (SavedSearch savedSearch : items) {
                if (!savedSearch.getHasAlert()) {
                    headerView.setButtonDisabled(false);
                    headerView.setButtonAction(this::onTurnOnAllAlertsClicked);
                    break;
                } else {
                    headerView.setButtonDisabled(true);
                }
            }
        }

        headerView.setSubtitleTextTag("saved.searches.labels.number_of_saved_searches");
        // While syncing, a fixed placeholder replaces the count.
        headerView.setSubtitleText(isSyncing() ? "Syncing..." : getSavedSearchesCountText());
        headerView.setButtonTag("saved.searches.buttons.turn_on_all_alerts");
        headerView.setButtonText(getTurnOnAllAlertsText());
    }

    @Override
    public void doOnEvent(SystemEvent systemEvent, Map<EventKey, Object> params) {
        switch (systemEvent) {
            case SAVED_SEARCHES_RETRIEVED:
            // The sort model's channel is matched to the filter channel before the selected option
            // is read. The cast holds because getSortOptions offers only SavedSearchSortOption
            // values.
            List<SavedSearch> savedSearches = EventBus.getParameter(EventKey.SAVED_SEARCHES, params);
            sortOptionModel.setChannel(filterOptionModel.getChannel());
            SavedSearchSortOption sortOption = (SavedSearchSortOption) sortOptionModel.getSelectedSortOption();
            // Assigned before updateView, which reads the field to choose between the empty
            // background and the list.
            this.savedSearches = savedSearches;
            savedSearchesAdapter.setSavedSearches(savedSearches, sortOption, filterOptionModel.getChannel());
            setRefreshing(false);
            updateView();
            configureHeaderView();
            break;
            case SEARCHES_DELETE_ALL_PROMPT_POSITIVE_CLICKED:
                List<Integer> allSearchIds = savedSearchesAdapter.getAllSearchIds();
                LinkTracker.trackDeleteAllSearchesPrompt(getEventBus(), filterOptionModel.getChannel(), true);
                deleteSearches(allSearchIds, true);
                break;
            // Only tracked here; unlike MANAGE_ALERTS_SETTINGS it opens nothing.
            case MANAGE_MULTIPLE_ALERTS_SETTINGS:
                LinkTracker.trackManageAlertsSettings(getEventBus());
                break;
            case MANAGE_ALERTS_SETTINGS:
                LinkTracker.trackManageAlertsSettings(getEventBus());
                fireEvent(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE);
                break;
            case PREF_DIALOG_CANCELLED:
                // The adapter's manage-alerts search, if any, has its alert flag cleared, and the
                // whole list is redrawn so its row shows the change.
                SavedSearch savedSearch = savedSearchesAdapter.getManageAlertsSavedSearch();
                if (savedSearch != null) {
                    savedSearch.setHasAlert(false);
                }
                savedSearchesAdapter.notifyDataSetChanged();
                LinkTracker.trackDontWantAlerts(getEventBus());
                break;
            case SAVED_SEARCH_OVERFLOW_EDIT_SEARCH:
                // Stored in a field because the later EDIT_SEARCH_NAME event carries only the
                // entered text, not the search.
                selectedSearchToEdit = EventBus.getParameter(EventKey.SAVED_SEARCH, params);
                // The edit dialog limits the name to SAVED_SEARCH_NAME_MAX_CHARS characters and posts
                // EDIT_SEARCH_NAME on Done; Cancel and dismiss both post the negative event, which
                // this class does not handle.
                ATDialogFactory.showEditDetailsDialog(R.string.edit_search_name, selectedSearchToEdit.getName(), "Done", "Cancel",
                        SystemEvent.EDIT_SEARCH_NAME, SystemEvent.EDIT_SEARCH_NAME_NEG_EVENT,
                        SystemEvent.EDIT_SEARCH_NAME_NEG_EVENT, getFragmentManager(), false, Constants.SAVED_SEARCH_NAME_MAX_CHARS);
                break;
            case EDIT_SEARCH_NAME:
                // Renames the stored search object and sends it as a one-element list to be saved;
                // the header and adapter are refreshed when UPDATE_SAVED_SEARCH_COMPLETE arrives.
                String newSearchName = EventBus.getParameter(EventKey.ENTERED_DIALOG_VALUE,
                        params);
                selectedSearchToEdit.setName(newSearchName);
                List<SavedSearch> updatedSearches = Collections.singletonList(selectedSearchToEdit);
                fireEvent(SystemEvent.REQUEST_UPDATE_SAVED_SEARCH,
                        EventBus.createEventParam(EventKey.SAVED_SEARCHES, updatedSearches));
                break;
            case UPDATE_SAVED_SEARCH_COMPLETE:
                configureHeaderView();
                savedSearchesAdapter.finishedUpdatingSearches();
                break;
            case REQUEST_LOCATION:
                AndroidUtils.displayPopUpMessage(getActivity(), "Requesting current location to run saved search...", true);
                break;
            case DELETE_SINGLE_SEARCH_PROMPT_DISMISSED:
                LinkTracker.trackSingleSearchDeletePrompt(getEventBus(), false);
                break;
            case SEARCHES_DELETE_SINGLE_SEARCH_PROMPT_POSITIVE_CLICKED:
                LinkTracker.trackSingleSearchDeletePrompt(getEventBus(), true);
                // Uses the id stored by DELETE_SEARCH; selectedSearchId is 0 if no DELETE_SEARCH
                // set it first.
                deleteSearches(Collections.singletonList(selectedSearchId), false);
                break;
            case DELETE_ALL_SEARCHES_PROMPT_DISMISSED:
                LinkTracker.trackDeleteAllSearchesPrompt(getEventBus(), filterOptionModel.getChannel(), false);
                break;
            case DELETE_ALL_SEARCHES:
                // Ids are taken from the adapter at prompt time, and again when the positive event
                // arrives.
                showDeleteAllPrompt(savedSearchesAdapter.getAllSearchIds());
                break;
            case DELETE_SEARCH:
                final SavedSearch removedSearch = EventBus.getParameter(EventKey.SAVED_SEARCH, params);
                // Kept before the prompt is shown, because the prompt's positive event carries no
                // search.
                selectedSearchId = removedSearch.getDbId();
                showDeleteSinglePrompt(removedSearch);
                break;
            case TURN_ON_ALL_SAVED_SEARCH_ALERTS:
                // Goes through the preference check, unlike the header button.
                turnOnAllAlertsIfEnabled();
                break;
            case TURN_OFF_ALL_SAVED_SEARCH_ALERTS:
                savedSearchesAdapter.toggleAllSearchAlerts(false);
                break;
            default:
        }
    }

    @Override
    public void getData() {
        fireEvent(SystemEvent.REQUEST_SAVED_SEARCHES);
    }

    @Override
    public SortOption getDefaultSortOption() {
        return SavedSearchSortOption.RECENTLY_ADDED;
    }

    @Override
    public void getEmptyStateButtonTrack() {
        LinkTracker.trackEmptyStateButton(getEventBus(), "saved-searches-search", "my-at:saved-searches");
    }

    /**
     * Each of these 16 events has its own case in doOnEvent; any other event reaching it falls to
     * the empty default.
     */
    @Override
    public List<SystemEvent> getExtraEventsToListenFor() {
        List<SystemEvent> events = new ArrayList<>();
        events.add(SystemEvent.SAVED_SEARCHES_RETRIEVED);
        events.add(SystemEvent.SEARCHES_DELETE_ALL_PROMPT_POSITIVE_CLICKED);
        events.add(SystemEvent.PREF_DIALOG_CANCELLED);
        events.add(SystemEvent.MANAGE_MULTIPLE_ALERTS_SETTINGS);
        events.add(SystemEvent.MANAGE_ALERTS_SETTINGS);
        events.add(SystemEvent.REQUEST_LOCATION);
        events.add(SystemEvent.DELETE_SEARCH);
        events.add(SystemEvent.DELETE_ALL_SEARCHES);
        events.add(SystemEvent.TURN_ON_ALL_SAVED_SEARCH_ALERTS);
        events.add(SystemEvent.TURN_OFF_ALL_SAVED_SEARCH_ALERTS);
        events.add(SystemEvent.SAVED_SEARCH_OVERFLOW_EDIT_SEARCH);
        events.add(SystemEvent.SEARCHES_DELETE_SINGLE_SEARCH_PROMPT_POSITIVE_CLICKED);
        events.add(SystemEvent.EDIT_SEARCH_NAME);
        events.add(SystemEvent.UPDATE_SAVED_SEARCH_COMPLETE);
        events.add(SystemEvent.DELETE_ALL_SEARCHES_PROMPT_DISMISSED);
        events.add(SystemEvent.DELETE_SINGLE_SEARCH_PROMPT_DISMISSED);
        return events;
    }

    @Override
    public FilterOption[] getFilterOptions() {
        return FilterOption.getFilterForSavedSearches();
    }

    @Override
    public void getLocalData() {
        fireEvent(SystemEvent.GET_LOCAL_SAVED_SEARCHES);
    }

    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.SAVED_SEARCHES;
    }

    @Override
    public String getNoResultsButtonText() {
        return getResources().getString(R.string.no_saved_searches_button_text);
    }

    @Override
    public String getNoResultsMessageText() {
        String channelText = getFilterOptionSubstitutionText(false);
        return getResources().getString(R.string.no_saved_searches_message, channelText);
    }

    @Override
    public String getNoResultsTitleText() {
        return getResources().getString(R.string.no_saved_searches_title);
    }

    @Override
    public SystemEvent getOpenEvent() {
        return SystemEvent.OPEN_SAVED_SEARCHES;
    }

    /**
     * Same plurals resource that getSavedSearchesCountText uses for the header count.
     */
    @Override
    public int getPluralsId() {
        return R.plurals.savedSearchesCount;
    }

    @Override
    public SortOption[] getSortOptions() {
        return SavedSearchSortOption.values();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; methods that call into the adapter without a null check expect a
        // live view.
        savedSearchesAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is always written, even when no delete is pending, in which case it is 0; the
        // search being edited is written only when one is set, as a Serializable.
        outState.putInt(SELECTED_SAVED_SEARCH_ID_KEY, selectedSearchId);
        if (selectedSearchToEdit != null) {
            outState.putSerializable(SELECTED_SAVED_SEARCH_TO_EDIT_KEY, selectedSearchToEdit);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before setUpAdapter, but used only after it, because highlighting needs the
        // adapter.
        Bundle extras = getActivity().getIntent().getExtras();

        setUpAdapter();

        // Intent extra listing saved searches to highlight; nothing is highlighted when the extra
        // is missing or its value is null.
        if (extras != null && extras.containsKey("foundSavedSearches")) {
            String[] searches = (String[]) extras.getSerializable("foundSavedSearches");
            if (searches != null) {
                savedSearchesAdapter.setHighlightedSavedSearches(Arrays.asList(searches));
            }
        }

        // Restores the pending delete id and the search being edited, so a dialog that survives
        // recreation can still finish its flow.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_SAVED_SEARCH_ID_KEY)) {
                selectedSearchId = savedInstanceState.getInt(SELECTED_SAVED_SEARCH_ID_KEY);
            }
            if (savedInstanceState.containsKey(SELECTED_SAVED_SEARCH_TO_EDIT_KEY)) {
                selectedSearchToEdit = (SavedSearch) savedInstanceState.getSerializable(
                        SELECTED_SAVED_SEARCH_TO_EDIT_KEY);
            }
        }

        // Runs last because it reads the adapter's list, which setUpAdapter must have created.
        configureHeaderView();
    }

    @Override
    public void updateView() {
        super.updateView();

        // An empty savedSearches field shows the garage background text. Otherwise the
        // empty-filter text is shown only for a logged-in user when the adapter is gone or its
        // list is empty even though the field still holds searches.
        if (savedSearches.isEmpty()) {
            showGarageBackgroundText();
        } else {
            toggleGarageBackgroundViewVisibility(false);
            boolean showEmptyFilteredSavedText = userIsLoggedIn() && (savedSearchesAdapter == null || savedSearchesAdapter.getSearches().isEmpty());
            shouldShowEmptyFilteredSavedItemText(showEmptyFilteredSavedText);
        }
    }

}
