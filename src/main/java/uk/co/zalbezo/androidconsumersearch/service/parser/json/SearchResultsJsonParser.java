/*
 * Parses a search response body into ParsedResults. parse reads the stream as UTF-8, rejects an
 * invalid-postcode reply or a response listing errors, and rebuilds the criteria with the
 * inherited buildSearchCriteria, storing it in the searchCriteria field. When adverts are present,
 * each one goes through convert and the apply helpers into a collection and page, together with
 * additional listings, the new-car banner and optional in-search ad data. Otherwise a result with
 * only criteria, locations and any banner is returned. The field must be replaced before
 * conversion, because convert, toSearchResultsCollection and isInSearchAllowed all read it.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.LeasingListing;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceIndicatorKt;
import uk.co.zalbezo.androidconsumersearch.domain.results.InSearchResult;
import uk.co.zalbezo.androidconsumersearch.domain.results.NewCarConfigBanner;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsCollection;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage;
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListings;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonAdditionalResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFinanceData;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonLeasing;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfiguratorBanner;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSearchResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder;
import uk.co.zalbezo.androidconsumersearch.service.parser.parsed.ParsedResults;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;

/**
 * Parses the JSON search response and returns a {@link ParsedResults} which contains
 * the search results, paginator, search criteria and any other useful data.
 */
public class SearchResultsJsonParser extends SearchOptionsJsonParser<GsonFullPageAd> implements AdvertToSearchResultConverter {

    /**
     * Used only by parse to map the JSON text onto GsonSearchResults.
     */
    public final Gson gson = ComponentGsonBuilder.create();

    /**
     * Holds the constructor's criteria until parse replaces it with the rebuilt copy. Its channel
     * is stamped on every result, and its route and tablet flag decide in-search ads.
     */
    public SearchCriteria searchCriteria;

    public SearchResultsJsonParser(SearchCriteria criteria) {
        this.searchCriteria = criteria;
    }

    /**
     * Paginator takes current page, then total pages, then total results, which differs from the
     * order these values are read.
     */
    public static Paginator toPaginator(GsonResults.Page page) {
        int currentPage = page.getNumber();
        int totalResults = page.getTotalElements();
        int totalPages = page.getTotalPages();
        return new Paginator(currentPage, totalPages, totalResults);
    }

    /**
     * Results carry the channel of the current criteria field. Optional parts are set only when
     * present: index version, key facts, price indicator, finance quote and admin fees. Key fact
     * icons are resolved from the icon name. The apply helpers then each ignore a null section.
     */
    @Override
    @NotNull
    public SearchResult convert(GsonFullPageAd advert) {
        SearchResult result = new SearchResult(searchCriteria.getChannel());
        result.setAdvertId(advert.getAdvertId());
        result.setBulletPoints(advert.getBulletPoints());
        result.setBadgesList(advert.getBadgesList());
        result.setBrandNewAvailabilityLabel(advert.getBrandNewAvailabilityLabel());
        advert.getMeta();
        if (advert.getMeta() != null && advert.getMeta().getIndexVersion() != null) {
            result.setIndexVersion(advert.getMeta().getIndexVersion());
        }

        if (advert.getKeyFactsBulletPoints() != null) {
            ArrayList<SearchResult.KeyFactBulletPoint> convertedKeyFacts = new ArrayList<>();
            for (GsonFullPageAd.KeyFactBulletPoint gsonBulletPoint : advert.getKeyFactsBulletPoints()) {
                convertedKeyFacts.add(
                    new SearchResult.KeyFactBulletPoint(
                        SearchResult.KeyFactBulletPoint.Icon.Companion.fromId(gsonBulletPoint.getIconName()),
                        gsonBulletPoint.getText(),
                        gsonBulletPoint.getLink()
                    )
                );
            }
            result.setKeyFactsBulletPoints(convertedKeyFacts);
        }

        GsonFullPageAd.PriceConfidence priceConfidence = advert.getPriceConfidence();
        if (priceConfidence != null) {
            GsonFullPageAd.PriceConfidence.PriceIndicator gsonPriceIndicator = priceConfidence.getPriceIndicator();
            // A blank or missing rating leaves the price indicator unset rather than translating
            // an empty value.
            if (gsonPriceIndicator != null
                    && StringUtils.isNotBlank(gsonPriceIndicator.getRating())) {
                result.setPriceIndicator(
                        PriceIndicatorKt.translate(gsonPriceIndicator.getRating())
                );
            }
        }

        GsonFinanceData financeData = advert.getFinanceData();
        if (financeData != null) {
            result.setQuoteToDisplay(financeData.getQuoteToDisplay());
            result.setQuotePriceCurrencyToDisplay(financeData.getQuotePriceCurrencyToDisplay());
            result.setQuotePriceSuffixToDisplay(financeData.getQuotePriceSuffixToDisplay());

            // Let's only take the first paragraph on the first section, and not bother with any others.
            if (financeData.getFpaFinanceDisclaimer() != null && !financeData.getFpaFinanceDisclaimer().isEmpty()
                    && !financeData.getFpaFinanceDisclaimer().get(0).getItems().isEmpty()) {
                // Needs the first section's item list to be non-null; only its first paragraph's
                // title and body are kept.
                GsonFinanceData.DisclaimerSection.DisclaimerParagraph paragraph =
                        financeData.getFpaFinanceDisclaimer().get(0).getItems().get(0);
                result.setFinanceDisclaimerTitle(paragraph.getTitle());
                result.setFinanceDisclaimerBody(paragraph.getBody());
            }
        }

        if (advert.getAdminFees() != null) {
            result.setAdminFeesLabel(advert.getAdminFees().getLabel());
            result.setAdminFeesUrl(advert.getAdminFees().getInfoUrl());
        }

        // Order matters: applyVehicle runs after applySpecification, so a manufactured year
        // overwrites the generation-introduced year set here.
        applySpecification(result, advert.getSpecification());
        applyVehicle(result, advert.getVehicle());
        applySale(result, advert.getSale());
        applyMedia(result, advert.getMedia(), advert.isThreeSixtyAvailable());
        applyAdvertiser(result, advert.getAdvertiser());
        applyLeasing(result, advert.getLeasingListing());

        return result;
    }

