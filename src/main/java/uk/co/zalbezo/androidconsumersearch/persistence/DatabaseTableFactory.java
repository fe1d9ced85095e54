/*
 * Supplies the saved-search and vehicle data-access objects behind one interface.
 */
package uk.co.zalbezo.androidconsumersearch.persistence;

public interface DatabaseTableFactory {
    SavedSearchDAO getSavedSearchDAO();
    VehicleDAO getVehicleDAO();
}
