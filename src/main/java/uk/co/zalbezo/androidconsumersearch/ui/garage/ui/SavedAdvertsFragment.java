/*
 * Shows the user's saved vehicle adverts in a selectable list and lets them pick several of them
 * for a side-by-side comparison. Event-bus messages drive the flow. A retrieved-vehicles event
 * replaces the saved list and builds or refreshes the recycler adapter, and delete events fire
 * removal requests and trim the local list and adapter to match. A CompareController is created in
 * onViewCreated, released in onDestroyView and consulted almost everywhere. Compare mode,
 * selection mode, the header, the tab visibility and the back-button listener must therefore
 * change together. A full-page advert passed in arguments or saved state puts the fragment
 * straight into compare mode once the vehicles arrive.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.garage.FilterOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.AbstractSelectionRecyclerViewAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertsListenerFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.adverts.SavedAdvertsRecyclerViewAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.garage.compare.CompareController;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

/**
 * Several helpers here assume the controller and adapter exist. The controller is null before
 * onViewCreated and after onDestroyView, and the adapter is null until the first setupAdapter call
 * and again after onDestroy.
 */
public class SavedAdvertsFragment extends MultiSelectFragment implements BackButtonListener
{
    /**
     * Set through setTabToggleVisibilityListener. updateTabsVisibility skips the tabs while it is
     * still null.
     */
    public SavedSectionFragment.TabsToggleVisibilityListener tabsToggleListener;
    public CompareController compareController;
    /**
     * The adapter receives this same list when it is built. setSavedAdverts replaces it wholesale,
     * and the remove methods mutate it in place alongside the adapter.
     */
    public List<ComparableVehicle> savedVehicles = new ArrayList<>();
    public SavedAdvertsRecyclerViewAdapter savedAdvertsAdapter;
    /**
     * Bound once so the same listener instance is attached to the header's dismiss-compare view in
     * onViewCreated.
     */
    public final View.OnClickListener dismissCompareListener = this::onDismissCompareClicked;

    @Override
    public int getPluralsId()
    {
        return R.plurals.savedAdvertsCount;
    }

    @NonNull
    @Override
    public NavigationRoute getNavigationRoute()
    {
        return NavigationRoute.SAVED_ADVERTS;
    }

    @Override
    public void clearResults()
    {
        // Null after onDestroy or before the first vehicles arrive, so clearing is skipped in
        // those states.
        if (savedAdvertsAdapter != null)
        {
            savedAdvertsAdapter.clearVehicles();
        }
    }

    @Override
    public void configureHeaderView()
    {
        // The compare button is disabled while syncing, with no adapter or no vehicles, and with
        // fewer than two vehicles unless a compare advert is pending. Example: one saved vehicle
        // and no pending advert gives disabled, while two saved vehicles when idle gives enabled.
        headerView.setButtonDisabled(isSyncing() || savedAdvertsAdapter == null || savedVehicles.isEmpty() || (savedVehicles.size() < 2 && compareController.getCompareFullPageAd() == null));
        // In selection mode the controller owns the subtitle text. Otherwise the count subtitle is
        // rebuilt from the adapter.
        if (isInSelectionMode && compareController != null)
        {
            compareController.setSubtitleText();
        }
        else
        {
            headerView.setSubtitleTextTag("saved.adverts.labels.number_of_saved_adverts");
            headerView.setSubtitleText(isSyncing() ? "Syncing..." : buildSubtitleText());
        }

        // The label switches between starting a comparison and running it, depending on selection
        // mode.
        headerView.setButtonText(getString(isInSelectionMode ? R.string.compare_now_action : R.string.compare_action));
    }

