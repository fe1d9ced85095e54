/*
 * Lists the ways saved garage vehicles can be sorted, and each constant carries a display label
 * returned by getName. create turns a stored constant name back into an option, falling back to
 * RECENTLY_ADDED. The static getters hand out the subset of options offered for each vehicle kind,
 * and ComparableVehicleComparator switches on these constants to order vehicles.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption;

public enum GarageVehicleSortOption implements SortOption {

    RECENTLY_ADDED("Most recent"), MAKE_MODEL("Make / Model"),
    BODY_TYPE("Body type"), TYPE("Type"), PRICE_ASC("Price - low to high"), PRICE_DESC(
            "Price - high to low"), MILEAGE("Mileage");

    /**
     * Car choices offer BODY_TYPE but not TYPE; the bike list below swaps the two.
     */
    private static GarageVehicleSortOption[] savedCarSortOptions = new GarageVehicleSortOption[] {
            GarageVehicleSortOption.RECENTLY_ADDED,
            GarageVehicleSortOption.MAKE_MODEL,
            GarageVehicleSortOption.BODY_TYPE,
            GarageVehicleSortOption.PRICE_ASC,
            GarageVehicleSortOption.PRICE_DESC,
            GarageVehicleSortOption.MILEAGE
    };

    private static GarageVehicleSortOption[] savedBikeSortOptions = new GarageVehicleSortOption[] {
            GarageVehicleSortOption.RECENTLY_ADDED,
            GarageVehicleSortOption.MAKE_MODEL,
            GarageVehicleSortOption.TYPE,
            GarageVehicleSortOption.PRICE_ASC,
            GarageVehicleSortOption.PRICE_DESC,
            GarageVehicleSortOption.MILEAGE
    };

    private String name;

    private GarageVehicleSortOption(String name) {
        this.name = name;
    }

    /**
     * Matches the exact constant name, not the label, so "PRICE_ASC" gives PRICE_ASC, while "Price
     * - low to high", null or blank gives RECENTLY_ADDED.
     */
    public static GarageVehicleSortOption create(String sortOption) {

        GarageVehicleSortOption option = RECENTLY_ADDED;

        if (StringUtils.isNotBlank(sortOption)) {
            try {
                option = GarageVehicleSortOption.valueOf(sortOption);
            } catch (IllegalArgumentException e) {
                // default to recently added
            }
        }

        return option;
    }

    public static GarageVehicleSortOption[] getSavedBikeSortOptions() {
        // Returns a copy, so a caller reordering its array cannot change the shared list.
        return Arrays.copyOf(savedBikeSortOptions, savedBikeSortOptions.length);
    }

    public static GarageVehicleSortOption[] getSavedCarSortOptions() {
        return Arrays.copyOf(savedCarSortOptions, savedCarSortOptions.length);
    }

    /**
     * Vans are offered the same options as cars.
     */
    public static GarageVehicleSortOption[] getSavedVanSortOptions() {
        return getSavedCarSortOptions();
    }

    @Override
    public String getName() {
        return name;
    }
}
