/*
 * Builds database-backed DAOs that all share the database helper passed to the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.persistence;

import com.google.gson.Gson;

import uk.co.zalbezo.androidconsumersearch.persistence.database.ATDatabaseHelper;
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.LiveSavedSearchDAO;
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.LiveVehicleDAO;

public class LiveDatabaseTableFactory implements DatabaseTableFactory {

    private final ATDatabaseHelper databaseHelper;

    public LiveDatabaseTableFactory(ATDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public VehicleDAO getVehicleDAO() {
        // A new DAO is made on every call, so callers get distinct instances rather than a cached
        // one.
        return new LiveVehicleDAO(databaseHelper);
    }

    @Override
    public SavedSearchDAO getSavedSearchDAO() {
        // Each call also creates its own Gson for the saved-search DAO.
        return new LiveSavedSearchDAO(new Gson(), databaseHelper);
    }

}