    @Override
    public void doOnEvent(final SystemEvent systemEvent,
                          final Map<EventKey, Object> args)
    {
        switch (systemEvent)
        {
            // Replaces the list and rebuilds or refreshes the adapter before updateView reads it,
            // then stops the pull-to-refresh spinner.
            case SAVED_VEHICLES_RETRIEVED:
                setSavedAdverts((List<ComparableVehicle>)EventBus.getParameter(EventKey.GARAGE_VEHICLES, args));
                updateView();
                setRefreshing(false);
                break;

            case NO_CONNECTION:
                ATDialogFactory.showAlertDialog(R.string.no_connection_title, R.string.no_connection_message, getFragmentManager());
                break;

            case UNSELECT_ITEM:
                onUnselectItem(args);
                break;

            // Across the delete cases, the tracking flags mean: the second is true for expired-ads
            // deletes and false for delete-all, and the third is true for a confirmation and false
            // for a cancel.
            case DELETE_EXPIRED_ADS:
                LinkTracker.trackDeleteSavedAds(getEventBus(), filterOptionModel.getChannel(), true, true);
                removeExpiredAdverts();
                break;
            case DELETE_EXPIRED_ADS_CANCEL:
                LinkTracker.trackDeleteSavedAds(getEventBus(), filterOptionModel.getChannel(), true, false);
                break;
            case DELETE_ALL_ADS:
                LinkTracker.trackDeleteSavedAds(getEventBus(), filterOptionModel.getChannel(), false, true);
                removeAdvertsByChannel(filterOptionModel.getChannel());
                break;
            case DELETE_ALL_ADS_CANCEL:
                LinkTracker.trackDeleteSavedAds(getEventBus(), filterOptionModel.getChannel(), false, false);
                break;
            case DELETE_AD:
                // Removal runs before tracking, with the advert id taken from the event arguments.
                removeAdvert((String) EventBus.getParameter(EventKey.ADVERT_ID, args));
                LinkTracker.trackSingleAdvertDeletePrompt(getEventBus(), true);
                break;
            case DELETE_AD_CANCEL:
                LinkTracker.trackSingleAdvertDeletePrompt(getEventBus(), false);
                break;
            case RESULT_SCROLL_TO_POSITION:
                int index = (Integer) args.get(EventKey.SCROLL_TO_INDEX);

                // The view may already be gone when the event arrives, in which case no scroll is
                // scheduled.
                RecyclerView resultsView = getResultsView(getView());
                if (resultsView != null)
                {
                    // Assumes the results list uses a LinearLayoutManager, since the runnable
                    // needs scrollToPositionWithOffset.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) resultsView.getLayoutManager();
                    // Scroll to the position of the item
                    resultsView.postDelayed(new SavedAdvertsFragment.ScrollToPositionRunnable(layoutManager, index), 10);
                }

                break;
        }
    }

    /**
     * Holds the layout manager and target index so the scroll can run later on the view's message
     * queue rather than during event handling.
     */
    public static class ScrollToPositionRunnable implements Runnable
    {

        public final LinearLayoutManager layoutManager;
        public final int position;

        public ScrollToPositionRunnable(LinearLayoutManager layoutManager, int position)
        {
            this.layoutManager = layoutManager;
            this.position = position;
        }

        @Override
        public void run()
        {
            // The requested index is shifted by one. Index 3 brings adapter position 4 to the top
            // edge with zero offset.
            if (layoutManager != null)
                layoutManager.scrollToPositionWithOffset(position + 1, 0);
        }
    }

    @Override
    public List<SystemEvent> getExtraEventsToListenFor()
    {
        // Each SystemEvent handled in doOnEvent appears here. A case dropped from this list would
        // stop receiving events.
        return Arrays.asList(SystemEvent.SAVED_VEHICLES_RETRIEVED,
                             SystemEvent.NO_CONNECTION,
                             SystemEvent.UNSELECT_ITEM,
                             SystemEvent.DELETE_AD_CANCEL,
                             SystemEvent.DELETE_EXPIRED_ADS,
                             SystemEvent.DELETE_ALL_ADS,
                             SystemEvent.DELETE_AD,
                             SystemEvent.DELETE_EXPIRED_ADS_CANCEL,
                             SystemEvent.DELETE_ALL_ADS_CANCEL,
                             SystemEvent.RESULT_SCROLL_TO_POSITION);
    }

