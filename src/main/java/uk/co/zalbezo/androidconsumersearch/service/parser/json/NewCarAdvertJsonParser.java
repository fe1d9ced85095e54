/*
 * Maps a new-car advert JSON response onto a NewCarAdvert. extractObject converts the JSON into a
 * GsonNewCarAdvert, and populateAdvert passes each section to a helper that copies it onto the
 * shared advert field. Every helper except populateDerivative tolerates a null section: it skips
 * it, or, for retailers, stores an empty list. The advert is created once per parser instance, so
 * a second extractObject call writes into the same object. Fields that the second response lacks
 * then keep the values from the first.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecHelper;
import uk.co.zalbezo.androidconsumersearch.domain.newcar.NewCarAdvert;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarAdvert;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification;

public class NewCarAdvertJsonParser extends ResponseJsonParser<NewCarAdvert> {
    /**
     * This is the single target that every populate method writes into; extractObject returns this
     * same instance rather than a copy.
     */
    public NewCarAdvert advert = new NewCarAdvert();

    @Override
    public NewCarAdvert extractObject(JsonObject jsonObject) {
        populateAdvert(extractFromJson(GsonNewCarAdvert.class, jsonObject));
        return this.advert;
    }

    public final void populateAdvert(GsonNewCarAdvert gsonNewCarAdvert) {
        // The derivative is required: if it is null, populateDerivative throws a
        // NullPointerException before any field of the advert is set. Later lines read the same
        // derivative again for its specification, media and review.
        populateDerivative(gsonNewCarAdvert.getDerivative());
        populateSpecification(gsonNewCarAdvert.getDerivative().getSpecification());
        populateMedia(gsonNewCarAdvert.getDerivative().getMedia());
        populateReviews(gsonNewCarAdvert.getDerivative().getReview());
        populateColours(gsonNewCarAdvert.getAvailableColours(), gsonNewCarAdvert.isShowOtherColour());
        populateRetailers(gsonNewCarAdvert.getRetailers());
        populateManufacturer(gsonNewCarAdvert.getNewVehicleManufacturer());
        // Tech specs are built from both the tech spec block and the derivative's specification,
        // so both are passed along.
        populateTechSpecData(gsonNewCarAdvert.getTechSpec(), gsonNewCarAdvert.getDerivative().getSpecification());
        // These top-level values are copied as they are, with no null checks, so a missing value
        // overwrites any earlier one with null or a default.
        this.advert.setAdditionalExtras(gsonNewCarAdvert.getAdditionalExtras());
        this.advert.setPriceTooltipText(gsonNewCarAdvert.getPriceTooltipText());
        this.advert.setQueryLocation(gsonNewCarAdvert.getQueryLocation());
        this.advert.setPagePingRepeatSeconds(gsonNewCarAdvert.getPagePingRepeatSeconds());
    }

    public final void populateDerivative(GsonNewCarAdvert.Derivative derivative) {
        this.advert.setName(derivative.getName());
        this.advert.setMake(derivative.getMake());
        this.advert.setModel(derivative.getModel());
        this.advert.setModelFamily(derivative.getModelFamily());
        this.advert.setPrice(derivative.getPrice());
    }

    public final void populateColours(List<GsonNewCarAdvert.AvailableColours> availableColours, boolean isShowOtherColour) {
        // A null or empty list leaves both the colours and the show-other-colour flag untouched.
        // The flag is therefore only recorded when at least one colour exists.
        if (availableColours != null && availableColours.size() > 0) {
            NewCarAdvert.Colour colour;
            ArrayList colourList = new ArrayList();
            for (GsonNewCarAdvert.AvailableColours availableColour : availableColours) {
                // Each colour takes its circle RGB from the background colour and its tick RGB
                // from the foreground colour; both must be present, or this throws a
                // NullPointerException.
                colour = new NewCarAdvert.Colour();
                colour.setColourName(availableColour.getName());
                colour.setCircleRed(availableColour.getBackGroundColour().getRed());
                colour.setCircleGreen(availableColour.getBackGroundColour().getGreen());
                colour.setCircleBlue(availableColour.getBackGroundColour().getBlue());
                colour.setTickRed(availableColour.getForegroundColour().getRed());
                colour.setTickBlue(availableColour.getForegroundColour().getBlue());
                colour.setTickGreen(availableColour.getForegroundColour().getGreen());
                colourList.add(colour);
            }
            this.advert.setColours(colourList);
            this.advert.setShowOtherColour(isShowOtherColour);
        }
    }

    public final void populateManufacturer(GsonNewCarAdvert.NewVehicleManufacturer newVehicleManufacturer) {
        // An absent manufacturer leaves the description and logo URL unset.
        if (newVehicleManufacturer != null) {
            this.advert.setManufacturerDescription(newVehicleManufacturer.getDescription());
            this.advert.setOemLogoUrl(newVehicleManufacturer.getOemLogo());
        }
    }

    public final void populateMedia(GsonNewCarAdvert.Derivative.Media media) {
        if (media != null) {
            List<GsonNewCarAdvert.Derivative.Media.Image> images = media.getImages();
            // Only the first image is used, and its secure href becomes the advert image; the
            // images list itself must be non-null. A first image without a secure entry leaves the
            // URL unset.
            if (!images.isEmpty()) {
                GsonNewCarAdvert.Derivative.Media.Image.Secure secure = images.get(0).getSecure();
                if (secure != null) {
                    this.advert.setImageUrl(secure.getHref());
                }
            }
        }
    }

    public final void populateRetailers(List<GsonDealer> retailers) {
        // A list is always stored, empty when retailers is null, and it replaces any earlier list.
        // One DealerListJsonParser converts every dealer in order.
        ArrayList dealerContactDetailsList = new ArrayList();
        DealerListJsonParser dealerListJsonParser = new DealerListJsonParser();
        if (retailers != null) {
            for (GsonDealer gsonDealer : retailers) {
                dealerContactDetailsList.add(dealerListJsonParser.getDealerContactDetails(gsonDealer));
            }
        }
        this.advert.setRetailers(dealerContactDetailsList);
    }

    public final void populateReviews(GsonNewCarAdvert.Derivative.Review review) {
        if (review != null) {
            GsonNewCarAdvert.Derivative.Review.ExpertReviewSummary expertReviewSummary = review.getExpertReviewSummary();
            // The expert rating is stored even when links or the review link are missing; the
            // review URL is set only when the full chain is present.
            if (expertReviewSummary != null) {
                this.advert.setExpertReviewRating(expertReviewSummary.getRating());
                GsonNewCarAdvert.Derivative.Review.ExpertReviewSummary.Links links = expertReviewSummary.getLinks();
                if (links != null) {
                    GsonNewCarAdvert.Derivative.Review.ExpertReviewSummary.Links.ExpertReview expertReview = links.getExpertReview();
                    if (expertReview != null) {
                        this.advert.setExpertReviewUrl(expertReview.getHref());
                    }
                }
            }
            // Owner review figures are handled independently of the expert summary, so either one
            // can be filled without the other.
            GsonNewCarAdvert.Derivative.Review.OwnerReviewsSummary ownerReviewsSummary = review.getOwnerReviewsSummary();
            if (ownerReviewsSummary != null) {
                this.advert.setOwnerReviewsRating(ownerReviewsSummary.getAggregatedRating());
                this.advert.setOwnerReviewCount(ownerReviewsSummary.getCountOfReviews());
            }
        }
    }

    public final void populateSpecification(GsonSpecification gsonSpecification) {
        if (gsonSpecification != null) {
            this.advert.setVehicleCategory(gsonSpecification.getVehicleCategory());
            this.advert.setGeneration(gsonSpecification.getGeneration());
            this.advert.setGenerationId(gsonSpecification.getGenerationId());
            this.advert.setDerivative(gsonSpecification.getDerivative());
            this.advert.setBodyType(gsonSpecification.getRawBodyType());
            this.advert.setTransmission(gsonSpecification.getTransmission());
            this.advert.setFuel(gsonSpecification.getFuel());
            GsonSpecification.Engine engine = gsonSpecification.getEngine();
            GsonSpecification.Engine.Power power;
            // Fuel consumption is read only inside the engine check, so a specification without an
            // engine skips it even when consumption data exists. Missing power still lets the
            // engine size fields be copied.
            if (engine != null) {
                power = engine.getPower();
                if (power != null) {
                    this.advert.setEnginePower(power.getEnginePower());
                    this.advert.setEnginePowerUnit(power.getUnit());
                }
                this.advert.setSizeCC(engine.getSizeCC());
                this.advert.setSizeLitres(engine.getSizeLitres());
                GsonSpecification.FuelConsumption fuelConsumption = gsonSpecification.getFuelConsumption();
                if (fuelConsumption != null) {
                    this.advert.setCombinedFuelConsumption(fuelConsumption.getCombined());
                    this.advert.setCombinedFuelConsumptionUnit(fuelConsumption.getUnit());
                }
            }
            // Doors, seats and insurance group are copied whenever the specification exists,
            // whatever the engine data holds.
            this.advert.setDoors(gsonSpecification.getDoors());
            this.advert.setSeats(gsonSpecification.getSeats());
            this.advert.setInsuranceGroup(gsonSpecification.getInsuranceGroup());
            GsonSpecification.AnnualTax annualTax = gsonSpecification.getAnnualTax();
            if (annualTax != null) {
                this.advert.setAnnualTaxRate(annualTax.getStandardRate());
                this.advert.setFirstYearTaxRate(annualTax.getFirstYearRate());
                this.advert.setAnnualTaxRateUnit(annualTax.getUnit());
            }
            GsonSpecification.Co2Emissions co2Emissions = gsonSpecification.getCo2Emissions();
            if (co2Emissions != null) {
                this.advert.setCo2Emissions(co2Emissions.getCo2Emission());
                this.advert.setCo2EmissionsUnit(co2Emissions.getUnit());
            }
            GsonSpecification.DateDerivativeIntroduced dateDerivativeIntroduced = gsonSpecification.getDateDerivativeIntroduced();
            // Only the year part of the UTC date is kept
            if (dateDerivativeIntroduced != null && StringUtils.length(dateDerivativeIntroduced.getUtc()) > 4) {
                this.advert.setDateDerivativeIntroduced(dateDerivativeIntroduced.getUtc().substring(0, 4));
            }
        }
    }

    public void populateTechSpecData(GsonFullPageAd.TechSpec techSpec, GsonSpecification gsonSpecification) {
        if (techSpec != null) {
            // The boot size and 0-60 figures come from the same block and are set only when the
            // tech spec exists, together with the built list.
            ArrayList techSpecs = TechSpecHelper.populateTechSpecs(techSpec, gsonSpecification, false, null);
            this.advert.setTechSpecs(techSpecs);
            this.advert.setBootSize(techSpec.getLuggageCapacitySeatsUp());
            this.advert.setZeroToSixty(techSpec.getZeroToSixtyMph());
        }
    }
}
