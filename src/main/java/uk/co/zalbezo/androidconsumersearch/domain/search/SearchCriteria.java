/*
 * Holds one vehicle search as a thread-safe map from SearchRefinement keys to SearchParameter
 * values, along with the channel, location details, result count and validation state.
 * Constructors and createNearMeSearchCriteria seed the location, keyword or retailer parameters
 * first and set the channel last. Setting the channel runs checkState, which adds or removes
 * channel-specific checkbox parameters depending on whether the search is near-me or dealer stock.
 * Validation runs in a fixed order: location first, then result count, then lat/long is cleared
 * when a postcode is present. Price and year setup insert forced "ANY" parameters that
 * clearForcedParametersUnlessDependantSelected later clears.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ViewConfig;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SearchSortOption;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator;

public class SearchCriteria implements Serializable {

    private static final long serialVersionUID = -2634341467391701537L;

    /**
     * Read by setupYearOptions, which adds a forced "ANY" parameter for each of these keys.
     */
    public static final List<SearchRefinement> YEAR_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            SearchRefinement.YEAR_FROM,
            SearchRefinement.YEAR_TO));

    /**
     * Used for VANS in place of TOTAL_PRICE_OPTIONS when setupPriceOptions swaps price modes.
     */
    public static final List<SearchRefinement> SUPPLIED_TOTAL_PRICE_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            SearchRefinement.SUPPLIED_PRICE_FROM,
            SearchRefinement.SUPPLIED_PRICE_TO));

    public static final List<SearchRefinement> TOTAL_PRICE_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            SearchRefinement.PRICE_FROM,
            SearchRefinement.PRICE_TO));

    /**
     * The finance refinements; setupPriceOptions removes these or adds them as the opposite set to
     * the total-price keys.
     */
    public static final List<SearchRefinement> MONTHLY_PRICE_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            SearchRefinement.MIN_MONTHLY_PRICE,
            SearchRefinement.MAX_MONTHLY_PRICE,
            SearchRefinement.FINANCE_DEPOSIT,
            SearchRefinement.FINANCE_TERM,
            SearchRefinement.FINANCE_YEARLY_MILEAGE));

    /**
     * Moved out of criteria into removedParameters by removeAndSaveRefinementsForNewCondition, and
     * put back by replaceSavedRefinements.
     */
    public static final List<SearchRefinement> NEW_CONDITION_OPTIONS_TO_REMOVE = Collections.unmodifiableList(Arrays.asList(
            SearchRefinement.YEAR_FROM,
            SearchRefinement.YEAR_TO,
            SearchRefinement.MINIMUM_MILEAGE,
            SearchRefinement.MAXIMUM_MILEAGE,
            SearchRefinement.IS_WRITEOFF,
            SearchRefinement.SELLER_TYPE));

    /**
     * One parameter per refinement, so adding a key again replaces the old entry.
     * ConcurrentHashMap rejects null values, and it lets entries be removed while the map is being
     * iterated.
     */
    @Expose
    private ConcurrentHashMap<SearchRefinement, SearchParameter> criteria = new ConcurrentHashMap<>();
    @Expose
    private Channel channel;
    /**
     * Kept as text; validateTotal accepts it only when it is all digits and above zero.
     */
    @Expose
    private String totalCount;
    @Expose
    private ViewConfig viewConfig;
    @Expose
    private boolean selectedLocation;
    /**
     * Set only for lat/long locations; setLocation sets it to null when a postcode is used.
     */
    @Expose
    private Float locationAccuracy;
    @Expose
    private boolean showBatteryParameters;
    /**
     * Created lazily by removeAndSaveRefinementsForNewCondition; stays null until that runs.
     */
    @Expose
    private HashMap<SearchRefinement, SearchParameter> removedParameters;
    /**
     * Stored as an enum name string; getSearchOrigin reports NATURAL_SEARCH when it is null.
     */
    @Expose
    private String searchOrigin;
    /**
     * A mutable copy, so addFeature can append to it; it starts with YOU_MAY_ALSO_LIKE.
     */
    @Expose
    private List<FeatureType> featureTypes = new ArrayList<>(Collections.singletonList(FeatureType.YOU_MAY_ALSO_LIKE));
    private boolean isTablet;
    private String error;
    /**
     * Overwritten by every validate call; error is set only when a check fails.
     */
    private boolean valid;

    /**
     * Leaves the map empty and the channel null, and runs no checkState; callers must seed the
     * parameters themselves.
     */
    @Deprecated
    public SearchCriteria() {
    }

    /**
     * Location and keyword parameters are added before setChannel so that checkState sees the
     * final keys. With no RETAILER_TYPE or DEALER_ID present, the CARS branch adds NI_ONLY,
     * NEW_CAR_HAS_DEAL, manufacturer-approved and digital-retailing checkboxes.
     */
    public SearchCriteria(SearchLocation location) {
        this();
        initLocation();
        setLocation(location);
        setupKeywords();
        setChannel(Channel.CARS);
    }

    /**
     * RETAILER_TYPE is added inside initDealerSellerType before that method sets the channel, so
     * checkState takes its near-me branch and strips the car-specific, POA, manufacturer and
     * digital-retailing parameters. A null channel adds no RETAILER_TYPE and leaves the channel
     * null. reset then sets the page to 1.
     */
    public static SearchCriteria createNearMeSearchCriteria(SearchLocation location, Channel channel) {
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.initLocation();
        searchCriteria.setLocation(location);
        searchCriteria.initDealerSellerType(channel);
        searchCriteria.initNearMeRefinements();
        searchCriteria.reset();
        return searchCriteria;
    }

    /**
     * A TRIM entry counts as set whenever its value is non-null, even if that value is empty.
     */
    private boolean hasModelVariant() {
        SearchParameter trimParam = getSearchParameter(SearchRefinement.TRIM);
        return trimParam != null && null != trimParam.getValue();
    }

    private void initNearMeRefinements() {
        addRefinement(SearchRefinement.MAKE, new SearchFormParameter());
        addRefinement(SearchRefinement.MODEL, new SearchFormParameter());
        addRefinement(SearchRefinement.RADIUS, new SearchFormParameter());
    }

    private void removeCarSpecificParameters() {
        removeParameter(SearchRefinement.NI_ONLY);
        removeParameter(SearchRefinement.NEW_CAR_HAS_DEAL);
    }

    /**
     * A non-blank postcode takes precedence: the lat/long value is cleared so only one location
     * form is sent. Nothing changes when either parameter is missing.
     */
    private void sanitiseLocation() {

        SearchParameter postcodeParam = getSearchParameter(SearchRefinement.POSTCODE);
        SearchParameter latlongParam = getSearchParameter(SearchRefinement.LAT_LONG);

        if (postcodeParam != null && latlongParam != null) {
            String postcode = postcodeParam.getValue();

            if (StringUtils.isNotBlank(postcode)) {
                latlongParam.clear();
            }
        }
    }

    /**
     * The location is valid when the origin is a deep link or home-screen action search, when the
     * postcode passes PostcodeValidator, or when lat/long is non-blank. An origin-based pass skips
     * both value checks.
     */
    private void validateLocation() {

        SearchParameter postcodeParam = getSearchParameter(SearchRefinement.POSTCODE);
        SearchParameter latlongParam = getSearchParameter(SearchRefinement.LAT_LONG);

        valid = (SearchOriginKt.from(searchOrigin) == SearchOrigin.DEEP_LINK || SearchOriginKt.from(searchOrigin) == SearchOrigin.HOME_SCREEN_ACTION_SEARCH)
                || (postcodeParam != null && PostcodeValidator.validatePostcode(postcodeParam.getValue()))
                || (latlongParam != null && StringUtils.isNotBlank(latlongParam.getValue()));

        if (!valid) {
            error = "Please enter a valid postcode or select to use current location";
        }
    }

    /**
     * isNumeric rejects null, empty, signed and decimal text, so "0" fails the > 0 check and "25"
     * passes.
     */
    private void validateTotal() {

        valid = StringUtils.isNumeric(totalCount) && Integer.parseInt(totalCount) > 0;

        if (!valid) {
            error = "No results found - please reconfigure your search parameters and try again";
        }
    }

    /**
     * Appends in argument order, keeps duplicates, and returns this so calls can be chained.
     */
    public SearchCriteria addFeature(FeatureType... feature) {
        featureTypes.addAll(Arrays.asList(feature));
        return this;
    }

    /**
     * Recreates the map if it is null, for example after a deserializer leaves it unset. PRICING
     * keys are silently dropped, and a null parameter makes ConcurrentHashMap throw
     * NullPointerException.
     */
    public void addRefinement(SearchRefinement key, SearchParameter searchParameter) {

        if (criteria == null) {
            criteria = new ConcurrentHashMap<>();
        }

        if (key != SearchRefinement.PRICING) {
            criteria.put(key, searchParameter);
        }
    }

    /**
     * Picks exactly one branch: CARS not near-me, BIKES or VANS not near-me, TPF not near-me, or
     * otherwise (near-me or any other channel), which strips every optional flag. The init calls
     * only add entries that are absent, so running this again keeps existing selections.
     */
    public void checkState() {
        if (Channel.CARS == this.channel
                && !isNearMe()) {
            // NI_ONLY is added only outside dealer stock, but it is not removed when dealer stock
            // is present.
            if (!isDealerStock()) {
                initRegion();
            }
            initNewCarDeals();
            initManufacturerApproved();
            initDigitalRetailing();

        } else if ((Channel.BIKES == this.channel || Channel.VANS == this.channel) && !isNearMe()) {
            initManufacturerApproved();
            // For BIKES this removes DIGITAL_RETAILING; only VANS keeps it on this branch.
            initDigitalRetailing();
            removeCarSpecificParameters();
            removeParameter(SearchRefinement.POA);
        } else if (isTPF() && !isNearMe()) {
            // TPF channels get a POA checkbox with value "false" and none of the car, manufacturer
            // or digital-retailing flags.
            initHidePOA();
            removeCarSpecificParameters();
            removeParameter(SearchRefinement.IS_MANUFACTURER_APPROVED);
            removeParameter(SearchRefinement.DIGITAL_RETAILING);
        } else {
            removeCarSpecificParameters();
            removeParameter(SearchRefinement.POA);
            removeParameter(SearchRefinement.IS_MANUFACTURER_APPROVED);
            removeParameter(SearchRefinement.DIGITAL_RETAILING);
        }
    }

    /**
     * Clears the values of forced parameters but leaves their keys in the map. MAKE survives while
     * MODEL or TRIM has a value, and MODEL survives while TRIM has a value, so a selected model or
     * variant keeps its parent. Any other forced entry, such as the "ANY" price and year
     * parameters, is always cleared.
     */
    public void clearForcedParametersUnlessDependantSelected() {

        for (Map.Entry<SearchRefinement, SearchParameter> stringSearchParameterEntry : criteria.entrySet()) {
            SearchRefinement key = stringSearchParameterEntry.getKey();
            SearchParameter parameter = stringSearchParameterEntry.getValue();

            // Parameters that are not forced are left untouched.
            if (parameter == null || !parameter.isForced()) {
                continue;
            }

            switch (key) {
                case MAKE:
                    if (!hasModel() && !hasModelVariant()) {
                        parameter.clear();
                    }
                    break;
                case MODEL:
                    if (!hasModelVariant()) {
                        parameter.clear();
                    }
                    break;
                default:
                    parameter.clear();
                    break;
            }
        }
    }

    /**
     * Removes the seat entries outright for CARS; for other channels they are kept.
     */
    public void clearMinMaxSeatsOnCars() {
        if (getChannel() == Channel.CARS) {
            criteria.remove(SearchRefinement.MINIMUM_SEATS);
            criteria.remove(SearchRefinement.MAXIMUM_SEATS);
        }
    }

    public void clearSortOrder() {
        criteria.remove(SearchRefinement.SORT);
    }

    /**
     * Compares the same fields that hashCode uses, so the two stay consistent. viewConfig,
     * featureTypes, showBatteryParameters and isTablet are ignored, while error and valid are
     * compared, so running validation can change equality.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null || getClass() != obj.getClass()) return false;

        if (this == obj) return true;

        SearchCriteria other = (SearchCriteria) obj;

        return selectedLocation == other.selectedLocation
                && valid == other.valid
                && Objects.equals(criteria, other.criteria)
                && channel == other.channel
                && Objects.equals(totalCount, other.totalCount)
                && Objects.equals(locationAccuracy, other.locationAccuracy)
                && Objects.equals(removedParameters, other.removedParameters)
                && Objects.equals(searchOrigin, other.searchOrigin)
                && Objects.equals(error, other.error);
    }

    /**
     * Acts only when MAKE is forced. MODEL is cleared before MAKE, and TRIM is left as it is.
     */
    public void forceResetMakeAndModelIfNeeded() {

        SearchParameter makeSearchParameter = getSearchParameter(SearchRefinement.MAKE);

        if (makeSearchParameter != null && makeSearchParameter.isForced()) {
            SearchParameter modelSearchParameter = getSearchParameter(SearchRefinement.MODEL);

            if (modelSearchParameter != null) {
                modelSearchParameter.clear();
            }

            makeSearchParameter.clear();
        }
    }

    @Nullable
    public Channel getChannel() {
        return channel;
    }

    public ConcurrentHashMap<SearchRefinement, SearchParameter> getCriteria() {
        return criteria;
    }

    public String getError() {
        return error;
    }

    public List<FeatureType> getFeatureTypes() {
        return featureTypes;
    }

    /**
     * Builds a new SearchLocation on every call. Accuracy is copied only when a lat/long parameter
     * exists and accuracy is non-null; selectedLocation is always copied.
     */
    public SearchLocation getLocation() {

        SearchParameter postcodeParam = getSearchParameter(SearchRefinement.POSTCODE);
        SearchParameter latlongParam = getSearchParameter(SearchRefinement.LAT_LONG);
        SearchLocation location = new SearchLocation();

        if (postcodeParam != null) {
            location.setPostcode(postcodeParam.getValue());
        }

        if (latlongParam != null) {
            location.setLatLng(latlongParam.getValue());
            if (locationAccuracy != null) {
                location.setAccuracy(String.valueOf(locationAccuracy));
            }
        }

        location.setSelectedLocation(selectedLocation);

        return location;
    }

    public Float getLocationAccuracy() {
        return locationAccuracy;
    }

    /**
     * Near-me is checked before dealer stock, so criteria holding both RETAILER_TYPE and DEALER_ID
     * get the near-me route.
     */
    public NavigationRoute getNavigationRoute() {
        return isNearMe() ?
                NavigationRoute.getDealersNearMeRouteForChannel(channel) : isDealerStock() ?
                NavigationRoute.getDealerStockRouteForChannel(channel) : NavigationRoute.getSearchRouteForChannel(channel);
    }

    /**
     * Returns 0 when no page is stored or its text is not all digits: "3" gives 3, while null, ""
     * or "-1" give 0.
     */
    public int getPageNumber() {
        SearchParameter pageNumParam = getSearchParameter(SearchRefinement.PAGE_NUM);
        if (pageNumParam != null) {
            String pageNum = pageNumParam.getValue();

            if (NumberUtils.isDigits(pageNum)) {
                return Integer.parseInt(pageNum);
            }
        }

        return 0;
    }

    /**
     * Returns null both when the key is absent and when its stored value is null.
     */
    public String getParameterValue(SearchRefinement searchRefinement) {
        SearchParameter params = getSearchParameter(searchRefinement);
        return params != null ? params.getValue() : null;
    }

    public HashMap<SearchRefinement, SearchParameter> getRemovedParameters() {
        return removedParameters;
    }

    public String getSearchOrigin() {
        return Objects.isNull(searchOrigin) ? SearchOrigin.NATURAL_SEARCH.name() : searchOrigin;
    }

    /**
     * The cast is unchecked. If the stored parameter is not the type the caller assigns it to, the
     * ClassCastException surfaces at the caller's assignment.
     */
    public <T extends SearchParameter> T getSearchParameter(SearchRefinement key) {
        if (criteria.containsKey(key)) {
            return (T) criteria.get(key);
        }
        return null;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public ViewConfig getViewconfig() {
        return viewConfig;
    }

    /**
     * Blank or whitespace-only keywords count as having none.
     */
    public boolean hasKeywords() {
        if ((criteria != null) && criteria.containsKey(SearchRefinement.KEYWORDS)) {
            SearchParameter keywordsParam = getSearchParameter(SearchRefinement.KEYWORDS);
            return StringUtils.isNotBlank(keywordsParam.getValue());
        }

        return false;
    }

    /**
     * Any non-null value counts as a make, including an empty string; hasModel applies the same
     * rule.
     */
    public boolean hasMake() {
        SearchParameter makeParams = getSearchParameter(SearchRefinement.MAKE);
        return makeParams != null && makeParams.getValue() != null;
    }

    public boolean hasModel() {
        SearchParameter modelParams = getSearchParameter(SearchRefinement.MODEL);
        return modelParams != null && modelParams.getValue() != null;
    }

    public boolean hasRemovedParameters() {
        return removedParameters != null && !removedParameters.isEmpty();
    }

    /**
     * Overwrites valid and may set error, but does not clear an earlier error when the count is
     * valid.
     */
    public boolean hasResults() {
        validateTotal();
        return valid;
    }

    public boolean hasSearchParameter(SearchRefinement key) {
        return criteria.containsKey(key);
    }

    public boolean hasSortOption() {
        return hasSearchParameter(SearchRefinement.SORT);
    }

    @Override
    public int hashCode() {
        return Objects.hash(criteria, channel, totalCount, selectedLocation, locationAccuracy, removedParameters, searchOrigin, error, valid);
    }

    /**
     * The RETAILER_TYPE value comes from the near-me route's search target for the channel.
     * Because it is added before setChannel, checkState treats the criteria as near-me. A null
     * channel does nothing.
     */
    public void initDealerSellerType(Channel channel) {
        if (channel != null) {
            NavigationRoute nearMeRoute = NavigationRoute.getDealersNearMeRouteForChannel(channel);
            addRefinement(SearchRefinement.RETAILER_TYPE, new SimpleSearchParameter(nearMeRoute.getSearchTarget()));
            setChannel(channel);
        }
    }

    /**
     * Adds a selected-value "Y" checkbox for VANS and CARS if one is absent; for every other
     * channel the entry is removed.
     */
    public void initDigitalRetailing() {

        if (Channel.VANS == this.channel || Channel.CARS == this.channel) {
            if (getSearchParameter(SearchRefinement.DIGITAL_RETAILING) == null) {
                addRefinement(SearchRefinement.DIGITAL_RETAILING, new CheckBoxParameter(null, "Y"));
            }
        } else {
            removeParameter(SearchRefinement.DIGITAL_RETAILING);
        }
    }

    public void initHidePOA() {
        if (getSearchParameter(SearchRefinement.POA) == null) {
            addRefinement(SearchRefinement.POA,
                    new CheckBoxParameter(null, "false"));
        }
    }

    /**
     * Adds empty postcode and lat/long parameters only when they are absent. selectedLocation is
     * reset to false in every case, even when both already existed.
     */
    public void initLocation() {
        // If a stored POSTCODE or LAT_LONG entry is another parameter type, these assignments
        // throw ClassCastException.
        TextSearchFormParameter postcodeParameter = getSearchParameter(SearchRefinement.POSTCODE);
        TextSearchFormParameter latLongParameter = getSearchParameter(SearchRefinement.LAT_LONG);

        if (postcodeParameter == null) {
            addRefinement(SearchRefinement.POSTCODE, new TextSearchFormParameter());
        }

        if (latLongParameter == null) {
            addRefinement(SearchRefinement.LAT_LONG, new TextSearchFormParameter());
        }

        selectedLocation = false;
    }

    /**
     * The cast only feeds a null check; an existing entry of any value is kept as it is.
     */
    public void initManufacturerApproved() {
        if ((CheckBoxParameter) getSearchParameter(SearchRefinement.IS_MANUFACTURER_APPROVED) == null) {
            addRefinement(SearchRefinement.IS_MANUFACTURER_APPROVED, new CheckBoxParameter(null, "Y"));
        }
    }

    public void initNewCarDeals() {
        if ((CheckBoxParameter) getSearchParameter(SearchRefinement.NEW_CAR_HAS_DEAL) == null) {
            this.addRefinement(SearchRefinement.NEW_CAR_HAS_DEAL, new CheckBoxParameter(null, "true"));
        }
    }

    public void initRegion() {
        if ((CheckBoxParameter) getSearchParameter(SearchRefinement.NI_ONLY) == null) {
            addRefinement(SearchRefinement.NI_ONLY, new CheckBoxParameter(null, "NORTHERN IRELAND"));
        }
    }

    /**
     * Decided by whether the key is present, whatever its value; isFinanceSearch and isNearMe work
     * the same way.
     */
    public boolean isDealerStock() {
        return hasSearchParameter(SearchRefinement.DEALER_ID);
    }

    public boolean isFinanceSearch() {
        return hasSearchParameter(SearchRefinement.FINANCE_DEPOSIT);
    }

    public boolean isNearMe() {
        return hasSearchParameter(SearchRefinement.RETAILER_TYPE);
    }

    /**
     * The match is case-sensitive, so "new" does not count.
     */
    public boolean isNewConditionSearch() {
        SearchParameter oneSearchAd = getSearchParameter(SearchRefinement.ONESEARCHAD);
        String condition = oneSearchAd != null ? oneSearchAd.getValue() : null;
        return null != condition && condition.equals("New");
    }

    /**
     * Passes a snapshot of the current keys to the route's channel. Any exception, including an
     * unknown route, is logged and treated as not valid.
     */
    public boolean isSearchCriteriaValidForRoute(NavigationRoute route) {

        try {
            List<SearchRefinement> criteriaRefinements = Collections.list(criteria.keys());

            return SearchChannelFactory.INSTANCE.forNavigationRoute(route)
                    .areFacetsSearchable(criteriaRefinements);

        } catch (Exception pe) {
            LogFactory.e("Exception checking search criteria validity for given route " + pe.getMessage());
            return false;
        }
    }

    public boolean isSelectedLocation() {
        return selectedLocation;
    }

    /**
     * True only for deep-link origins where both the postcode and lat/long are missing or blank.
     */
    public boolean isSeoSearchWithNoLocation() {
        if (SearchOriginKt.from(searchOrigin) == SearchOrigin.DEEP_LINK) {
            SearchParameter postcode = getSearchParameter(SearchRefinement.POSTCODE);
            SearchParameter latLong = getSearchParameter(SearchRefinement.LAT_LONG);
            return (postcode == null || StringUtils.isBlank(postcode.getValue()))
                    && (latLong == null || StringUtils.isBlank(latLong.getValue()));
        }
        return false;
    }

    public boolean isTPF() {
        return Channel.TRUCKS == channel
                || Channel.PLANT == channel
                || Channel.FARM == channel;
    }

    public boolean isTablet() {
        return isTablet;
    }

    /**
     * Clears error first, so a passing location check leaves error null.
     */
    public boolean isValid() {
        error = null;
        validateLocation();
        return valid;
    }

    /**
     * Each step runs only if the previous one passed, so error describes the first failure. For
     * example, with a valid postcode, a non-blank lat/long and totalCount "12", this returns true
     * and clears the lat/long.
     */
    public boolean isValidAndHasResults() {
        isValid();
        if (valid) {
            validateTotal();
        }
        if (valid) {
            sanitiseLocation();
        }
        return valid;
    }

    /**
     * A change to MAKE falls through to MODEL handling, so it clears both model and trim. MODEL
     * clears only trim, and other refinements do nothing.
     */
    public void refinementHasBeenModifiedOrCleared(SearchRefinement searchRefinement) {
        switch (searchRefinement) {
            case MAKE:
                SearchParameter modelParam = getSearchParameter(SearchRefinement.MODEL);
                if (modelParam != null) {
                    modelParam.clear();
                }
                // falls through: a changed make also clears the trim
            case MODEL:
                SearchParameter trimParam = getSearchParameter(SearchRefinement.TRIM);
                if (trimParam != null) {
                    trimParam.clear();
                }
        }
    }

    /**
     * Iterating a ConcurrentHashMap while removing from it is allowed here. Saved entries replace
     * earlier saves under the same key, and the returned map is the field itself, not a copy.
     */
    public HashMap<SearchRefinement, SearchParameter> removeAndSaveRefinementsForNewCondition() {

        if (removedParameters == null) {
            removedParameters = new HashMap<>();
        }

        for (Map.Entry<SearchRefinement, SearchParameter> stringSearchParameterEntry : criteria.entrySet()) {
            if (NEW_CONDITION_OPTIONS_TO_REMOVE.contains(stringSearchParameterEntry.getKey())) {
                removedParameters.put(stringSearchParameterEntry.getKey(), stringSearchParameterEntry.getValue());
                criteria.remove(stringSearchParameterEntry.getKey());
            }
        }

        return removedParameters;
    }

    /**
     * Tolerates a null map and absent keys.
     */
    public void removeParameter(SearchRefinement refinement) {
        if (criteria != null) {
            criteria.remove(refinement);
        }
    }

    /**
     * The guard checks the field, while putAll copies from the argument; afterwards the field is
     * emptied. When the argument is the field itself, putAll finishes before clear runs.
     */
    public void replaceSavedRefinements(HashMap<SearchRefinement, SearchParameter> removedParameters) {
        if (hasRemovedParameters()) {
            criteria.putAll(removedParameters);
            this.removedParameters.clear();
        }
    }

    /**
     * Switching a deep-link origin to NATURAL_SEARCH removes the deep-link pass in
     * validateLocation and isSeoSearchWithNoLocation.
     */
    public void reset() {
        setPageNumber(1);
        if (SearchOriginKt.from(searchOrigin) == SearchOrigin.DEEP_LINK) {
            setSearchOrigin(SearchOrigin.NATURAL_SEARCH.name());
        }
    }

    /**
     * ALL is stored as CARS, and checkState reruns on every call, so the channel-specific flags
     * follow the new channel.
     */
    public void setChannel(Channel channel) {
        this.channel = channel == Channel.ALL ? Channel.CARS : channel;
        checkState();
    }

    /**
     * Ignored for any channel other than CARS, so the condition entry exists only for cars.
     */
    public void setConditionValue(String value) {
        if (channel == Channel.CARS) {
            addRefinement(SearchRefinement.ONESEARCHAD, new SimpleSearchParameter(value));
        }
    }

    /**
     * This setter and the other checkbox setters below only change a parameter that already
     * exists; when it is missing, nothing happens.
     */
    public void setDigitalRetailing(boolean inStockFlag) {
        CheckBoxParameter params = (CheckBoxParameter) getSearchParameter(SearchRefinement.DIGITAL_RETAILING);
        if (params != null) {
            params.setSelected(inStockFlag);
        }
    }

    public void setIsTablet(boolean tablet) {
        isTablet = tablet;
    }

    /**
     * Postcode and lat/long are exclusive: setting one nulls the other. Accuracy and
     * selectedLocation follow the lat/long case only. A null location leaves the values alone,
     * though initLocation has already reset selectedLocation to false.
     */
    public void setLocation(SearchLocation location) {

        initLocation();

        TextSearchFormParameter postcodeParam = getSearchParameter(SearchRefinement.POSTCODE);
        TextSearchFormParameter geoParamcodeParam = getSearchParameter(SearchRefinement.LAT_LONG);

        if (location != null && postcodeParam != null && geoParamcodeParam != null) {
            if (location.usingPostcode()) {
                postcodeParam.setValue(location.getPostcode());
                geoParamcodeParam.setValue(null);
                locationAccuracy = null;
                selectedLocation = false;
            } else {
                postcodeParam.setValue(null);
                geoParamcodeParam.setValue(location.getLatLong());
                locationAccuracy = location.getAccuracyAsFloat();
                selectedLocation = location.isSelectedLocation();

            }
        }
    }

    public void setLocationAccuracy(Float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public void setManufacturerApproved(boolean isManufacturerApproved) {
        CheckBoxParameter params = (CheckBoxParameter) getSearchParameter(SearchRefinement.IS_MANUFACTURER_APPROVED);
        if (params != null) {
            params.setSelected(isManufacturerApproved);
        }
    }

    /**
     * initRegion runs first so the NI_ONLY checkbox exists before it is set.
     */
    public void setNIOnly(boolean niFlag) {

        initRegion();

        CheckBoxParameter params = (CheckBoxParameter) getSearchParameter(SearchRefinement.NI_ONLY);
        if (params != null) {
            params.setSelected(niFlag);
        }
    }

    public void setNewCarDeals(boolean hasNewCarDealsFlag) {

        // This calls initRegion rather than initNewCarDeals, so NI_ONLY may be created and
        // NEW_CAR_HAS_DEAL is only updated if it is already present.
        initRegion();

        CheckBoxParameter params = (CheckBoxParameter) getSearchParameter(SearchRefinement.NEW_CAR_HAS_DEAL);
        if (params != null) {
            params.setSelected(hasNewCarDealsFlag);
        }
    }

    public void setPOA(boolean priceOnApply) {
        CheckBoxParameter params = (CheckBoxParameter) getSearchParameter(SearchRefinement.POA);
        if (params != null) {
            params.setSelected(priceOnApply);
        }
    }

    /**
     * Replaces any existing page entry with a new parameter.
     */
    public void setPageNumber(int page) {
        addRefinement(SearchRefinement.PAGE_NUM, new SimpleSearchParameter(page));
    }

    public void setRemovedParameters(HashMap<SearchRefinement, SearchParameter> removedParameters) {
        this.removedParameters = removedParameters;
    }

    public void setSearchOrigin(String searchOrigin) {
        this.searchOrigin = searchOrigin;
    }

    public void setSelectedLocation(boolean selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public void setShowBatteryParameters(boolean showBatteryParameters) {
        this.showBatteryParameters = showBatteryParameters;
    }

    /**
     * Near-me searches never get a sort entry; the call is ignored.
     */
    public void setSortOrder(SearchSortOption searchSortOption) {
        if (!isNearMe()) {
            criteria.put(SearchRefinement.SORT, new SimpleSearchParameter(searchSortOption.getSortKey()));
        }
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public void setupKeywords() {
        if ((TextSearchFormParameter) getSearchParameter(SearchRefinement.KEYWORDS) == null) {
            addRefinement(SearchRefinement.KEYWORDS, new TextSearchFormParameter());
        }
    }

    /**
     * finance=true with CARS removes the five monthly keys and adds PRICE_FROM and PRICE_TO.
     * finance=false with VANS removes the supplied total-price keys and adds the monthly ones.
     * Added keys hold a forced "ANY" parameter that replaces any existing entry, and the sort
     * order is cleared first.
     */
    public void setupPriceOptions(Channel channel, boolean finance) {

        clearSortOrder();

        List<SearchRefinement> pricesToRemove;
        if (finance) {
            pricesToRemove = MONTHLY_PRICE_OPTIONS;
        } else {
            if (channel != Channel.VANS) {
                pricesToRemove = TOTAL_PRICE_OPTIONS;
            } else {
                pricesToRemove = SUPPLIED_TOTAL_PRICE_OPTIONS;
            }
        }

        for (SearchRefinement priceToRemove : pricesToRemove) {
            criteria.remove(priceToRemove);
        }

        List<SearchRefinement> pricesToAdd;
        if (finance) {
            if (channel != Channel.VANS) {
                pricesToAdd = TOTAL_PRICE_OPTIONS;
            } else {
                pricesToAdd = SUPPLIED_TOTAL_PRICE_OPTIONS;
            }
        } else {
            pricesToAdd = MONTHLY_PRICE_OPTIONS;
        }

        for (SearchRefinement priceToAdd : pricesToAdd) {
            SearchFormParameter priceParameter = new SearchFormParameter();
            List<SearchOption> options = new ArrayList<>();
            SearchOption defaultOption = SearchOption.ANY;
            options.add(defaultOption);
            priceParameter.setOptions(options);
            priceParameter.setSelectedOption(defaultOption);
            priceParameter.setForced(true);
            addRefinement(priceToAdd, priceParameter);
        }
    }

    /**
     * Replaces both year entries with forced "ANY" parameters, dropping earlier year selections,
     * after clearing the sort order.
     */
    public void setupYearOptions() {

        clearSortOrder();

        for (SearchRefinement year : YEAR_OPTIONS) {
            SearchFormParameter yearParams = new SearchFormParameter();
            List<SearchOption> options = new ArrayList<>();
            SearchOption defaultOption = SearchOption.ANY;
            options.add(defaultOption);
            yearParams.setOptions(options);
            yearParams.setSelectedOption(defaultOption);
            yearParams.setForced(true);
            addRefinement(year, yearParams);
        }
    }

    public boolean shouldShowBatteryParameters() {
        return showBatteryParameters;
    }

    /**
     * Writes one "key => name/value" line per entry in the map's iteration order. An empty or null
     * map falls back to Object's default text.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        if (criteria != null && !criteria.isEmpty()) {
            for (Map.Entry<SearchRefinement, SearchParameter> stringSearchParameterEntry : criteria.entrySet()) {
                SearchParameter parameter = stringSearchParameterEntry.getValue();
                builder.append(stringSearchParameterEntry.getKey());
                builder.append(" => ");
                builder.append(parameter.getName());
                builder.append("/");
                builder.append(parameter.getValue());
                builder.append("\n");
            }
        } else {
            builder.append(super.toString());
        }

        return builder.toString();
    }
}