    /**
     * Picks one of three paths for new data. It rebuilds for an already active compare mode, opens
     * compare from a pending full-page advert, or just shows the list.
     */
    private void setSavedAdverts(final List<ComparableVehicle> garageVehicles)
    {
        savedVehicles = garageVehicles;
        // True when compare mode was restored, for example from saved state in onActivityCreated,
        // so the adapter is rebuilt and the selection reapplied.
        if(compareController.isInCompareMode())
        {
            setupAdapter();
            enterCompareModeWithSelection();
        }
        else if (compareController.getCompareFullPageAd() != null)
        {
            // The flag is set before setupAdapter so a newly built adapter starts in selection
            // mode. Pull-to-refresh is turned off and back is captured so back leaves compare.
            isInSelectionMode = true;
            compareController.openCompareWithFullPageAd();
            setupAdapter();
            selectCompareAdvert();
            toggleRefreshEnabled(false);
            addBackButtonListener(this);
        }
        else
        {
            setupAdapter();
        }
    }

    /**
     * Fires the removal request first, then updates locally without waiting for a reply. Only the
     * first local vehicle with a matching id is removed, and the loop stops right after so no
     * index shifts are skipped.
     */
    public final void removeAdvert(String advertId)
    {
        requestRemoveAdverts(Collections.singletonList(advertId));

        for (int i=0 ; i < savedVehicles.size() ; i++)
        {
            ComparableVehicle vehicle = savedVehicles.get(i);
            if (vehicle.getAdvertId().equals(advertId))
            {
                savedVehicles.remove(vehicle);
                break;
            }
        }

        savedAdvertsAdapter.removeVehicle(advertId);
        // Rebuilt after the adapter change because the count comes from the adapter.
        headerView.setSubtitleText(buildSubtitleText());
    }

    /**
     * Channel.ALL matches every vehicle. Any other channel matches only vehicles of that channel.
     */
    public final void removeAdvertsByChannel(Channel channel)
    {
        List<String> advertIds = new ArrayList<>();
        for (ComparableVehicle vehicle : savedVehicles)
        {
            if (vehicle.getChannel() == channel || channel == Channel.ALL)
            {
                advertIds.add(vehicle.getAdvertId());
            }
        }

        requestRemoveAdverts(advertIds);

        // Only the adverts requested for removal are dropped from the local list and the adapter.
        if (channel == Channel.ALL)
        {
            savedVehicles.clear();
            savedAdvertsAdapter.clearVehicles();
        }
        else
        {
            // Walks backwards so removing by index does not skip the next element. Example: [A
            // cars, B vans, C cars] with CARS collects ids A and C, removes index 2 then 0, and
            // leaves [B].
            for (int i = savedVehicles.size() - 1; i >= 0; i--)
            {
                if (advertIds.contains(savedVehicles.get(i).getAdvertId()))
                {
                    savedVehicles.remove(i);
                }
            }
            for (String advertId : advertIds)
            {
                savedAdvertsAdapter.removeVehicle(advertId);
            }
        }
    }

    /**
     * Reads the adapter's current vehicles rather than savedVehicles, and fires the removal
     * request even when nothing is expired. No local list or adapter entries are dropped here.
     */
    public final void removeExpiredAdverts()
    {
        List<ComparableVehicle> comparableVehicles = savedAdvertsAdapter.getVehicles();
        List<String> advertIds = new ArrayList<>();

        for (ComparableVehicle vehicle : comparableVehicles)
        {
            if (vehicle.isExpired())
            {
                advertIds.add(vehicle.getAdvertId());
            }
        }

        requestRemoveAdverts(advertIds);
    }

    public final void requestRemoveAdverts(List<String> advertIds)
    {
        // The whole id list goes out as one event parameter. An empty list is still sent.
        fireEvent(SystemEvent.REQUEST_REMOVE_ADVERTS, EventBus.createEventParam(EventKey.ADVERT_ID, advertIds));
    }

