/*
 * Turns a parsed ad's spec data into the ordered list of sections shown for a vehicle.
 * populateTechSpecs makes a fresh TechSpecsFactory, feeds it one call per spec row and one per
 * feature list, then asks it for the sections. The order of the spec calls becomes the row order
 * within each spec section, while the factory sorts feature lists later. Several rows are added
 * only for used cars, and the corrected specification, when present, supplies CO2 and annual tax.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

import static uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.DimensionsSpec.*;
import static uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.PerformanceSpec.*;
import static uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.VehicleSpec.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSpecification;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

@SuppressWarnings("rawtypes")
public class TechSpecHelper {

    /**
     * Wraps each string as a detail-less entry, keeping order and duplicates; a null list gives
     * null rather than an empty list, and a null string inside becomes an entry with a null value.
     */
    public static List toTechSpecEntries(List<String> values) {
        if (values == null) {
            return null;
        }
        List<TechSpecEntry> entries = new ArrayList<>();
        for (String value : values) {
            entries.add(new TechSpecEntry(value));
        }
        return entries;
    }

    /**
     * Appends the unit to non-blank text, e.g. "120" becomes "120 g/km"; null, empty or
     * whitespace-only input is returned as it came.
     */
    public static String formatCo2Emission(String co2) {
        if(StringUtils.isNotBlank(co2)) {
            co2 = co2 + " g/km";
        }

        return co2;
    }

    public static String formatPoundAmount(String annualTaxAmount) {
        if(StringUtils.isNotBlank(annualTaxAmount)) {
            // Keeps only the part before the first dot and prefixes a pound sign, so "145.50"
            // becomes "£145" (pence are dropped, not rounded) and "20" becomes "£20"; blank input
            // is returned unchanged.
            annualTaxAmount = "£" + annualTaxAmount.split("\\.")[0];
        }
        return annualTaxAmount;
    }

    /**
     * gsonSpecs is dereferenced for every row, so it must not be null; correctedSpecs may be null
     * and then only the CO2 and annual tax rows are missing. Spec rows are added even when their
     * value is null, and isUsedCar false leaves out engine size, gearbox, doors, seats, annual
     * tax, insurance, combined consumption, 0-60 and seats-up luggage.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<TechSpecSection> populateTechSpecs(GsonFullPageAd.TechSpec gsonSpecs, GsonSpecification correctedSpecs, boolean isUsedCar, String forecourtDate) {

        // A new factory per call, so the sections from separate calls never share lists.
        TechSpecsFactory factory = new TechSpecsFactory();

        factory.addVehicleSpec(BODY_STYLE, gsonSpecs.getBodyStyle());
        if (isUsedCar) {
            factory.addVehicleSpec(ENGINE_SIZE, gsonSpecs.getEngineSize());
        }
        factory.addVehicleSpec(FUEL_TYPE, gsonSpecs.getFuelType());
        if (isUsedCar) {
            factory.addVehicleSpec(TRANSMISSION, gsonSpecs.getTransmission());
        }
        if(isUsedCar) {
            factory.addVehicleSpec(NUM_DOORS, gsonSpecs.getNumberOfDoors());
        }
        if (isUsedCar) {
            factory.addVehicleSpec(NUM_SEATS, gsonSpecs.getNumberOfSeats());
        }
        factory.addVehicleSpec(WHEEL_DRIVE, gsonSpecs.getDriveTrain());

        // CO2 needs only the corrected specification, so it appears for new and used cars alike; a
        // null emission string passes through formatCo2Emission unchanged and still yields a row.
        if(null != correctedSpecs) {
            GsonSpecification.Co2Emissions co2Emissions = correctedSpecs.getCo2Emissions();
            if (null != co2Emissions) {
                factory.addVehicleSpec(CO2, formatCo2Emission(co2Emissions.getCo2Emission()));
            }
        }

        if(null != correctedSpecs && isUsedCar) {
            GsonSpecification.AnnualTax annualTax = correctedSpecs.getAnnualTax();

            if(null != annualTax) {
                // Both dates are parsed with the same request format; if either comes back null
                // the disclaimer stays off.
                Date disclaimerShowUntilDate = ATDateUtilsKt.getDate("2017-03-31", ATDateUtilsKt.getREQUEST_DATE_FORMAT());
                Date forecourtCarAddedToSpinDate = ATDateUtilsKt.getDate(forecourtDate, ATDateUtilsKt.getREQUEST_DATE_FORMAT());
                boolean shouldDisplayDisclaimer = false;

                if(disclaimerShowUntilDate != null && forecourtCarAddedToSpinDate !=null) {
                    // Date.after is strict, so a forecourt date equal to the cutoff gives no
                    // disclaimer; only a later date turns it on.
                    shouldDisplayDisclaimer = forecourtCarAddedToSpinDate.after(disclaimerShowUntilDate);

                }

                // Only this row carries the disclaimer flag, passed through the three-argument
                // addVehicleSpec.
                factory.addVehicleSpec(ANNUAL_TAX, formatPoundAmount(annualTax.getStandardRate()), shouldDisplayDisclaimer);
            }

        }
        factory.addVehicleSpec(WARRANTY_MILES, gsonSpecs.getWarrantyMiles());
        factory.addVehicleSpec(WARRANTY_YEARS, gsonSpecs.getWarrantyYears());
        if(isUsedCar) {
            factory.addVehicleSpec(INSURANCE, gsonSpecs.getInsuranceGroup());
        }
        factory.addVehicleSpec(GUARANTEE_CORROSION, gsonSpecs.getCorrosionGuarantee());
        factory.addVehicleSpec(GUARANTEE_PAINTWORK, gsonSpecs.getPaintWorkGuarantee());

        factory.addPerformanceSpec(FUEL_CONSUMP_URBAN, gsonSpecs.getFuelConsumptionUrban());
        factory.addPerformanceSpec(FUEL_CONSUMP_EXTRA_URBAN, gsonSpecs.getFuelConsumptionExtraUrban());
        if(isUsedCar) {
            factory.addPerformanceSpec(FUEL_CONSUMP_COMBINED, gsonSpecs.getFuelConsumptionCombined());
        }
        if(isUsedCar) {
            factory.addPerformanceSpec(ZERO_SIXTY, gsonSpecs.getZeroToSixtyMph());
        }
        factory.addPerformanceSpec(TOP_SPEED, gsonSpecs.getTopSpeed());
        factory.addPerformanceSpec(CYLINDERS, gsonSpecs.getCylinders());
        factory.addPerformanceSpec(NUM_VALVES, gsonSpecs.getValves());
        factory.addPerformanceSpec(ENGINE_POWER, gsonSpecs.getEnginePower());
        factory.addPerformanceSpec(ENGINE_TORQUE, gsonSpecs.getEngineTorque());

        factory.addDimensionsSpec(HEIGHT, gsonSpecs.getVehicleHeight());
        factory.addDimensionsSpec(HEIGHT_INC_RAILS, gsonSpecs.getVehicleHeightInclRoofRails());
        factory.addDimensionsSpec(LENGTH, gsonSpecs.getVehicleLength());
        factory.addDimensionsSpec(WHEELBASE, gsonSpecs.getWheelbase());
        factory.addDimensionsSpec(WIDTH, gsonSpecs.getVehicleWidth());
        factory.addDimensionsSpec(WIDTH_INC_MIRRORS, gsonSpecs.getVehicleWidthInclMirrors());

        factory.addDimensionsSpec(FUEL_TANK, gsonSpecs.getFuelTankCapacity());
        factory.addDimensionsSpec(GROSS_WEIGHT, gsonSpecs.getGrossVehicleWeight());
        if(isUsedCar) {
            factory.addDimensionsSpec(LUGGAGE_CAP_SEATS_UP, gsonSpecs.getLuggageCapacitySeatsUp());
        }
        factory.addDimensionsSpec(LUGGAGE_CAP_SEATS_DOWN, gsonSpecs.getLuggageCapacitySeatsDown());
        factory.addDimensionsSpec(MAX_LOADING_WEIGHT, gsonSpecs.getMaxLoadingWeight());
        factory.addDimensionsSpec(MAX_ROOF_LOAD, gsonSpecs.getMaxRoofLoad());
        factory.addDimensionsSpec(MIN_KERB_WEIGHT, gsonSpecs.getMinimumKerbWeight());
        factory.addDimensionsSpec(TURNING_CIRCLE, gsonSpecs.getTurningCircle());

        // Standard and default lists for a group land in the same section one after the other and
        // are then sorted together by value, so their origin is lost and repeats are not removed.
        factory.addInteriorFeatures(toTechSpecEntries(gsonSpecs.getStandardInteriorFeatures()));
        factory.addInteriorFeatures(toTechSpecEntries(gsonSpecs.getDefaultInteriorFeatures()));

        factory.addExteriorFeatures(toTechSpecEntries(gsonSpecs.getStandardExteriorFeatures()));
        factory.addExteriorFeatures(toTechSpecEntries(gsonSpecs.getDefaultExteriorFeatures()));

        // Safety and security take only a standard list.
        factory.addSafetySpecs(toTechSpecEntries(gsonSpecs.getStandardSafety()));

        factory.addDriverConvenienceFeatures(toTechSpecEntries(gsonSpecs.getStandardDriverConvenience()));
        factory.addDriverConvenienceFeatures(toTechSpecEntries(gsonSpecs.getDefaultDriverConvenience()));

        factory.addEntertainmentFeatures(toTechSpecEntries(gsonSpecs.getStandardEntertainment()));
        factory.addEntertainmentFeatures(toTechSpecEntries(gsonSpecs.getDefaultEntertainment()));

        factory.addSecurityFeatures(toTechSpecEntries(gsonSpecs.getStandardSecurity()));

        factory.addPacksFeatures(toTechSpecEntries(gsonSpecs.getStandardPacks()));
        factory.addPacksFeatures(toTechSpecEntries(gsonSpecs.getDefaultPacks()));

        factory.addTechnicalFeatures(toTechSpecEntries(gsonSpecs.getStandardTechnical()));
        factory.addTechnicalFeatures(toTechSpecEntries(gsonSpecs.getDefaultTechnical()));

        factory.addWheelsFeatures(toTechSpecEntries(gsonSpecs.getStandardWheels()));
        factory.addWheelsFeatures(toTechSpecEntries(gsonSpecs.getDefaultWheels()));

        // Sections come back in the factory's Group order, not in the order of these calls.
        return factory.getTechSpecs();
    }
}
