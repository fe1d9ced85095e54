/*
 * Orders ComparableVehicle entries by the GarageVehicleSortOption chosen at construction. On a
 * tie, each per-field comparison falls back to date added, newest first. compare then falls back
 * to a fixed chain of make and model, body type, price and date, so vehicles equal on the chosen
 * key are still ordered.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage.compare;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.lang3.ObjectUtils;

import uk.co.zalbezo.androidconsumersearch.domain.garage.GarageVehicleSortOption;

public class ComparableVehicleComparator implements Comparator<ComparableVehicle>, Serializable {

    private static final long serialVersionUID = 3680210725268703895L;

    private GarageVehicleSortOption sortOption;

    public ComparableVehicleComparator(GarageVehicleSortOption option) {
        this.sortOption = option;
    }

    private int compareBodyType(ComparableVehicle o1, ComparableVehicle o2) {

        // The true flag puts null body types after set ones.
        int result = ObjectUtils.compare(o1.getBodyType(), o2.getBodyType(), true);
        result = result == 0 ? compareMostRecent(o1, o2) : result;
        return result;
    }

    private int compareMakeModel(ComparableVehicle o1, ComparableVehicle o2) {

        // A null make or model sorts before set values, unlike body type and price.
        int result = ObjectUtils.compare(o1.getMake(), o2.getMake());

        if (result == 0) {
            result = ObjectUtils.compare(o1.getModel(), o2.getModel());
        }

        result = result == 0 ? compareMostRecent(o1, o2) : result;
        return result;
    }

    private int compareMileage(ComparableVehicle o1, ComparableVehicle o2) {

        // Null mileage counts as 0; a blank or non-numeric mileage string sorts last.
        int result = ObjectUtils.compare(
                o1.getMileage() != null ? parseInteger(o1.getMileage()) : Integer.valueOf(0),
                o2.getMileage() != null ? parseInteger(o2.getMileage()) : Integer.valueOf(0),
                true);

        result = result == 0 ? compareMostRecent(o1, o2) : result;
        return result;
    }


    private int compareMostRecent(ComparableVehicle o1, ComparableVehicle o2) {
        // The arguments are swapped so the latest date added comes first; a null date sorts last.
        return ObjectUtils.compare(o2.getDateAdded(), o1.getDateAdded());
    }

    /**
     * Returns null rather than throwing, so unparseable strings are placed by ObjectUtils' null
     * ordering.
     */
    private static Integer parseInteger(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int comparePrice(ComparableVehicle o1, ComparableVehicle o2) {
        // A price that is not an integer sorts after integer prices; two such prices count as
        // equal, so ordering drops to date added.
        int result = ObjectUtils.compare(parseInteger(o1.getPrice()), parseInteger(o2.getPrice()), true);

        result = result == 0 ? compareMostRecent(o1, o2) : result;
        return result;
    }

    @Override
    public int compare(ComparableVehicle o1, ComparableVehicle o2) {

        int result = 0;

        switch (sortOption) {
            case RECENTLY_ADDED:
                result = compareMostRecent(o1, o2);
                break;
            case MAKE_MODEL:
                result = compareMakeModel(o1, o2);
                break;
            case BODY_TYPE:
            // TYPE, offered for bikes, reuses the body type comparison.
            case TYPE:
                result = compareBodyType(o1, o2);
                break;
            case PRICE_ASC:
                result = comparePrice(o1, o2);
                break;
            case PRICE_DESC:
                // Swapping the arguments reverses the whole price comparison, so non-integer
                // prices come first and equal prices are ordered oldest first.
                result = comparePrice(o2, o1);
                break;
            case MILEAGE:
                result = compareMileage(o1, o2);
                break;
        }

        // Only reached when the chosen comparison, including its date fallback, returns 0.
        result = result == 0 ? defaultComparison(o1, o2) : result;

        return result;
    }

    private int defaultComparison(ComparableVehicle o1, ComparableVehicle o2) {

        // compareMakeModel returns 0 only when make, model and date added all match, so the later
        // steps only decide among vehicles equal on all three.
        int result = compareMakeModel(o1, o2);

        if (result == 0) {
            result = compareBodyType(o1, o2);

            if (result == 0) {
                result = comparePrice(o1, o2);

                if (result == 0) {
                    result = compareMostRecent(o1, o2);
                }
            }
        }

        return result;
    }
}