    /**
     * The page keeps the collection's result list, its current page number and its channel; the
     * total count and other paginator fields are not copied.
     */
    public final SearchResultsPage toSearchResultsPage(SearchResultsCollection searchResultsCollection) {
        SearchResultsPage out = new SearchResultsPage();
        out.setSearchResults(searchResultsCollection.getSearchResults());
        out.setPageNumber(searchResultsCollection.getPaginator().getCurrentPage());
        out.setChannel(searchResultsCollection.getChannel());
        return out;
    }

    /**
     * Expects both page and embedded to be non-null; parse calls this only after it finds at least
     * one embedded result.
     */
    public final SearchResultsCollection toSearchResultsCollection(GsonSearchResults gsonSearchResults) {
        SearchResultsCollection searchResultsCollection = new SearchResultsCollection(
                gsonSearchResults.getPage().getTotalElements(),
                searchCriteria.getChannel()
        );
        searchResultsCollection.setPaginator(toPaginator(gsonSearchResults.getPage()));

        // Adverts are converted and added in response order.
        for (GsonFullPageAd result : gsonSearchResults.getEmbedded().getResults()) {
            SearchResult searchResult = convert(result);
            searchResultsCollection.addSearchResult(searchResult);
        }

        return searchResultsCollection;
    }

    /**
     * Takes the {@link GsonAdditionalResults} object and converts it into an {@link AdditionalListings} object.
     */
    public final AdditionalListings parseAdditionalListings(GsonAdditionalResults gsonAdditionalResults) {
        // A null section gives null listings; otherwise the work goes to
        // AdditionalListingsJsonParser, which receives this parser.
        if (gsonAdditionalResults != null) {
            AdditionalListingsJsonParser additionalListingsJsonParser = new AdditionalListingsJsonParser(this);
            return additionalListingsJsonParser.parseAdditionalResults(gsonAdditionalResults);
        }

        return null;
    }

    /**
     * Trade is any type equal to "Trade" ignoring case, so a null type means false. Distance
     * becomes the text of its value, or null when absent. A blank retailer id leaves the result's
     * id unset.
     */
    public final void applyAdvertiser(SearchResult result, GsonFullPageAd.Advertiser advertiser) {
        if (advertiser != null) {
            boolean isTrade = StringUtils.equalsIgnoreCase("Trade", advertiser.getType());
            result.setTrade(isTrade);
            GsonFullPageAd.Advertiser.Location location = advertiser.getLocation();
            if (location != null) {
                GsonFullPageAd.Advertiser.Location.Distance distance = location.getDistance();
                result.setDistanceFromPostcode((distance != null) ? String.valueOf(distance.getValue()) : null);
                result.setTown(location.getTown());
            }
            String retailerId = advertiser.getRetailerId();
            if (StringUtils.isNotBlank(retailerId)) {
                result.setRetailerId(retailerId);
            }
        }
    }

    public final void applyLeasing(SearchResult result, GsonLeasing gsonleasingListing) {
        if (gsonleasingListing != null) {
            LeasingListing leasingListing = new LeasingListing(
                gsonleasingListing.getInitialPaymentFormatted(),
                gsonleasingListing.getPerMonthPaymentFormatted(),
                gsonleasingListing.getDescription(),
                gsonleasingListing.getDeeplinkURI()
            );
            result.setLeasingListing(leasingListing);
        }
    }

