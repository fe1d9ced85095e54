/*
 * Declares the saved-vehicle store operations, keyed by string advert ids, with sync-state queries
 * and bulk deletes.
 */
package uk.co.zalbezo.androidconsumersearch.persistence;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;

public interface VehicleDAO {
    SavedVehicle getVehicleById(String advertId);
    List<SavedVehicle> getVehicles();
    List<SavedVehicle> getVehiclesThatNeedDeletingFromCloud();
    List<SavedVehicle> getVehiclesThatNeedPushingToCloud();
    void updateAsSynced(String cloudId);
    long save(SavedVehicle vehicle, boolean updateCaches);
    void delete(String card);
    void updateAsDeleted(List<String> advertIds);
    /**
     * This takes an array of ids to keep, unlike updateAsDeleted, which takes a List.
     */
    void deleteExcept(String[] advertIds);
    void deleteAll();
    boolean isFullySynced();
}