    /**
     * The adapter is created once. Later calls only push the current list, channel filter and
     * selected sort into the existing adapter.
     */
    public final void setupAdapter()
    {
        // Passed to the listener factory so item clicks can behave differently when hosted by the
        // full-page advert activity.
        boolean isFullPageAdvert = getActivity() instanceof FullPageAdvertActivity;
        if (savedAdvertsAdapter == null)
        {
            SavedAdvertsListenerFactory savedAdvertsListenerFactory = new SavedAdvertsListenerFactory(getApplication(), getEventBus(), getFragmentManager(), isFullPageAdvert);
            savedAdvertsAdapter = new SavedAdvertsRecyclerViewAdapter(getApplication(),
                                                                      sortOptionModel,
                                                                      filterOptionModel,
                                                                      savedVehicles,
                                                                      (GarageVehicleSortOption) sortOptionModel.getSelectedSortOption(),
                                                                      this.new MultiSelectClickListener(),
                                                                      savedAdvertsListenerFactory,
                                                                      getContext());

            // Re-applies selections restored from an earlier instance to both the fragment and the
            // adapter. itemSelected only records them while the controller is in compare mode.
            if(isInSelectionMode())
            {
                savedAdvertsAdapter.setInSelectionMode();
                List<String> restoredSelectedIds = getRestoredSelections();
                if (restoredSelectedIds != null)
                {
                    for (String selectionId : restoredSelectedIds)
                    {
                        itemSelected(selectionId);
                        savedAdvertsAdapter.selectItem(selectionId);
                    }
                }
            }

            View view = getView();

            // Without a view the adapter exists but is not attached yet.
            if (view != null)
            {
                RecyclerView resultsView = getResultsView(view);
                setupLayoutManager(resultsView,view);
                resultsView.setAdapter(savedAdvertsAdapter);
            }
        }
        else
        {
            savedAdvertsAdapter.setSavedAdverts(filterOptionModel.getChannel(),savedVehicles, (GarageVehicleSortOption) sortOptionModel.getSelectedSortOption());
        }
    }

    /**
     * Ids are returned in list order, and duplicates are kept.
     */
    public final List<String> getAdvertIds()
    {
        List<String> advertIds = new ArrayList<>();
        for (ComparableVehicle vacsVehicle : savedVehicles)
        {
            advertIds.add(vacsVehicle.getAdvertId());
        }
        return advertIds;
    }

    public final String buildSubtitleText()
    {
        // The count comes from the adapter, so it reflects what the adapter reports rather than
        // savedVehicles directly. It is 0 when there is no adapter.
        int savedAdvertsCount = (savedAdvertsAdapter != null) ? savedAdvertsAdapter.getSavedAdvertsCount() : 0;

        Resources resources = getResources();
        String totalAdvertsText = resources.getQuantityString(R.plurals.saved_adverts, savedAdvertsCount, savedAdvertsCount);

        // A specific channel switches to the vehicle-type plural with its singular name. Example:
        // a count of 1 with a van filter picks the singular form with the van name.
        if (getFilterChannel() != Channel.ALL)
        {
            int savesCountForVehicleType = savedAdvertsCount;
            String singularVehicleName = getFilterChannel().getSingularName();
            totalAdvertsText = resources.getQuantityString(R.plurals.saved_vehicle_type_adverts, savesCountForVehicleType, savesCountForVehicleType, singularVehicleName);
        }

        return totalAdvertsText;
    }

    @Override
    public String getNoResultsTitleText()
    {
        return getResources().getString(R.string.no_saved_adverts_title, getFilterOptionSubstitutionText(true));
    }

    @Override
    public String getNoResultsMessageText()
    {
        return getResources().getString(R.string.no_saved_adverts_message, getFilterOptionSubstitutionText(false));
    }

    @Override
    public String getNoResultsButtonText()
    {
        return getResources().getString(R.string.no_saved_adverts_button_text, getFilterOptionSubstitutionText(false));
    }

    @Override
    public SystemEvent getOpenEvent()
    {
        return SystemEvent.OPEN_SAVED_ADVERTS;
    }

    @Override
    public void getData()
    {
        fireEvent(SystemEvent.REQUEST_SAVED_VEHICLES);
    }