    /**
     * Only non-blank self hrefs are kept, so the image count can be lower than the number of raw
     * images. The first kept URL becomes the master image and also stays in the thumbnail list. A
     * null or empty image list leaves count and URLs untouched.
     */
    public final void applyMedia(SearchResult result, GsonFullPageAd.Media media, Boolean isThreeSixtyAvailable) {
        if (media != null) {
            if (media.getImages() != null && media.getImages().size() > 0) {
                ArrayList<String> imageUrls = new ArrayList<>();
                for (GsonFullPageAd.Media.Image image : media.getImages()) {
                    GsonFullPageAd.Media.Image.Links link = image.getLinks();
                    if (link != null) {
                        GsonFullPageAd.Media.Image.Links.Self links = link.getSelf();
                        if (links != null) {
                            String href = links.getHref();
                            if (StringUtils.isNotBlank(href)) {
                                imageUrls.add(href);
                            }
                        }
                    }
                }
                result.setImageCount(imageUrls.size());
                if (!imageUrls.isEmpty()) {
                    result.setMasterBigImage(imageUrls.get(0));
                }
                result.setThumbnailImageUrls(imageUrls);
            }

            if (media.getVehicleVideo() != null) {
                result.setHasVideo(true);
            }

            // The 360 flag comes from the advert and is applied only when a spin exists; with no
            // spin the result keeps its default.
            if (media.getVehicleSpin() != null) {
                result.setThreeSixtyAvailable(isThreeSixtyAvailable);
            }
        }
    }

    /**
     * The price is stored as the text of the channel-specific price, or null when there is none;
     * the formatted and RRP fields are copied as given.
     */
    public final void applySale(SearchResult result, GsonFullPageAd.Sale sale) {
        if (sale != null) {
            result.setVehicleTitle(sale.getTitle());
            result.setAttentionGrabber(sale.getAttentionGrabber());
            GsonFullPageAd.Sale.Pricing pricing = sale.getPricing();
            if (pricing != null) {
                String channelPrice = pricing.getChannelSpecificPrice() != null ?
                        String.valueOf(pricing.getChannelSpecificPrice()) : null;
                result.setPrice(channelPrice);
                result.setFormattedPrice(pricing.getChannelSpecificPriceFormatted());
                result.setManufacturerRRP(pricing.getManufacturerRRP());
                result.setFormattedManufacturerRRP(pricing.getManufacturerRRPFormatted());
                result.setFormattedManufacturerRRPSaving(pricing.getManufacturerRRPSavingFormatted());
                result.setManufacturerRRPSaving(pricing.getManufacturerRRPSaving());
            }
        }
    }

    /**
     * Year here is the generation-introduced year; applyVehicle replaces it whenever the vehicle
     * has a manufactured year.
     */
    public final void applySpecification(SearchResult result, GsonSpecification specification) {
        if (specification != null) {
            result.setBodyType(specification.getRawBodyType());

            GsonSpecification.Engine gsonSpecificationEngine = specification.getEngine();
            if (gsonSpecificationEngine != null) {
                result.setEngineSize(gsonSpecificationEngine.getSizeCC());
            }

            result.setFuelType(specification.getFuel());
            result.setTransmission(specification.getTransmission());
            result.setYear(specification.getGenerationIntroducedYear());
            result.setDerivativeId(specification.getDerivativeId());
            result.setBerth(specification.getBerth());
            result.setMake(specification.getMake());
            result.setModel(specification.getModel());
            result.setVehicleCategory(specification.getVehicleCategory());
        }
    }

