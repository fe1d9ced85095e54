/*
 * Turns a virtual stock advert JSON response into a VirtualStockAdvert domain object.
 * extractObject maps the JSON onto Gson model classes, and populateAdvert then copies each section
 * (derivative, specification, media, review, colours, retailers, manufacturer and tech specs) plus
 * a few top-level values into one advert held in a field. Most helpers skip their section when it
 * is null, which leaves the advert's existing values untouched. Because that advert is created
 * once per parser, each parser instance should handle only one response.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecHelper;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.domain.virtualstock.VirtualStockAdvert;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVirtualStockAdvert;

/**
 * Parse VIS advert data.
 */
public class VirtualStockAdvertJsonParser extends ResponseJsonParser<VirtualStockAdvert> {

    /**
     * Created with the parser and reused by every extractObject call. A second call overwrites
     * only the fields its JSON supplies, so values from an earlier response can remain.
     */
    private VirtualStockAdvert advert = new VirtualStockAdvert();

    @Override
    public VirtualStockAdvert extractObject(JsonObject jsonParent) {
        GsonVirtualStockAdvert gsonVirtualStockAdvert = extractFromJson(GsonVirtualStockAdvert.class, jsonParent);
        populateAdvert(gsonVirtualStockAdvert);
        // Returns the shared field rather than a new object, so callers hold the same advert this
        // parser keeps filling.
        return advert;
    }

    /**
     * Populate the domain objects from the GSON objects.
     *
     * @param gsonAdvert the parsed GSON advert
     */
    private void populateAdvert(GsonVirtualStockAdvert gsonAdvert) {
        // The derivative is read without a null check here and in four later calls, so the JSON
        // must contain one. Specification, media and review may be null because their helpers
        // check for it.
        populateDerivative(gsonAdvert.getDerivative());
        populateSpecification(gsonAdvert.getDerivative().getSpecification());
        populateMedia(gsonAdvert.getDerivative().getMedia());
        populateReview(gsonAdvert.getDerivative().getReview());
        populateColours(gsonAdvert.getAvailableColours(), gsonAdvert.isShowOtherColour());
        populateRetailers(gsonAdvert.getRetailers());
        populateManufacturer(gsonAdvert.getNewVehicleManufacturer());
        populateTechSpecData(gsonAdvert.getTechSpec(), gsonAdvert.getDerivative().getSpecification());
        // The remaining top-level values are copied without checks.
        advert.setAdditionalExtras(gsonAdvert.getAdditionalExtras());
        advert.setPriceTooltipText(gsonAdvert.getPriceTooltipText());
        advert.setQueryLocation(gsonAdvert.getQueryLocation());
        advert.setPagePingRepeatSeconds(gsonAdvert.getPagePingRepeatSeconds());
    }

    /**
     * Runs only when tech specs are present. Rear passenger leg room is always left out by passing
     * false and null to TechSpecHelper. Boot size comes from the luggage capacity with the seats
     * up.
     */
    public void populateTechSpecData(final GsonFullPageAd.TechSpec techSpec, final GsonSpecification specification) {
        if (techSpec != null) {

            boolean includeRearPassengerLegRoom = false;
            String rearPassengerLegRoom = null;
            final ArrayList<TechSpecSection> techSpecSections = TechSpecHelper.populateTechSpecs(techSpec,
                    specification, includeRearPassengerLegRoom, rearPassengerLegRoom);

            advert.setTechSpecs(techSpecSections);
            advert.setBootSize(techSpec.getLuggageCapacitySeatsUp());
            advert.setZeroToSixty(techSpec.getZeroToSixtyMph());
        }
    }

    /**
     * A missing manufacturer leaves the description and logo URL unset.
     */
    private void populateManufacturer(GsonVirtualStockAdvert.NewVehicleManufacturer manufacturer) {
        if (manufacturer != null) {
            advert.setManufacturerDescription(manufacturer.getDescription());
            advert.setOemLogoUrl(manufacturer.getOemLogo());
        }
    }

    /**
     * Always sets a list, empty when retailers is null, so this method never gives the advert null
     * retailers. DealerListJsonParser converts each dealer, and input order is kept.
     */
    private void populateRetailers(List<GsonDealer> retailers) {
        List<DealerContactDetails> dealerContactDetailsList = new ArrayList<DealerContactDetails>();
        final DealerListJsonParser dealerListJsonParser = new DealerListJsonParser();
        if (retailers != null) {
            for (GsonDealer gsonDealer : retailers) {
                final DealerContactDetails dealerContactDetails = dealerListJsonParser.getDealerContactDetails(gsonDealer);
                dealerContactDetailsList.add(dealerContactDetails);
            }
        }

        advert.setRetailers(dealerContactDetailsList);
    }

    private void populateColours(List<GsonVirtualStockAdvert.AvailableColours> availableColours, boolean isShowOtherColour) {
        // A null or empty list leaves both the colours and the show-other-colour flag unset, so
        // the flag is copied only alongside at least one colour.
        if (availableColours != null && availableColours.size() > 0) {
            List<VirtualStockAdvert.Colour> colourList = new ArrayList<VirtualStockAdvert.Colour>();
            for (GsonVirtualStockAdvert.AvailableColours colour : availableColours) {
                VirtualStockAdvert.Colour c = new VirtualStockAdvert.Colour();
                c.setColourName(colour.getName());

                // The background colour fills the circle and the foreground colour fills the tick.
                // Each entry needs both colour objects, since they are dereferenced without
                // checks.
                c.setCircleRed(colour.getBackGroundColour().getRed());
                c.setCircleGreen(colour.getBackGroundColour().getGreen());
                c.setCircleBlue(colour.getBackGroundColour().getBlue());

                c.setTickRed(colour.getForegroundColour().getRed());
                c.setTickBlue(colour.getForegroundColour().getBlue());
                c.setTickGreen(colour.getForegroundColour().getGreen());

                colourList.add(c);
            }
            advert.setColours(colourList);
            advert.setShowOtherColour(isShowOtherColour);
        }
    }