    @Override
    public void getLocalData()
    {
        fireEvent(SystemEvent.GET_SAVED_VEHICLES);
    }

    @Override
    public RecyclerView.Adapter getAdapter()
    {
        return savedAdvertsAdapter;
    }

    @Override
    public void doPause()
    {
        super.doPause();
        // A paused fragment stops consuming back presses, so exitCompareMode is not triggered
        // while hidden.
        removeBackButtonListener(this);
    }

    /**
     * Checks the adapter actually attached to the results view, not the field. It returns false
     * when there is no view or adapter.
     */
    public final boolean isAdvertSelected(String advertId)
    {
        RecyclerView resultsView = getResultsView(getView());
        if (resultsView != null)
        {
            AbstractSelectionRecyclerViewAdapter adapter = (AbstractSelectionRecyclerViewAdapter) resultsView.getAdapter();
            if (adapter != null)
            {
                return adapter.getSelections().contains(advertId);
            }
        }
        return false;
    }

    @Override
    public FilterOption[] getFilterOptions()
    {
        return FilterOption.values();
    }

    @Override
    public SortOption[] getSortOptions()
    {
        // Bikes and vans get their own sort options. Every other channel, ALL included, gets the
        // car options.
        switch (getFilterChannel())
        {
            case BIKES:
                return GarageVehicleSortOption.getSavedBikeSortOptions();
            case VANS:
                return GarageVehicleSortOption.getSavedVanSortOptions();
            default:
                return GarageVehicleSortOption.getSavedCarSortOptions();
        }
    }

    @Override
    public SortOption getDefaultSortOption()
    {
        return GarageVehicleSortOption.RECENTLY_ADDED;
    }

    @Override
    public void getEmptyStateButtonTrack()
    {
        LinkTracker.trackEmptyStateButton(getEventBus(), "saved-adverts-search", "my-at:saved-adverts");
    }

    public final void onDismissCompareClicked(View v)
    {
        exitCompareMode();
    }

    /**
     * Only acts when the controller exists and is in compare mode. Selection clearing, re-enabling
     * refresh and releasing back need a view, but the subtitle is rebuilt either way.
     */
    public final void exitCompareMode()
    {
        if (compareController != null && compareController.isInCompareMode())
        {
            isInSelectionMode = false;
            compareController.closeCompareMode();

            View view = getView();
            if (view != null)
            {
                clearSelection(getResultsView(view));
                toggleRefreshEnabled(true);
                removeBackButtonListener(this);
            }

            headerView.setSubtitleText(buildSubtitleText());
        }
    }

    /**
     * The pending advert is read before startCompareMode runs. If it is not among the saved ids,
     * the controller is told to keep it selected before the adapter selection is attempted.
     */
    public final void enterCompareModeWithSelection()
    {
        List<String> advertIds = getAdvertIds();

        FullPageAd compareFullPageAd = compareController.getCompareFullPageAd();

        compareController.startCompareMode();

        if(compareFullPageAd != null && !advertIds.contains(compareFullPageAd.getAdvertId()))
        {
            compareController.ensureItemSelected(compareFullPageAd);
            selectCompareAdvert();
        }

        compareController.setSubtitleText();
        addBackButtonListener(this);
    }

    /**
     * Selects the pending advert in the adapter only when its id is among the saved ids and
     * savedVehicles also contains the advert object itself. Both checks must pass.
     */
    public final void selectCompareAdvert()
    {
        FullPageAd compareFullPageAd = compareController.getCompareFullPageAd();
        if (compareFullPageAd != null)
        {
            String fullPageAdAdvertId = compareFullPageAd.getAdvertId();
            if(getAdvertIds().contains(fullPageAdAdvertId) && savedVehicles.contains(compareFullPageAd))
            {
                savedAdvertsAdapter.selectItem(compareFullPageAd.getAdvertId());
            }
        }
    }

