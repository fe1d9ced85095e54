/*
 * Stores saved vehicle adverts in the SQLite table "vehicle" through ATDatabaseHelper, and keeps a
 * syncStatus value on each row. Writes go through save, which first reads the stored row's version
 * and status via findSaveState and then chooses between insert, update or no write. Deletes either
 * remove rows or mark them SYNC_STATUS_DELETED as tombstones, which the ordinary reads hide. Every
 * read maps rows to SavedVehicle in cursorToVehicle and closes its cursor in a finally block. The
 * column definitions and the projection list are static and built once in the static initializer.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.persistence.Column;
import uk.co.zalbezo.androidconsumersearch.persistence.Ordered;
import uk.co.zalbezo.androidconsumersearch.persistence.VehicleDAO;
import uk.co.zalbezo.androidconsumersearch.persistence.database.ATDatabaseHelper;
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayType;
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayTypeKt;
import uk.co.zalbezo.androidconsumersearch.util.SQLiteDatabaseHelper;

public class LiveVehicleDAO implements BaseColumns, VehicleDAO {

    public static final String TABLE_NAME = "vehicle";

    public static final String COL_NAME_ADVERT_ID = "advertId";
    public static final String COL_NAME_DATE_ADDED = "dateAdded";
    public static final String COL_NAME_ADVERT_TITLE = "advertTitle";
    public static final String COL_NAME_ADVERT_MAKE = "advertMake";
    public static final String COL_NAME_ADVERT_MODEL = "advertModel";
    public static final String COL_NAME_ADVERT_BODY_TYPE = "advertBodyType";
    public static final String COL_NAME_ADVERT_PRICE = "advertPrice";
    public static final String COL_NAME_DERIVATIVE_ID = "derivativeId";
    public static final String COL_NAME_DEALER_ID = "dealerId";
    public static final String COL_NAME_FPA_JSON = "fpaJson";
    public static final String COL_NAME_ADVERT_VERSION_NUMBER = "advertVersionNumber";
    public static final String COL_NAME_IMAGE_PATH = "imagePath";
    public static final String COL_NAME_EXPIRED = "expired";
    public static final String COL_NAME_CHANNEL = "channel";
    public static final String COL_NAME_SYNC_STATUS = "syncStatus";
    public static final String COL_NAME_FORMATTED_PRICE = "formattedPrice";
    public static final String COL_NAME_MILEAGE = "mileage";
    public static final String COL_NAME_ADVERT_DISPLAY_TYPE = "advertDisplayType";

    /**
     * The three values stored in syncStatus. SYNC_STATUS_UNSYNCED is written by save with isSynced
     * true and by updateAsSynced, and isFullySynced accepts only this value. SYNC_STATUS_DELETED
     * is written by updateAsDeleted and hidden from getVehicles and getVehicleById.
     * SYNC_STATUS_LOCAL is written by save with isSynced false and is kept by deleteExcept.
     */
    public static final int SYNC_STATUS_UNSYNCED = 0;
    public static final int SYNC_STATUS_DELETED = 1;
    public static final int SYNC_STATUS_LOCAL = 2;

    /**
     * Column definitions (name, SQL type and a flag) returned as copies by getColumns. _ID is not
     * among them, and the order differs from columnNames, so the two lists are not
     * interchangeable.
     */
    private static final List<Column> columns;
    /**
     * Projection used by every full-row read: _ID first, then every column in columns.
     * cursorToVehicle reads by name, so this order is not relied on here.
     */
    private static final List<String> columnNames;

    private final ATDatabaseHelper databaseHelper;


    static {
        columns = new ArrayList<>();
        columns.add(new Column(COL_NAME_DATE_ADDED, "INTEGER", false));
        columns.add(new Column(COL_NAME_ADVERT_ID, "TEXT", false));
        columns.add(new Column(COL_NAME_ADVERT_TITLE, "TEXT", false));
        columns.add(new Column(COL_NAME_ADVERT_MAKE, "TEXT", false));
        columns.add(new Column(COL_NAME_ADVERT_MODEL, "TEXT", false));
        columns.add(new Column(COL_NAME_ADVERT_BODY_TYPE, "TEXT", true));
        columns.add(new Column(COL_NAME_ADVERT_PRICE, "TEXT", false));
        columns.add(new Column(COL_NAME_DERIVATIVE_ID, "TEXT", true));
        columns.add(new Column(COL_NAME_DEALER_ID, "TEXT", true));
        columns.add(new Column(COL_NAME_FPA_JSON, "TEXT", true));
        columns.add(new Column(COL_NAME_ADVERT_VERSION_NUMBER, "INTEGER", true));
        columns.add(new Column(COL_NAME_IMAGE_PATH, "TEXT", true));
        columns.add(new Column(COL_NAME_EXPIRED, "INTEGER", false));
        columns.add(new Column(COL_NAME_CHANNEL, "TEXT", false));
        columns.add(new Column(COL_NAME_SYNC_STATUS, "INTEGER", false));
        columns.add(new Column(COL_NAME_FORMATTED_PRICE, "TEXT", false));
        columns.add(new Column(COL_NAME_MILEAGE, "TEXT", true));
        columns.add(new Column(COL_NAME_ADVERT_DISPLAY_TYPE, "TEXT", true));

        columnNames = new ArrayList<>();
        columnNames.add(_ID);
        columnNames.add(COL_NAME_DATE_ADDED);
        columnNames.add(COL_NAME_ADVERT_ID);
        columnNames.add(COL_NAME_ADVERT_TITLE);
        columnNames.add(COL_NAME_ADVERT_MAKE);
        columnNames.add(COL_NAME_ADVERT_MODEL);
        columnNames.add(COL_NAME_ADVERT_BODY_TYPE);
        columnNames.add(COL_NAME_ADVERT_PRICE);
        columnNames.add(COL_NAME_DERIVATIVE_ID);
        columnNames.add(COL_NAME_DEALER_ID);
        columnNames.add(COL_NAME_FPA_JSON);
        columnNames.add(COL_NAME_ADVERT_VERSION_NUMBER);
        columnNames.add(COL_NAME_IMAGE_PATH);
        columnNames.add(COL_NAME_EXPIRED);
        columnNames.add(COL_NAME_CHANNEL);
        columnNames.add(COL_NAME_SYNC_STATUS);
        columnNames.add(COL_NAME_FORMATTED_PRICE);
        columnNames.add(COL_NAME_MILEAGE);
        columnNames.add(COL_NAME_ADVERT_DISPLAY_TYPE);
    }

    /**
     * Returns a new ArrayList on each call, so callers can add or remove entries without changing
     * the static list; the Column objects inside it are shared.
     */
    public static List<Column> getColumns() {
        return new ArrayList<>(columns);
    }


    public LiveVehicleDAO(ATDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }


    /**
     * Chooses one write from the stored row's state. A tombstoned row is revived as
     * SYNC_STATUS_LOCAL only when isSynced is false. A missing row is inserted. An existing row is
     * fully rewritten only when its version differs. Returns the helper's insert or update result,
     * -2 when the insert throws SQLException, and -1 when nothing is written. Nothing is written
     * for the same advertId with the same version, or for a tombstone when isSynced is true.
     */
    @Override
    public long save(SavedVehicle savedVehicle, boolean isSynced) {
        SaveCheck saveCheck = findSaveState(savedVehicle);

        if (saveCheck.isPendingDelete) {
            if (!isSynced) {
                ContentValues values = new ContentValues();
                values.put(COL_NAME_SYNC_STATUS, SYNC_STATUS_LOCAL);
                // Only the status changes; the tombstoned row keeps its old column values even if
                // savedVehicle carries newer ones.
                return databaseHelper.update(TABLE_NAME, values, COL_NAME_ADVERT_ID + " = ?", savedVehicle.getAdvertId());
            }
        } else {

            ContentValues values = new ContentValues();

            // getDateAdded() and getChannel() below are dereferenced directly, so both must be
            // non-null or a NullPointerException is thrown before any write.
            values.put(COL_NAME_DATE_ADDED, savedVehicle.getDateAdded().getTime());
            values.put(COL_NAME_ADVERT_ID, savedVehicle.getAdvertId());
            values.put(COL_NAME_ADVERT_TITLE, savedVehicle.getTitle());
            values.put(COL_NAME_ADVERT_MAKE, savedVehicle.getMake());
            values.put(COL_NAME_ADVERT_MODEL, savedVehicle.getModel());
            values.put(COL_NAME_ADVERT_BODY_TYPE, savedVehicle.getBodyType());
            values.put(COL_NAME_ADVERT_PRICE, savedVehicle.getPrice());
            values.put(COL_NAME_DERIVATIVE_ID, savedVehicle.getDerivativeId());
            values.put(COL_NAME_DEALER_ID, savedVehicle.getDealerId());
            values.put(COL_NAME_FPA_JSON, savedVehicle.getFpaJson());
            values.put(COL_NAME_ADVERT_VERSION_NUMBER, savedVehicle.getVersion());
            values.put(COL_NAME_IMAGE_PATH, savedVehicle.getImageUrl());
            values.put(COL_NAME_EXPIRED, savedVehicle.isExpired() ? 1 : 0);
            values.put(COL_NAME_CHANNEL, savedVehicle.getChannel().toString());
            // A vehicle saved as synced stores SYNC_STATUS_UNSYNCED, the same value updateAsSynced
            // writes. Otherwise it stores SYNC_STATUS_LOCAL and will be listed by
            // getVehiclesThatNeedPushingToCloud.
            values.put(COL_NAME_SYNC_STATUS, isSynced ? SYNC_STATUS_UNSYNCED : SYNC_STATUS_LOCAL);
            values.put(COL_NAME_FORMATTED_PRICE, savedVehicle.getFormattedPrice());
            values.put(COL_NAME_MILEAGE, savedVehicle.getMileage());

            // A missing display type is stored as USED, so this method never writes a null display
            // type.
            AdvertDisplayType advertDisplayType = savedVehicle.getAdvertDisplayType();
            if (advertDisplayType == null) {
                advertDisplayType = AdvertDisplayType.USED;
            }
            values.put(COL_NAME_ADVERT_DISPLAY_TYPE, advertDisplayType.name());

            if (saveCheck.isNew) {

                return insertVehicle(values);

            } else if (saveCheck.versionChanged) {
                // advertId is the WHERE key and is dropped from the values. Every other column,
                // including dateAdded and syncStatus, is overwritten.
                values.remove(COL_NAME_ADVERT_ID);
                return databaseHelper.update(TABLE_NAME, values, COL_NAME_ADVERT_ID + " = ?", savedVehicle.getAdvertId());
            }
        }

        return -1;
    }

    /**
     * Reads only the version and sync status of the row with this advertId; if several rows match,
     * the one with the earliest dateAdded decides. With no match the SaveCheck keeps its defaults:
     * isNew true and the other two flags false.
     */
    private SaveCheck findSaveState(SavedVehicle savedVehicle) {

        Cursor cursor = null;
        SaveCheck saveCheck = new SaveCheck();

        List<QueryParameter> conditions = Collections.singletonList(new QueryParameter(COL_NAME_ADVERT_ID, savedVehicle.getAdvertId(), QueryParameter.Comparator.EQUAL));

        try {

            List<String> columnNames = Arrays.asList(COL_NAME_ADVERT_VERSION_NUMBER, COL_NAME_SYNC_STATUS);

            cursor = databaseHelper.fetch(TABLE_NAME, columnNames, conditions, new Ordered(COL_NAME_DATE_ADDED, "ASC"));

            if (cursor != null && cursor.moveToFirst()) {

                // Example: stored version 3 and savedVehicle version 4 give versionChanged true,
                // so save rewrites the row; equal versions leave it untouched.
                long currentVersion = SQLiteDatabaseHelper.getLong(COL_NAME_ADVERT_VERSION_NUMBER, cursor);
                int currentSyncStatus = SQLiteDatabaseHelper.getInt(COL_NAME_SYNC_STATUS, cursor);

                saveCheck.isNew = false;
                saveCheck.isPendingDelete = currentSyncStatus == SYNC_STATUS_DELETED;
                saveCheck.versionChanged = (currentVersion != savedVehicle.getVersion());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return saveCheck;
    }

    /**
     * Logs a SQLException with the advertId and turns it into -2 instead of letting it propagate;
     * other exception types still propagate.
     */
    private long insertVehicle(ContentValues values) {

        long result;

        try {
            result = databaseHelper.insert(TABLE_NAME, values);

        } catch (SQLException e) {
            LogFactory.e("FAILED TO SAVE ADVERT => " + values.get(COL_NAME_ADVERT_ID) + ": " + e.getMessage());
            result = -2;
        }

        return result;
    }


    /**
     * Removes matching rows outright with no tombstone, whatever their sync status.
     */
    @Override
    public void delete(String advertId) {
        databaseHelper.delete(TABLE_NAME, COL_NAME_ADVERT_ID + " = ?", advertId);
    }


    /**
     * Deletes every vehicle whose advertId is not in the given list {@code advertIds}.
     * Vehicles saved locally only (sync status local) are kept.
     *
     * @param advertIds An array of advertIds to retain in the database.
     */
    @Override
    public void deleteExcept(String[] advertIds) {

        // With 1000 or more ids the method returns without deleting anything.
        int length = advertIds.length; // Get length

        // Ensure the size of the query < 1000 parameters
        if (length < 1000) {

            // This sync-status condition is always appended, so SYNC_STATUS_LOCAL rows survive
            // even when their advertId is absent from advertIds. Example: three ids give new
            // char[2], which replace turns into "?,?,", producing advertId NOT IN (?,?,?) AND the
            // status condition. With an empty array only the status condition remains, so every
            // row not in SYNC_STATUS_LOCAL is deleted.
            QueryParameter syncStatusIsNot2 = new QueryParameter(COL_NAME_SYNC_STATUS, SYNC_STATUS_LOCAL, QueryParameter.Comparator.NOT_EQUAL);

            // Make a string of question marks separated by "," e.g. "?,?,?"
            String whereClause = (length == 0 ? "" : COL_NAME_ADVERT_ID + " NOT IN (" + new String(new char[length - 1]).replace("\0", "?,") + "?) AND ") + syncStatusIsNot2.getQueryString();

            databaseHelper.delete(TABLE_NAME, whereClause, advertIds);
        }
    }


    /**
     * A tombstoned row changed this way becomes visible again to getVehicles and getVehicleById,
     * since those reads skip only SYNC_STATUS_DELETED.
     */
    @Override
    public void updateAsSynced(String advertId) {
        ContentValues values = new ContentValues();
        values.put(COL_NAME_SYNC_STATUS, SYNC_STATUS_UNSYNCED);
        databaseHelper.update(TABLE_NAME, values, String.format("%s = ?", COL_NAME_ADVERT_ID), advertId);
    }


    /**
     * Updates the syncStatus as deleted or delete the record entirely if the sync status is local only.
     *
     * @param advertIds The advert ids to delete.
     */
    @Override
    public void updateAsDeleted(List<String> advertIds) {

        // Splits advertIds in two: ids whose row currently has SYNC_STATUS_UNSYNCED become
        // tombstones, and all others are deleted outright. Example: for [A, B, C], where A is
        // UNSYNCED, B is LOCAL and C has no row, A is tombstoned and B and C are deleted, the
        // delete of C matching nothing. An id already at SYNC_STATUS_DELETED also lands in the
        // delete list, so its tombstone is removed.
        List<String> advertIdsUnsynced = new ArrayList<>(advertIds);
        List<String> advertIdsLocal = getAdvertIdsBySyncStatus(SYNC_STATUS_UNSYNCED);

        // Find local (don't need to sync delete) and unsynced (need to sync delete);
        advertIdsUnsynced.retainAll(advertIdsLocal);

        List<String> advertIdsLocalOnly = new ArrayList<>(advertIds);
        advertIdsLocalOnly.removeAll(advertIdsUnsynced);

        // Update sync status on delete to sync
        if (!advertIdsUnsynced.isEmpty()) {

            ContentValues values = new ContentValues();
            values.put(COL_NAME_SYNC_STATUS, SYNC_STATUS_DELETED);

            // Both IN clauses use the same placeholder string as deleteExcept. The isEmpty guards
            // matter because an empty list would ask for new char[-1] and throw
            // NegativeArraySizeException.
            String[] valuesToDelete = advertIdsUnsynced.toArray(new String[advertIdsUnsynced.size()]);

            // Make a string of question marks separated by "," e.g. "?,?,?"
            String whereClause = COL_NAME_ADVERT_ID + " IN (" + new String(new char[valuesToDelete.length - 1]).replace("\0", "?,") + "?)";

            databaseHelper.update(TABLE_NAME, values, whereClause, valuesToDelete);
        }

        // Don't need to sync tombstones for local records, delete from them now
        if (!advertIdsLocalOnly.isEmpty()) {

            String[] valuesToDelete = advertIdsLocalOnly.toArray(new String[advertIdsLocalOnly.size()]);

            // Make a string of question marks separated by "," e.g. "?,?,?"
            String whereClause = COL_NAME_ADVERT_ID + " IN (" + new String(new char[valuesToDelete.length - 1]).replace("\0", "?,") + "?)";

            databaseHelper.delete(TABLE_NAME, whereClause, valuesToDelete);
        }
    }


    /**
     * Returns null when no row has this advertId, and also when the first matching row is a
     * SYNC_STATUS_DELETED tombstone. No ordering is requested for the fetch.
     */
    @Override
    public SavedVehicle getVehicleById(String advertId) {

        SavedVehicle result = null;

        Cursor cursor = null;

        try {

            List<QueryParameter> conditions = Collections.singletonList(new QueryParameter(COL_NAME_ADVERT_ID, advertId, QueryParameter.Comparator.EQUAL));
            cursor = databaseHelper.fetch(TABLE_NAME, columnNames, conditions, null);

            if (cursor != null && cursor.moveToFirst()) {

                int syncStatus = SQLiteDatabaseHelper.getInt(COL_NAME_SYNC_STATUS, cursor);

                if (syncStatus != SYNC_STATUS_DELETED) {
                    result = cursorToVehicle(cursor);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * Lists every vehicle that is not a tombstone, oldest dateAdded first. Both SYNC_STATUS_LOCAL
     * and SYNC_STATUS_UNSYNCED rows are included.
     */
    @Override
    public List<SavedVehicle> getVehicles() {

        final List<SavedVehicle> vehicles = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = databaseHelper.fetchInOrder(TABLE_NAME, columnNames, new Ordered(COL_NAME_DATE_ADDED, "ASC"));

            SQLiteDatabaseHelper.iterateCursor(cursor, new SQLiteDatabaseHelper.OnRowRetrievedCallback() {
                @Override
                public void onRowRetrieved(Cursor cursor) {

                    int syncStatus = SQLiteDatabaseHelper.getInt(COL_NAME_SYNC_STATUS, cursor);

                    if (syncStatus != SYNC_STATUS_DELETED) {
                        SavedVehicle vehicle = cursorToVehicle(cursor);
                        vehicles.add(vehicle);
                    }
                }
            });
        } finally {
            if (cursor != null) cursor.close();
        }

        return vehicles;
    }


    /**
     * Rows at SYNC_STATUS_LOCAL: those saved with isSynced false, or revived from a tombstone by
     * save.
     */
    @Override
    public List<SavedVehicle> getVehiclesThatNeedPushingToCloud() {
        return getVehiclesBySyncStatus(SYNC_STATUS_LOCAL);
    }


    /**
     * Tombstones left by updateAsDeleted; this is the only read here that returns them as
     * SavedVehicle objects.
     */
    @Override
    public List<SavedVehicle> getVehiclesThatNeedDeletingFromCloud() {
        return getVehiclesBySyncStatus(SYNC_STATUS_DELETED);
    }


    /**
     * Fetches the whole table with no WHERE clause and filters by status in the callback. The
     * result keeps whatever order the unordered fetch yields.
     */
    private List<SavedVehicle> getVehiclesBySyncStatus(final int syncStatus) {

        final List<SavedVehicle> vehicles = new ArrayList<>();

        Cursor cursor = null;

        try {

            cursor = databaseHelper.fetch(TABLE_NAME, columnNames, null, null);

            SQLiteDatabaseHelper.iterateCursor(cursor, new SQLiteDatabaseHelper.OnRowRetrievedCallback() {
                @Override
                public void onRowRetrieved(Cursor cursor) {

                    int vehicleSyncStatus = SQLiteDatabaseHelper.getInt(COL_NAME_SYNC_STATUS, cursor);

                    if (vehicleSyncStatus == syncStatus) {
                        SavedVehicle vehicle = cursorToVehicle(cursor);
                        vehicles.add(vehicle);
                    }
                }
            });

        } finally {
            if (cursor != null) cursor.close();
        }

        return vehicles;
    }


    /**
     * Does the same full-table scan as getVehiclesBySyncStatus but collects only advertIds,
     * through an AdvertIdCollector that fills result; updateAsDeleted uses it to find
     * SYNC_STATUS_UNSYNCED rows.
     */
    private List<String> getAdvertIdsBySyncStatus(final int syncStatus) {

        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = null;

        try {

            cursor = databaseHelper.fetch(TABLE_NAME, columnNames, null, null);

            SQLiteDatabaseHelper.iterateCursor(cursor, new AdvertIdCollector(syncStatus, result));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * Reads each column by name, so the cursor's projection must include these columns, as
     * columnNames does. _ID and syncStatus are not copied onto the vehicle.
     */
    private SavedVehicle cursorToVehicle(Cursor cursor) {

        String advertId = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_ID, cursor);
        String title = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_TITLE, cursor);
        String price = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_PRICE, cursor);
        String derivativeId = SQLiteDatabaseHelper.getString(COL_NAME_DERIVATIVE_ID, cursor);
        String advertMake = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_MAKE, cursor);
        String advertModel = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_MODEL, cursor);
        String channel = SQLiteDatabaseHelper.getString(COL_NAME_CHANNEL, cursor);
        String bodyType = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_BODY_TYPE, cursor);
        String fpaJson = SQLiteDatabaseHelper.getString(COL_NAME_FPA_JSON, cursor);
        String dealerId = SQLiteDatabaseHelper.getString(COL_NAME_DEALER_ID, cursor);
        long version = SQLiteDatabaseHelper.getLong(COL_NAME_ADVERT_VERSION_NUMBER, cursor);
        String imagePath = SQLiteDatabaseHelper.getString(COL_NAME_IMAGE_PATH, cursor);
        int intExpired = SQLiteDatabaseHelper.getInt(COL_NAME_EXPIRED, cursor);
        long dateAdded = SQLiteDatabaseHelper.getLong(COL_NAME_DATE_ADDED, cursor);
        String formattedPrice = SQLiteDatabaseHelper.getString(COL_NAME_FORMATTED_PRICE, cursor);
        String mileage = SQLiteDatabaseHelper.getString(COL_NAME_MILEAGE, cursor);
        String advertDisplayType = SQLiteDatabaseHelper.getString(COL_NAME_ADVERT_DISPLAY_TYPE, cursor);

        SavedVehicle vehicle = new SavedVehicle();
        vehicle.setAdvertId(advertId);
        vehicle.setChannel(channel);
        vehicle.setImageUrl(imagePath);
        vehicle.setTitle(title);
        vehicle.setPrice(price);
        vehicle.setDerivativeId(derivativeId);
        vehicle.setMake(advertMake);
        vehicle.setModel(advertModel);
        vehicle.setBodyType(bodyType);
        vehicle.setFpaJson(fpaJson);
        vehicle.setDealerId(dealerId);
        vehicle.setVersion(version);
        // save stores expired as 1 or 0, so only 1 reads back as true.
        vehicle.setExpired(intExpired == 1);
        // dateAdded holds the epoch milliseconds that save took from Date.getTime.
        vehicle.setDateAdded(new Date(dateAdded));
        vehicle.setFormattedPrice(formattedPrice);
        vehicle.setMileage(mileage);
        // Converts back the enum name that save wrote with name().
        vehicle.setAdvertDisplayType(AdvertDisplayTypeKt.translate(advertDisplayType));

        return vehicle;
    }


    /**
     * Unlike updateAsDeleted, this leaves no tombstones, so getVehiclesThatNeedDeletingFromCloud
     * finds nothing afterwards.
     */
    @Override
    public void deleteAll() {
        databaseHelper.deleteAll(LiveVehicleDAO.TABLE_NAME);
        databaseHelper.resetRowCount(LiveVehicleDAO.TABLE_NAME);
    }


    /**
     * Gets a count of all live garage records that have a sync status other than {@link #SYNC_STATUS_UNSYNCED}
     *
     * @return A flag  as to whether this is 0 (fully synced == true) or not 0 (fully synced == false)
     */
    @Override
    public boolean isFullySynced() {

        // Example: a single row at SYNC_STATUS_LOCAL or SYNC_STATUS_DELETED makes the count 1 and
        // the result false; an empty table counts 0 and returns true.
        List<QueryParameter> whereClause = Collections.singletonList(new QueryParameter(COL_NAME_SYNC_STATUS, SYNC_STATUS_UNSYNCED, QueryParameter.Comparator.NOT_EQUAL));

        long count = databaseHelper.count(TABLE_NAME, whereClause);

        return count == 0;
    }


    /**
     * Result of findSaveState. The defaults describe an advertId with no stored row, and
     * findSaveState overwrites all three fields once a row is found.
     */
    static class SaveCheck {
        private boolean isNew = true;
        private boolean isPendingDelete = false;
        private boolean versionChanged = false;

        private SaveCheck() {}
    }


    /**
     * Row callback that appends the advertId of each row whose syncStatus equals the given value.
     * It fills the caller's list in place rather than copying it.
     */
    static class AdvertIdCollector implements SQLiteDatabaseHelper.OnRowRetrievedCallback {

        private final int syncStatus;
        private final List<String> advertIds;

        public AdvertIdCollector(int syncStatus, List<String> advertIds) {
            this.syncStatus = syncStatus;
            this.advertIds = advertIds;
        }

        @Override
        public void onRowRetrieved(Cursor cursor) {
            int status = SQLiteDatabaseHelper.getInt(LiveVehicleDAO.COL_NAME_SYNC_STATUS, cursor);

            if (status == syncStatus) {
                String advertId = SQLiteDatabaseHelper.getString(LiveVehicleDAO.COL_NAME_ADVERT_ID, cursor);
                advertIds.add(advertId);
            }
        }
    }
}
