/*
 * Backs the search form list: row 0 is always an empty cell, and row i (for i ≥ 1) shows
 * refinement i−1 using a layout chosen by its form type. Each row is bound through
 * SearchFormBinder from a fresh holder built from the current SearchCriteria. User edits go back
 * out as event bus events: a finished field fires TRIGGER_SEARCH_OPTION_CHANGE, and a valid
 * postcode first fires UPDATE_POSTCODE. triggerStartSearchEvent fires
 * LAUNCH_SEARCH_RESULTS_ACTIVITY once the criteria pass validation. setSearchCriteria should come
 * before setSearchRefinements, because with null criteria the battery facet insertion and the
 * digital retailing filter are skipped.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.TextSearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator;

public class SearchFormListAdapter extends BaseAdapter {

    /**
     * Created once from the activity and used to inflate every row layout, including the empty
     * first cell.
     */
    protected final LayoutInflater inflater;
    protected FragmentActivity activity;
    /**
     * Size of the refinement list after setSearchRefinements; getCount adds one for the leading
     * empty row.
     */
    protected int numberOfOptions;
    /**
     * Holds a row index, not a list index, so the first refinement is row 1; -1 (from
     * clearSelection) matches no row.
     */
    public int selectedPosition;
    /**
     * Index i of this list is shown at row i+1; getPosFromRowIndex does the mapping.
     */
    protected List<SearchRefinement> searchRefinements = new ArrayList<>();

    /**
     * Both flags are copied into each holder only when a row is bound, so changing them shows only
     * after the list is redrawn.
     */
    public boolean updating;
    public boolean retrievingLocation;

    public SearchCriteria searchCriteria;
    public final SearchFormHelper formHelper; // Helper for binding views etc.

    /**
     * Runs when the location row's postcode field finishes editing. Lat/lng is cleared first for
     * any non-null text, so typing replaces a GPS location. Blank text stops there and leaves the
     * old postcode in place. A valid postcode updates the criteria, then fires UPDATE_POSTCODE and
     * then TRIGGER_SEARCH_OPTION_CHANGE. An invalid one clears the postcode from the criteria and
     * the field, restores the hint, closes the keyboard and shows a popup.
     */
    public SearchFormHelper.FieldDoneEditCallback postcodeCallback = new SearchFormHelper.FieldDoneEditCallback() {
        @Override
        public void onFinish(TextView view) {
            CharSequence fieldValue = view.getText();

            if (fieldValue != null) {
                clearLatLng();

                final String postcodeValue = fieldValue.toString();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(postcodeValue)) {

                    if (PostcodeValidator.validatePostcode(postcodeValue)) {

                        // NI-only is forced or reset only for an ordinary cars search; dealer
                        // stock, near-me and other channels keep their current flag.
                        if (!searchCriteria.isDealerStock()
                                && !searchCriteria.isNearMe()
                                && Channel.CARS == searchCriteria.getChannel()) {
                            // The prefix check is case-sensitive. For example, "BT1 1AA" forces
                            // NI-only and shows the dialog, while any other prefix turns NI-only
                            // off.
                            if (StringUtils.startsWith(postcodeValue, "BT")) {
                                searchCriteria.setNIOnly(true);
                                getEventBus().activateSystemEvent(SystemEvent.SHOW_NI_ONLY_FORCED_DIALOG);
                            } else {
                                searchCriteria.setNIOnly(false);
                            }
                        }

                        // Update location
                        searchCriteria.getLocation().setPostcode(postcodeValue);
                        // The postcode is written into the location before the event, so listeners
                        // receive the new value.
                        updatePostcode(searchCriteria.getLocation());

                        triggerSearchOptionChange();
                    } else {
                        clearPostcode();
                        view.setText(null);
                        view.setHint(R.string.postcode_hint);
                        view.setHintTextColor(getResources().getColor(R.color.ui_copy));
                        KeyboardHelper.closeKeyboard(view);
                        AndroidUtils.displayPopUpMessage(activity, "Invalid postcode format: " + postcodeValue, false);
                    }
                }
            }
        }
    };

    /**
     * Given to TEXT rows; finishing a text field just pushes the whole criteria out as a search
     * option change.
     */
    public final SearchFormHelper.FieldDoneEditCallback searchOptionCallback = new SearchFormHelper.FieldDoneEditCallback() {
        @Override
        public void onFinish(TextView view) {
            onFieldDone(view);
        }
    };

    /**
     * selectedPosition is a row index, so callers pass 1 for the first refinement.
     */
    public SearchFormListAdapter(FragmentActivity activity, int selectedPosition) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.formHelper = new SearchFormHelper(this);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The extra row is the empty cell at index 0. With a null refinement list the count is 1
        // and only that cell shows.
        return numberOfOptions + 1;
    }

    /**
     * Clears the postcode in two places, the location and the POSTCODE parameter; the cast expects
     * that parameter to be a TextSearchFormParameter.
     */
    public void clearPostcode() {
        searchCriteria.getLocation().setPostcode(null);

        final SearchParameter postCodeSearchParameter = searchCriteria.getSearchParameter(SearchRefinement.POSTCODE);
        if (postCodeSearchParameter != null) {
            ((TextSearchFormParameter)postCodeSearchParameter).setValue(null);
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Clears lat/lng on both the location and the LAT_LONG parameter, the same pattern as
     * clearPostcode.
     */
    public final void clearLatLng() {
        searchCriteria.getLocation().clearLatLng();

        final SearchParameter latLngSearchParameter = searchCriteria.getSearchParameter(SearchRefinement.LAT_LONG);
        if (latLngSearchParameter != null) {
            ((TextSearchFormParameter)latLngSearchParameter).setValue(null);
        }
    }

    /**
     * Looked up on every call through the application context, which must be a
     * ConsumerSearchApplication.
     */
    public EventBus getEventBus() {
        ConsumerSearchApplication application = (ConsumerSearchApplication) activity.getApplicationContext();
        return application.getEventBus();
    }

    @Override
    public SearchRefinement getItem(int position) {
        // Row 0 maps to -1 and rows past the end map beyond the list, so both return null. For
        // example, with 3 refinements, row 3 gives index 2 and row 4 gives null.
        int adjustedPos = getPosFromRowIndex(position);
        if (searchRefinements.size() > adjustedPos && adjustedPos > -1) {
            return searchRefinements.get(adjustedPos);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Select types share code 1 because both use the select layout. The empty cell and unknown
     * types use 0. Every code returned must stay below getViewTypeCount so the list can recycle
     * views by type.
     */
    @Override
    public int getItemViewType(int position) {
        SearchRefinement refinement = getItem(position);
        if (null != refinement) {
            switch(refinement.getSearchFormType()) {
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    return 1;
                case TEXT:
                    return 2;
                case LOCATION:
                    return 3;
                case CHECK:
                    return 4;
                case PRICING:
                    return 5;
                case CONDITION:
                    return 6;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * The first row holds no refinement, so we do not need the identical position in the search
     * refinements list
     *
     * @param rowIndex    Index of the row view
     * @return    Adjusted position of the position to use in the search refinements list
     */
    public int getPosFromRowIndex(int rowIndex) {
        return rowIndex - 1;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A recycled convertView is inflated only when null, since the list hands back a view of the
     * same type. The row is rebound on every call with a new holder, so it reflects the criteria
     * as they stand now.
     */
    @Override
    public View getView(int rowIndex, View convertView, ViewGroup parent) {
        final View view;
        SearchRefinement refinement = getItem(rowIndex);

        if (refinement != null) {

            switch (refinement.getSearchFormType()) {
                case SINGLE_SELECT:
                case MULTI_SELECT:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflateSelectView(this.inflater, parent);
                    }

                    SearchFormRowHolder selectFormRowHolder = createSelectHolder(refinement, rowIndex);

                    SearchFormBinder.bindSelectView(selectFormRowHolder, formHelper, convertView);
                    view = convertView;
                    break;

                case TEXT:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflateTextView(this.inflater, parent);
                    }
                    SearchFormRowHolder textParameterHolder = createParameterHolder(refinement);

                    SearchFormBinder.bindTextView(convertView, textParameterHolder, formHelper, searchOptionCallback);
                    view = convertView;
                    break;

                case LOCATION:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflateLocationView(this.inflater, parent);
                    }
                    SearchFormRowHolder locationRefinementHolder = createLocationHolder(refinement);
                    SearchFormBinder.bindLocationView(convertView, locationRefinementHolder, formHelper, postcodeCallback);
                    view = convertView;
                    break;

                case CHECK:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflateCheckBoxView(this.inflater, parent);
                    }
                    SearchFormRowHolder checkBoxParameterHolder = createParameterHolder(refinement);
                    SearchFormBinder.bindCheckBoxView(convertView, checkBoxParameterHolder, formHelper);
                    view = convertView;
                    break;

                case PRICING:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflatePricingView(this.inflater, parent);
                    }
                    // Vans use the supplied price parameters in the cash price slots. All seven
                    // pricing parameters are bound together into this one row.
                    final boolean vans = searchCriteria.getChannel() == Channel.VANS;
                    SearchFormRowHolder fromPrice = createRowHolder(vans ? SearchRefinement.SUPPLIED_PRICE_FROM : SearchRefinement.PRICE_FROM);
                    SearchFormRowHolder toPrice = createRowHolder(vans ? SearchRefinement.SUPPLIED_PRICE_TO : SearchRefinement.PRICE_TO);
                    SearchFormRowHolder fromMonthlyPrice = createRowHolder(SearchRefinement.MIN_MONTHLY_PRICE);
                    SearchFormRowHolder toMonthlyPrice = createRowHolder(SearchRefinement.MAX_MONTHLY_PRICE);
                    SearchFormRowHolder deposit = createRowHolder(SearchRefinement.FINANCE_DEPOSIT);
                    SearchFormRowHolder term = createRowHolder(SearchRefinement.FINANCE_TERM);
                    SearchFormRowHolder mileage = createRowHolder(SearchRefinement.FINANCE_YEARLY_MILEAGE);

                    SearchFormPricingRowHolder pricingRowHolder = new SearchFormPricingRowHolder(fromPrice, toPrice, fromMonthlyPrice, toMonthlyPrice, deposit, term, mileage);
                    SearchFormBinder.bindPricingView(convertView, pricingRowHolder, formHelper);
                    view = convertView;
                    break;
                case CONDITION:
                    if (convertView == null) {
                        convertView = SearchFormBinder.inflateConditionView(this.inflater, parent);
                    }
                    // The condition row binds the year range as a pair of holders.
                    SearchFormRowHolder yearFrom = createRowHolder(SearchRefinement.YEAR_FROM);
                    SearchFormRowHolder yearTo = createRowHolder(SearchRefinement.YEAR_TO);
                    SearchFormConditionRowHolder conditionRowHolder = new SearchFormConditionRowHolder(yearFrom, yearTo);
                    SearchFormBinder.bindConditionView(convertView, conditionRowHolder, formHelper);
                    view = convertView;
                    break;

                default:
                    view = convertView;
                    break;
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.empty_cell, parent, false);
            }
            view = convertView;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest code from getItemViewType, which is 6.
        return 8;
    }

    /**
     * The postcode parameter comes from the row's own refinement, and lat/lng is looked up
     * separately. Adapter flags and whether the location is the selected one are copied in for the
     * binder.
     */
    public final SearchFormRowHolder createLocationHolder(SearchRefinement refinement) {
        SearchFormRowHolder locationRefinementHolder = new SearchFormRowHolder();
        locationRefinementHolder.setChannel(searchCriteria.getChannel());
        locationRefinementHolder.setSearchRefinement(refinement);
        locationRefinementHolder.setPostcodeParameter(searchCriteria.getSearchParameter(refinement));
        locationRefinementHolder.setLatLngParameter(searchCriteria.getSearchParameter(SearchRefinement.LAT_LONG));
        locationRefinementHolder.setRetrievingLocation(retrievingLocation);
        locationRefinementHolder.setSelectedLocation(searchCriteria.getLocation().isSelectedLocation());
        locationRefinementHolder.setUpdating(isUpdating());
        return locationRefinementHolder;
    }

    /**
     * Used for each sub-field of the pricing and condition rows; the selected flag stays false.
     */
    public final SearchFormRowHolder createRowHolder(SearchRefinement refinement) {
        SearchFormRowHolder holder = new SearchFormRowHolder();
        holder.setChannel(searchCriteria.getChannel());
        holder.setSearchRefinement(refinement);
        holder.setSearchParameter(searchCriteria.getSearchParameter(refinement));
        holder.setUpdating(isUpdating());
        return holder;
    }

    /**
     * True only when criteria exist and the channel is neither CARS nor VANS with the
     * DIGITAL_RETAILING_VANS test on. For example, VANS with the test off gives true and the
     * digital retailing row is removed; CARS gives false; null criteria also gives false, so
     * nothing is filtered.
     */
    public boolean isNotVansOrCarsDigitalRetailing() {
        boolean useFeatureFlag = false;
        if (searchCriteria != null) {
            if (searchCriteria.getChannel() == Channel.CARS) {
                useFeatureFlag = true;
            } else if (searchCriteria.getChannel() == Channel.VANS && abTestManager.isTestEnabled(ActiveABTest.DIGITAL_RETAILING_VANS)) {
                useFeatureFlag = true;
            }
        }
        return searchCriteria != null && !useFeatureFlag;
    }

    /**
     * Predicate for the stream filter in setSearchRefinements.
     */
    public static boolean isNotDigitalRetailing(SearchRefinement searchRefinement) {
        return searchRefinement != SearchRefinement.DIGITAL_RETAILING;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Same as createRowHolder, but marks the holder selected when this row is the selected row.
     */
    public final SearchFormRowHolder createSelectHolder(SearchRefinement refinement, int rowIndex) {
        SearchFormRowHolder holder = createRowHolder(refinement);

        holder.setSelected(isSelectedPosition(rowIndex));
        holder.setUpdating(isUpdating());
        return holder;
    }

    public final SearchFormRowHolder createParameterHolder(SearchRefinement refinement) {
        SearchFormRowHolder holder = new SearchFormRowHolder();
        holder.setChannel(searchCriteria.getChannel());
        holder.setSearchRefinement(refinement);
        holder.setSearchParameter(searchCriteria.getSearchParameter(refinement));
        holder.setUpdating(isUpdating());
        return holder;
    }

    /**
     * Compares row indices, matching what selectItem and the constructor store.
     */
    public final boolean isSelectedPosition(int position) {
        return position == selectedPosition;
    }

    /**
     * Editing of a text field has finished
     */
    public final void onFieldDone(TextView view) {
        triggerSearchOptionChange();
    }

    /**
     * Removes any RADIUS parameter and, for an ordinary cars search, turns NI-only off before
     * asking for the device location through REQUEST_LOCATION.
     */
    public void requestLocation() {
        // Default handling. Can be overridden.
        searchCriteria.removeParameter(SearchRefinement.RADIUS);

        if (!searchCriteria.isDealerStock()
                && !searchCriteria.isNearMe()
                && Channel.CARS == searchCriteria.getChannel()) {
            searchCriteria.setNIOnly(false);
        }

        getEventBus().activateSystemEvent(SystemEvent.REQUEST_LOCATION);
    }

    public final void updatePostcode(SearchLocation location) {
        // Sends the location object under EventKey.LOCATION.
        getEventBus().activateSystemEvent(SystemEvent.UPDATE_POSTCODE, EventBus.createEventParam(EventKey.LOCATION, location));
    }

    public void triggerSearchOptionChange() {
        // Sends the whole criteria object, not only the field that changed.
        getEventBus().activateSystemEvent(SystemEvent.TRIGGER_SEARCH_OPTION_CHANGE, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
    }

    /**
     * The position is a row index; notifyDataSetChanged rebinds rows so the select holders pick up
     * the new selection.
     */
    public void selectItem(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


    public void setRetrievingLocation(boolean retrievingLocation) {
        this.retrievingLocation = retrievingLocation;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    /**
     * A null list sets the count to 0 but keeps the old list, so only the empty row shows. When
     * battery parameters apply, the list is copied and the channel's battery facets are inserted
     * right after FUEL_TYPE. For example, [MAKE, FUEL_TYPE, PRICE] gets them at index 2. If
     * FUEL_TYPE is absent, indexOf gives -1 and they go first. The count is taken after filtering.
     */
    public void setSearchRefinements(List<SearchRefinement> searchRefinements) {
        if (searchRefinements != null) {
            if (searchCriteria != null && searchCriteria.shouldShowBatteryParameters()) {
                SearchChannel searchChannel = SearchChannelFactory.INSTANCE.forNavigationRoute(searchCriteria.getNavigationRoute());

                List<SearchRefinement> searchRefinementList = new ArrayList<>(searchRefinements);
                int index = searchRefinementList.indexOf(SearchRefinement.FUEL_TYPE);
                index++;
                searchRefinementList.addAll(index, searchChannel.getBatteryFacets());

                this.searchRefinements = searchRefinementList;
            } else {
                this.searchRefinements = searchRefinements;
            }
            if (isNotVansOrCarsDigitalRetailing()) {
                this.searchRefinements = this.searchRefinements.stream().filter(SearchFormListAdapter::isNotDigitalRetailing).collect(Collectors.toList());
            }
            numberOfOptions = this.searchRefinements.size();
        } else {
            numberOfOptions = 0;
        }
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Checks validity first, then whether there are results, showing a popup for the first
     * failure. Otherwise it sends the navigation route and link tracking data to launch the
     * results screen. The tracking data compares the current criteria with the criteria stored in
     * preferences for the same route.
     */
    public void triggerStartSearchEvent() {
        ConsumerSearchApplication application = (ConsumerSearchApplication) activity.getApplication();

        if (!searchCriteria.isValid()) {
            AndroidUtils.displayPopUpMessage(activity, "Please enter a valid postcode or select to use current location",
                    true);
        } else if (!searchCriteria.hasResults()) {
            AndroidUtils.displayPopUpMessage(activity, "No results found - please reconfigure your search parameters and try again",
                    true);
        } else {
            Map<EventKey, Object> eventParams = new HashMap<>();
            eventParams.put(EventKey.NAVIGATION_ROUTE, searchCriteria.getNavigationRoute());

            final SearchCriteria previousCriteria = application.getApplicationPreferences().getSearchCriteria(searchCriteria.getNavigationRoute());
            eventParams.put(EventKey.LINK_TRACK_DATA, LinkTracker.runSearch("bottom", false, searchCriteria, previousCriteria));
            getEventBus().activateSystemEvent(SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY, eventParams);
        }
    }

    /**
     * Resolved from Koin when the adapter is built; field initializers run before the constructor
     * body, so it is ready for setSearchRefinements.
     */
    public ABTestManager abTestManager = KoinJavaComponent.get(ABTestManager.class);

}