    /**
     * Selects the saved vehicle with the given advert ID in the compare controller
     * @param advertId - Advert Id of the vehicle that should be selected
     */
    public final void selectVehicleByAdvertId(String advertId)
    {
        // StringUtils.equals tolerates a null advertId. Only the first vehicle with a matching id
        // is passed to the controller.
        for (ComparableVehicle vehicle : savedVehicles)
        {
            if (StringUtils.equals(advertId, vehicle.getAdvertId()))
            {
                compareController.selectItem(vehicle);
                break;
            }
        }
    }

    public final void addCompareController()
    {
        // Callbacks the controller uses to change this fragment's padding, tabs, header and
        // selection state when compare opens or closes.
        CompareController.CompareFunctionality compareFunctionality = new CompareController.CompareFunctionality()
        {
            @Override
            public void collapsePadding()
            {
                View view = getView();
                if (view != null)
                {
                    // Removes the extra top space that expandPadding added to the swipe container.
                    view.findViewById(R.id.swipe_container).setPadding(0, 0, 0, 0);
                }
                if (headerView != null)
                {
                    headerView.setButtonText(getString(R.string.compare_action));
                }
                updateTabsVisibility(false);
            }

            @Override
            public void expandPadding(int topPadding)
            {

                // The value is in dp and is subtracted from the controller's top padding. Example:
                // if 24 dp converts to 48 px, a topPadding of 200 leaves 152 px.
                int pixels = (isTablet()) ? 10 : 24;

                int extraPaddingPixels = AndroidUtils.convertDpToPixels(getResources(),pixels);

                View view = getView();
                if (view != null)
                {
                    view.findViewById(R.id.swipe_container).setPadding(0, topPadding - extraPaddingPixels, 0, 0);
                }
                updateTabsVisibility(true);
            }

            @Override
            public void openCompare()
            {
                LinkTrackerKt.trackStartCompareButton(getEventBus(), getNavigationRoute());
                // Entering selection mode here is what makes itemSelected and the header treat the
                // list as a compare picker.
                startSelectionMode();
                addBackButtonListener(SavedAdvertsFragment.this);
                if (headerView != null)
                {
                    headerView.setSubtitleText("Select vehicles to compare");
                    headerView.setButtonText(getString(R.string.compare_now_action));
                }
            }
        };
        // Built with the current headerView, so it must run after the header exists in
        // onViewCreated and before configureHeaderView uses the controller.
        compareController = new CompareController(headerView, getNavigationRoute(), compareFunctionality, isTablet());
    }

    @Override
    public void itemSelected(String advertId)
    {
        // Outside compare mode taps do not record a selection. Once the controller is full, only
        // adverts that are already selected get through. Example: with the controller full,
        // tapping a new advert does nothing.
        if(compareController.isInCompareMode())
        {
            if (!compareController.isFull() || isAdvertSelected(advertId))
            {
                super.itemSelected(advertId);
                selectVehicleByAdvertId(advertId);
            }
        }
    }

    public final void updateTabsVisibility(boolean isVisible)
    {
        // Has no effect on tablets or before a listener is set. Only logged-in users have their
        // tabs changed, but the subtitle padding is applied for all users.
        if (tabsToggleListener != null && !isTablet())
        {
            if(userIsLoggedIn())
            {
                tabsToggleListener.hideTabs(isVisible);
            }

            applySubtitlePadding(isVisible);
        }
    }

    public final void applySubtitlePadding(boolean compareMode)
    {
        View view = findViewById(R.id.primary_button_header_subtitle);
        if (view != null)
        {
            // Sides get twice this inner padding, 16 dp. The bottom gets 8 dp in compare mode and
            // 32 dp outside it.
            int innerPadding = AndroidUtils.convertDpToPixels(getResources(), 8);
            if (compareMode)
            {
                view.setPadding(innerPadding * 2, innerPadding, innerPadding * 2, innerPadding);
            }
            else
            {
                view.setPadding(innerPadding * 2, innerPadding, innerPadding * 2, innerPadding * 4);
            }
        }
    }