    private void populateDerivative(GsonVirtualStockAdvert.Derivative derivative) {
        advert.setName(derivative.getName());

        advert.setMake(derivative.getMake());
        advert.setModel(derivative.getModel());
        advert.setModelFamily(derivative.getModelFamily());
        advert.setPrice(derivative.getPrice());
    }

    private void populateReview(GsonVirtualStockAdvert.Derivative.Review review) {
        if (review != null) {
            GsonVirtualStockAdvert.Derivative.Review.ExpertReviewSummary expertReviewSummary = review.getExpertReviewSummary();
            // The expert rating is set whenever the summary exists, but the review URL only when
            // the links and the expert review entry are both present. The owner summary is handled
            // on its own.
            if (expertReviewSummary != null) {
                advert.setExpertReviewRating(expertReviewSummary.getRating());
                GsonVirtualStockAdvert.Derivative.Review.ExpertReviewSummary.Links links = expertReviewSummary.getLinks();
                if (links != null) {
                    GsonVirtualStockAdvert.Derivative.Review.ExpertReviewSummary.Links.ExpertReview expertReview = links.getExpertReview();
                    if (expertReview != null) {
                        advert.setExpertReviewUrl(expertReview.getHref());
                    }
                }
            }
            GsonVirtualStockAdvert.Derivative.Review.OwnerReviewsSummary ownerReviewSummary = review.getOwnerReviewsSummary();
            if (ownerReviewSummary != null) {
                advert.setOwnerReviewsRating(ownerReviewSummary.getAggregatedRating());
                advert.setOwnerReviewCount(ownerReviewSummary.getCountOfReviews());
            }
        }
    }

    private void populateMedia(GsonVirtualStockAdvert.Derivative.Media media) {
        if (media != null) {
            List<GsonVirtualStockAdvert.Derivative.Media.Image> images = media.getImages();
            // Only the first image's secure href is used. When media is present, its image list
            // must be non-null, because isEmpty is called on it directly.
            if (!images.isEmpty()) {
                GsonVirtualStockAdvert.Derivative.Media.Image.Secure secure = images.get(0).getSecure();
                if (secure != null) {
                    advert.setImageUrl(secure.getHref());
                }
            }
        }
    }

    private void populateSpecification(GsonSpecification specification) {
        if (specification != null) {
            advert.setVehicleCategory(specification.getVehicleCategory());
            advert.setGeneration(specification.getGeneration());
            advert.setGenerationId(specification.getGenerationId());
            advert.setDerivative(specification.getDerivative());
            advert.setBodyType(specification.getRawBodyType());
            advert.setTransmission(specification.getTransmission());
            advert.setFuel(specification.getFuel());

            GsonSpecification.Engine engine = specification.getEngine();
            // Engine power and its unit need a power block; the size values are copied for any
            // engine.
            if (engine != null) {
                GsonSpecification.Engine.Power power = engine.getPower();
                if (power != null) {
                    advert.setEnginePower(power.getEnginePower());
                    advert.setEnginePowerUnit(power.getUnit());
                }
                advert.setSizeCC(engine.getSizeCC());
                advert.setSizeLitres(engine.getSizeLitres());

                // Fuel consumption is read inside the engine check, so it is copied only when an
                // engine block is also present.
                GsonSpecification.FuelConsumption fuelConsumption = specification.getFuelConsumption();
                if (fuelConsumption != null) {
                    advert.setCombinedFuelConsumption(fuelConsumption.getCombined());
                    advert.setCombinedFuelConsumptionUnit(fuelConsumption.getUnit());
                }
            }

            advert.setDoors(specification.getDoors());
            advert.setSeats(specification.getSeats());
            advert.setInsuranceGroup(specification.getInsuranceGroup());

            GsonSpecification.AnnualTax annualTax = specification.getAnnualTax();
            // The standard rate, first-year rate and unit are copied together, and only when the
            // tax block exists.
            if (annualTax != null) {
                advert.setAnnualTaxRate(annualTax.getStandardRate());
                advert.setFirstYearTaxRate(annualTax.getFirstYearRate());
                advert.setAnnualTaxRateUnit(annualTax.getUnit());
            }

            GsonSpecification.Co2Emissions co2Emissions = specification.getCo2Emissions();
            if (co2Emissions != null) {
                advert.setCo2Emissions(co2Emissions.getCo2Emission());
                advert.setCo2EmissionsUnit(co2Emissions.getUnit());
            }

            GsonSpecification.DateDerivativeIntroduced dateDerIntr = specification.getDateDerivativeIntroduced();
            if (dateDerIntr != null) {
                // StringUtils.length returns 0 for null, so a missing date is skipped. Only
                // strings longer than four characters are copied, cut to their first four, e.g.
                // "2015-03-01T00:00:00Z" becomes "2015". A value of exactly "2015" is not copied.
                if (StringUtils.length(dateDerIntr.getUtc()) > 4) {
                    advert.setDateDerivativeIntroduced(dateDerIntr.getUtc().substring(0, 4));
                }
            }
        }

    }
}
