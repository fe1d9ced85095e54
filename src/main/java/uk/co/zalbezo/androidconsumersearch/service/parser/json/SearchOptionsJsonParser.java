/*
 * Turns the facet map of a search response into refinement parameters on a copy of the caller's
 * search criteria. buildSearchCriteria copies the criteria, may attach a digital retailing badge,
 * and records the total count. It then gives each facet whose key names a known refinement a
 * single- or multi-select parameter, or updates an existing checkbox parameter. Last, it adds a
 * forced ANY-only parameter for eligible refinements the response did not return. The AB test
 * manager, resolved when the parser is built, gates both the badge and the checkbox handling for
 * vans; subclasses reuse these helpers.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Badge;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ViewConfig;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.CheckBoxParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonViewConfig;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

public class SearchOptionsJsonParser<T> {

    /**
     * Resolved from Koin at construction time, so an ABTestManager must be registered with Koin
     * before any parser of this hierarchy is created.
     */
    public final ABTestManager abTestManager = (ABTestManager) KoinJavaComponent.get(ABTestManager.class);

    /**
     * Gives the facet count as text, for example 42 becomes "42", or null when the option has no
     * count.
     */
    public final String formatCount(GsonResults.Option option) {
        if (option.getCount() != null) {
            return String.valueOf(option.getCount());
        }

        return null;
    }

    /**
     * Fills the gap for a refinement the response left out by adding a forced parameter whose only
     * option and selection is ANY. MODEL and TRIM are skipped, as are refinements that the search
     * channel does not treat as facet searchable; that channel is looked up from the criteria's
     * channel through its navigation route. Multi-select refinements get a MultiSelectParameter so
     * the type matches what buildSearchCriteria would have built.
     */
    public final void addDefaultAnyOption(SearchRefinement refinement, SearchCriteria searchCriteria) {
        SearchChannelFactory searchChannelFactory = SearchChannelFactory.INSTANCE;
        NavigationRoute searchRoute = NavigationRoute.Companion.getSearchRouteForChannel(searchCriteria.getChannel());
        SearchChannel searchChannel = searchChannelFactory.forNavigationRoute(searchRoute);
        if (!refinement.equals(SearchRefinement.MODEL) &&
                !refinement.equals(SearchRefinement.TRIM) && searchChannel.isFacetSearchable(refinement)) {
            SearchFormParameter searchFormParameter;
            if (refinement.getSearchFormType() == SearchFormType.MULTI_SELECT) {
                searchFormParameter = new MultiSelectParameter();
            } else {
                searchFormParameter = new SearchFormParameter();
            }
            List<SearchOption> options = new ArrayList<SearchOption>();
            options.add(SearchOption.ANY);
            searchFormParameter.setOptions(options);
            searchFormParameter.setSelectedOption(SearchOption.ANY);
            searchFormParameter.setForced(true);

            searchCriteria.addRefinement(refinement, searchFormParameter);
        }
    }

    /**
     * A null option list counts as empty, so with no model chosen a list of ANY plus one make
     * (size 2) gives true, while ANY plus two makes (size 3) gives false.
     */
    public final boolean hasFewOptionsWithoutModel(SearchFormParameter searchFormParameter, SearchCriteria searchCriteria) {
        return (searchFormParameter.getOptions() == null || searchFormParameter.getOptions().size() < 3)
                && !searchCriteria.hasModel();
    }

    /**
     * Works on a copy made by SearchCriteriaUtil, so the passed criteria keeps its refinements.
     * The channel, finance flag and model check are still read from the original. When either the
     * response or the copy is null, the copy comes back without changes.
     */
    public SearchCriteria buildSearchCriteria(GsonResults gsonResults, SearchCriteria criteria) {
        SearchCriteria searchCriteria = SearchCriteriaUtil.copy(criteria);
        if (gsonResults != null && searchCriteria != null) {
            GsonResults.Page gsonPage = gsonResults.getPage();

            // Cars always get the badge; vans get it only while the DIGITAL_RETAILING_VANS test is
            // enabled; other channels never do.
            Boolean isDRVansEnabled = criteria.getChannel() == Channel.VANS &&
                    abTestManager.isTestEnabled(ActiveABTest.DIGITAL_RETAILING_VANS);
            if (criteria.getChannel() == Channel.CARS || isDRVansEnabled) {
                applyDigitalRetailingBadge(gsonResults, searchCriteria);
            }

            if (gsonPage != null) {
                Integer gsonPageTotalElements = gsonPage.getTotalElements();
                // A page without a total is stored as "0", which later stops MAKE from being
                // forced.
                String totalElements = gsonPageTotalElements != null ? String.valueOf(gsonPageTotalElements) : "0";
                searchCriteria.setTotalCount(totalElements);
            }

            Map<String, List<GsonResults.Option>> facets = gsonResults.getFacets();

            // The facet loop removes from both sets every refinement it handles, so whatever
            // remains afterwards is a refinement the response did not return.
            Set<SearchRefinement> singleSelectSearchRefinements =
                    SearchRefinement.getSingleSelectRefinements(criteria.isFinanceSearch());
            Set<SearchRefinement> multiSelectSearchRefinements = SearchRefinement.getMultiSelectRefinements();
            if (facets != null && !facets.isEmpty()) {
                Set<Map.Entry<String, List<GsonResults.Option>>> entrySet = facets.entrySet();

                for (Map.Entry<String, List<GsonResults.Option>> entry : entrySet) {
                    // Facet keys that map to no known refinement are skipped without any effect.
                    SearchRefinement refinement = SearchRefinement.get(entry.getKey());
                    if (refinement == null) {
                        continue;
                    }

                    SearchFormType formType = refinement.getSearchFormType();
                    List<GsonResults.Option> options = entry.getValue();

                    SearchFormParameter searchFormParameter = null;
                    if (formType != null) {
                        switch (formType) {
                            case MULTI_SELECT:
                                searchFormParameter = new MultiSelectParameter();
                                break;
                            // Checkbox facets only update the parameter already in the criteria;
                            // the continue also skips the set removals below, so a checkbox
                            // refinement is never removed from the default sets.
                            case CHECK:
                                applyCheckBoxSelection(options, refinement, searchCriteria);
                                // We don't process the options for check box
                                continue;
                            default:
                                // Do Nothing
                        }
                    }

                    // A null form type, or any type other than MULTI_SELECT and CHECK, falls back
                    // to a single-select parameter.
                    if (searchFormParameter == null) {
                        // Set single select parameter as default
                        searchFormParameter = new SearchFormParameter();
                    }

                    List<SearchOption> searchOptions = new ArrayList<>();
                    SearchOption searchOption;
                    // ANY goes first and is the starting selection; a selected or matches-all
                    // option in the loop below replaces it.
                    if (shouldAddAnyOption(refinement)) {
                        searchOptions.add(SearchOption.ANY);
                        searchFormParameter.setSelectedOption(searchOptions.get(0));
                    }

                    // IS_WRITEOFF is excluded from ANY by shouldAddAnyOption, so WRITE_OFF lands
                    // at index 0 and becomes the default selection.
                    if (SearchRefinement.IS_WRITEOFF == refinement) {
                        searchOptions.add(SearchOption.WRITE_OFF);
                        if (searchFormParameter.getSelectedOption() == null) {
                            searchFormParameter.setSelectedOption(searchOptions.get(0));
                        }
                    }

                    for (GsonResults.Option option : options) {
                        String displayName = option.getDisplayName();
                        // matches needs the whole name to be brace-wrapped, so "{foo}" is shown as
                        // "Unlisted" but "a {foo}" is not. Names containing "Unlisted" in any case
                        // are normalised too; the value and count are kept either way.
                        if (displayName.matches("\\{.*?\\}")
                                || StringUtils.containsIgnoreCase(displayName, "Unlisted")) {
                            searchOption = new SearchOption("Unlisted", option.getValue(), formatCount(option));
                            searchOptions.add(searchOption);
                        } else {
                            searchOption = new SearchOption(displayName, option.getValue(), formatCount(option));
                            searchOptions.add(searchOption);
                        }

                        // Each selected or matches-all option overwrites the selection, so the
                        // last one wins. Forced stays true once any matches-all option has been
                        // seen.
                        if (option.isSelected()) {
                            searchFormParameter.setSelectedOption(searchOption);
                        } else if (option.isMatchesAll()) {
                            searchFormParameter.setSelectedOption(searchOption);
                            searchFormParameter.setForced(true);
                        }
                    }

                    // RADIUS has no ANY; NATIONAL is appended last and is selected only when no
                    // facet option was selected or matches-all.
                    if (SearchRefinement.RADIUS == refinement) {
                        searchOptions.add(SearchOption.NATIONAL);
                        if (searchFormParameter.getSelectedOption() == null) {
                            searchFormParameter.setSelectedOption(searchOptions.get(searchOptions.size() - 1));
                        }
                    }

                    searchFormParameter.setOptions(searchOptions);
                    // MAKE is forced when it has fewer than three options, the original criteria
                    // has no model, and the count is not "0". For example, ANY plus "Audi" with
                    // total "15" is forced.
                    if (refinement == SearchRefinement.MAKE) {
                        if (hasFewOptionsWithoutModel(searchFormParameter, criteria) &&
                                !"0".equals(searchCriteria.getTotalCount())) {
                            searchFormParameter.setForced(true);
                        }
                    }

                    searchCriteria.addRefinement(refinement, searchFormParameter);
                    singleSelectSearchRefinements.remove(refinement);
                    multiSelectSearchRefinements.remove(refinement);
                }

                // Defaults are filled only when the response has more than one facet and the
                // search is not near-me; a single-facet response adds nothing.
                if (facets.size() > 1 && !searchCriteria.isNearMe()) {
                    for (SearchRefinement singleSelect : singleSelectSearchRefinements) {
                        addDefaultAnyOption(singleSelect, searchCriteria);
                    }

                    for (SearchRefinement multiSelect : multiSelectSearchRefinements) {
                        addDefaultAnyOption(multiSelect, searchCriteria);
                    }
                }
            }
        }

        return searchCriteria;
    }

    /**
     * Replaces the criteria's view config only when the response has a view config with a digital
     * retailing section whose badge is valid; otherwise the criteria is left untouched.
     */
    public final void applyDigitalRetailingBadge(GsonResults gsonResults, SearchCriteria criteria) {
        if (gsonResults.getViewConfig() == null) {
            return;
        }

        GsonViewConfig.GsonDigitalRetailing digitalRetailing = gsonResults.getViewConfig().getDigitalRetailing();

        if (digitalRetailing == null || !digitalRetailing.hasValidBadge()) {
            return;
        }

        GsonFullPageAd.FpaBadge gsonBadge = digitalRetailing.getBadge();
        Badge badge = new Badge(gsonBadge.getText(), gsonBadge.getBackgroundColour(), gsonBadge.getTextColour());
        criteria.setViewConfig(
                new ViewConfig(
                        new ViewConfig.DigitalRetailing(
                                digitalRetailing.getTitle(),
                                digitalRetailing.getSubtitle(),
                                badge
                        )
                )
        );
    }

    /**
     * Only the first facet option is read. With no channel default, the box is selected when that
     * option's display name equals the parameter's current value. With a default D, it is selected
     * when the name differs from D, so a first option shown as D clears it. A missing parameter or
     * an empty or null option list changes nothing.
     */
    public final void applyCheckBoxSelection(List<GsonResults.Option> options, SearchRefinement refinement,
            SearchCriteria searchCriteria) {
        CheckBoxParameter checkBoxParameter = (CheckBoxParameter) searchCriteria.getSearchParameter(refinement);
        boolean shouldApply = checkBoxParameter != null && options != null && !options.isEmpty();

        boolean isDRVansEnabled = searchCriteria.getChannel() == Channel.VANS &&
                abTestManager.isTestEnabled(ActiveABTest.DIGITAL_RETAILING_VANS);

        if (shouldApply && (searchCriteria.getChannel() == Channel.CARS || isDRVansEnabled)) {
            GsonResults.Option option = options.get(0);
            String defaultValue = refinement.getDefaultValue(searchCriteria.getChannel());
            if (defaultValue == null) {
                checkBoxParameter.setSelected(Objects.equals(option.getDisplayName(), checkBoxParameter.getValue()));
            } else {
                checkBoxParameter.setSelected(ObjectUtils.notEqual(option.getDisplayName(), defaultValue));
            }
        }
    }

    /**
     * The default is looked up with a null channel. The six excluded refinements either get their
     * own fallback (RADIUS gets NATIONAL, IS_WRITEOFF gets WRITE_OFF) or start with no selection.
     */
    public final boolean shouldAddAnyOption(SearchRefinement refinement) {
        return refinement.getDefaultValue(null) == null
                && refinement != SearchRefinement.SORT
                && refinement != SearchRefinement.RADIUS
                && refinement != SearchRefinement.FINANCE_DEPOSIT
                && refinement != SearchRefinement.FINANCE_TERM
                && refinement != SearchRefinement.FINANCE_YEARLY_MILEAGE
                && refinement != SearchRefinement.IS_WRITEOFF;
    }
}