    public final void warnRotateDevice()
    {
        int orientation =getResources().getConfiguration().orientation;

        // Warns only phones in landscape while selecting. Tablets and portrait get no toast.
        if(isInSelectionMode() && !isTablet() && orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Toast.makeText(getActivity(), "Compare works best in portrait. Please rotate your device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If the unselected vehicle is still in the saved list, the adapter's selectItem is called for
     * its id and the method returns. Otherwise the pending full-page advert is cleared from the
     * controller. Nothing happens when there is no adapter.
     */
    public final void onUnselectItem(Map<EventKey, Object> args)
    {
        ComparableVehicle selectedVehicles = (ComparableVehicle) EventBus.getParameter(EventKey.COMPARE_ADVERT, args);

        if (savedAdvertsAdapter != null)
        {
            for (ComparableVehicle comparableVehicle : savedVehicles)
            {
                if (StringUtils.equals(selectedVehicles.getAdvertId(), comparableVehicle.getAdvertId()))
                {
                    savedAdvertsAdapter.selectItem(selectedVehicles.getAdvertId());
                    return;
                }
            }

            compareController.clearFullPageAd();
        }
    }

    @Override
    public void updateView()
    {
        super.updateView();

        if (savedVehicles.isEmpty())
        {
            showGarageBackgroundText();
        }
        else
        {
            // With saved vehicles present, the filtered-empty text is shown only for a logged-in
            // user whose adapter is missing or currently lists no vehicles.
            boolean hasNoSavedMatchingFilters = userIsLoggedIn()
                    && (savedAdvertsAdapter == null
                    || savedAdvertsAdapter.getVehicles().isEmpty());
            shouldShowEmptyFilteredSavedItemText(hasNoSavedMatchingFilters);
        }

        configureHeaderView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Runs after onViewCreated has created the controller. getBoolean returns false when
            // the key was never saved, so compare mode is restored only when onSaveInstanceState
            // stored it.
            compareController.setIsInCompareMode(savedInstanceState.getBoolean("inCompareKey"));
            warnRotateDevice();
            updateTabsVisibility(isInSelectionMode());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Header views must be wired before addCompareController hands the header to the
        // controller.
        headerView.findViewById(R.id.dismiss_compare).setOnClickListener(dismissCompareListener);

        addCompareController();

        configureHeaderView();

        // A saved-state advert takes priority over the one in the launch arguments. The key names
        // must match those written in onSaveInstanceState.
        if(savedInstanceState != null)
        {
            FullPageAd compareFullPartAd = (FullPageAd) savedInstanceState.getSerializable("keyCompareFullPageAd");
            compareController.setCompareFullPageAd(compareFullPartAd);
        }
        else
        {
            Bundle args = getArguments();

            if (args != null)
            {
                compareController.setCompareFullPageAd((FullPageAd) args.getSerializable(StorageKey.FROM_COMPARE_FPA.name()));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        RecyclerView resultsView = getResultsView(getView());

        // The flag and pending advert are saved only while in compare mode with a live results
        // view. Otherwise a restore starts outside compare mode.
        if (compareController != null && compareController.isInCompareMode() && resultsView != null)
        {
            outState.putBoolean("inCompareKey", true);

            FullPageAd compareFullPageAd = compareController.getCompareFullPageAd();

            if (compareFullPageAd != null)
            {
                outState.putSerializable("keyCompareFullPageAd", compareFullPageAd);
            }
        }
    }

    @Override
    public void setTabToggleVisibilityListener(SavedSectionFragment.TabsToggleVisibilityListener tabsToggleVisibilityListener)
    {
        this.tabsToggleListener = tabsToggleVisibilityListener;
    }

    @Override
    public void onBack()
    {
        exitCompareMode();
    }

    @Override
    public boolean isInSelectionMode()
    {
        // Compare mode counts as selection mode even when the base class flag is clear.
        return  super.isInSelectionMode() || (compareController != null && compareController.isInCompareMode());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the adapter here means a later setupAdapter would build a new one instead of
        // refreshing.
        savedAdvertsAdapter = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared with the view because the controller holds the header view. The null checks
        // elsewhere cover the time after this.
        compareController = null;
    }
}