    /**
     * Parses the {@link InputStream} search response and returns a {@link ParsedResults}
     * which contains the search results, paginator, search criteria and any other useful data.
     */
    public ParsedResults parse(InputStream in) throws IOException, CwsErrorResponseException {
        // The whole body is read first, because an invalid-postcode reply must be caught before
        // any JSON parsing.
        String response = IOUtils.toString(in, StandardCharsets.UTF_8);

        // A body that starts with this prefix is thrown back with the whole body as the message.
        if (response.startsWith("Invalid postcode:")) {
            throw new CwsErrorResponseException(response);
        }

        // need to serialise response to object first
        GsonSearchResults searchResultsJson = gson.fromJson(response, GsonSearchResults.class);

        // Only the first listed error becomes the exception message.
        List<String> errors = searchResultsJson.getErrors();
        if (errors != null && !errors.isEmpty()) {
            throw new CwsErrorResponseException(errors.get(0));
        }

        // Must run before any conversion, since convert and isInSearchAllowed read the field being
        // replaced here.
        searchCriteria = buildSearchCriteria(searchResultsJson, searchCriteria);

        Boolean showSearchBatteryParametersSwitch = searchResultsJson.getShowBatteryParameters();
        // A missing switch counts as false.
        boolean showSearchBatteryParameters = BooleanUtils.isTrue(showSearchBatteryParametersSwitch);
        searchCriteria.setShowBatteryParameters(showSearchBatteryParameters);

        GsonResults.Embedded<GsonFullPageAd> embedded = searchResultsJson.getEmbedded();
        // An empty results list goes to the no-results branch below, so the paginator and
        // additional listings are built only when at least one advert came back.
        if (embedded != null && embedded.getResults().size() > 0) {
            GsonAdditionalResults gsonAdditionalResults = searchResultsJson.getAdditionalResults();
            AdditionalListings additionalListings = parseAdditionalListings(gsonAdditionalResults);

            SearchResultsCollection searchResultsPage = toSearchResultsCollection(searchResultsJson);
            SearchResultsPage resultsPage = toSearchResultsPage(searchResultsPage);
            addNewCarConfigBanner(resultsPage, searchResultsJson.getNewCarConfiguratorBanner());

            InSearchResult inSearchResult = null;
            // In-search data is left null on dealer searches and on tablets.
            if (isInSearchAllowed()) {
                GsonResults.AdServerRequestData adRequestData = searchResultsJson.getAdServerRequestData();
                inSearchResult = new InSearchResult(searchCriteria, searchResultsJson.getQueryLocation(), adRequestData);
            }

            return new ParsedResults(
                    searchCriteria,
                    resultsPage,
                    searchResultsPage.getPaginator(),
                    searchResultsJson.getQueryLocation(),
                    searchResultsJson.getUserLocation(),
                    additionalListings,
                    inSearchResult,
                    searchResultsJson.getSortOrderInfoTooltip(),
                    searchResultsJson.getCanSaveSearch());
        }

        // Pages with no adverts still get criteria, query and user locations and the save-search
        // flag, but no paginator or additional listings.
        ParsedResults parsedResults = new ParsedResults(searchCriteria, searchResultsJson.getQueryLocation(), searchResultsJson.getUserLocation(),
                searchResultsJson.getCanSaveSearch());
        addNewCarConfigBanner(parsedResults.getSearchResultsPage(), searchResultsJson.getNewCarConfiguratorBanner());
        return parsedResults;
    }

    /**
     * The banner a new-car search response carries goes first on its page, also on a page with no adverts.
     */
    public final void addNewCarConfigBanner(SearchResultsPage resultsPage, GsonNewCarConfiguratorBanner banner) {
        if (banner != null) {
            // Insertion at index 0 shifts every advert down one place, so the first advert sits at
            // index 1 when a banner exists.
            resultsPage.getSearchResults().add(0, NewCarConfigBanner.Companion.fromGson(banner));
        }
    }

    /**
     * A manufactured year replaces the specification's year and, with a plate, builds a key-facts
     * year such as 2019 and "69" giving "2019 (69 reg)". The reg letter is set even when the year
     * is missing. A mileage block without a value stores "", and a missing block leaves mileage
     * untouched.
     */
    public final void applyVehicle(SearchResult result, GsonFullPageAd.Vehicle vehicle) {
        if (vehicle != null) {
            result.setCondition(vehicle.getCondition());
            Integer gsonManufacturedYear = vehicle.getManufacturedYear();
            String plate = vehicle.getPlate();
            if (gsonManufacturedYear != null) {
                result.setYear(String.valueOf(gsonManufacturedYear));
                if (plate != null) {
                    result.setKeyFactsYear(gsonManufacturedYear + " (" + plate + " reg)");
                }
            }
            result.setRegLetter(vehicle.getPlate());
            result.setManufacturerApproved(vehicle.getManufacturerApproved());
            result.setFranchiseApproved(vehicle.getFranchiseApproved());
            result.setWriteOffCategory(vehicle.getInsuranceWriteOffCategory());
            GsonFullPageAd.Vehicle.Mileage mileage = vehicle.getMileage();
            if (mileage != null) {
                if (mileage.getMileage() != null) {
                    result.setMileage(String.valueOf(mileage.getMileage()));
                    String formattedMileage = AdvertUtil.getFormattedMileage(mileage.getMileage().toString());
                    // Key-facts mileage is set only when the formatter returns text, so an empty
                    // result keeps the earlier value.
                    if (!formattedMileage.isEmpty()) {
                        result.setKeyFactsMileage(formattedMileage);
                    }
                } else {
                    result.setMileage("");
                }
            }
        }
    }

    /**
     * Requires a non-null navigation route; in-search is allowed only outside dealers-near-me and
     * dealer-stock routes and not on tablets.
     */
    public final boolean isInSearchAllowed() {
        NavigationRoute route = searchCriteria.getNavigationRoute();
        return !route.isDealersNearMeSearch()
                && !route.isDealerStockSearch()
                && !searchCriteria.isTablet();
    }
}
