/*
 * Stores saved searches in the savedSearch table and records for each row whether it is synced or
 * still has to be saved to, updated on or deleted from the cloud, using the integer syncStatus
 * codes listed above the column setup. Local edits set a pending status: save and updateAsDeleted
 * may set 2 or 1, and updateSearch sets 3. The getSavedSearchesThatNeed methods list rows by
 * pending status, and updateAsSynced puts a row back to 0. Search criteria are stored as Gson JSON
 * in searchData and rebuilt when rows are read. Every database call goes through ATDatabaseHelper.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.persistence.Column;
import uk.co.zalbezo.androidconsumersearch.persistence.SavedSearchDAO;
import uk.co.zalbezo.androidconsumersearch.persistence.database.ATDatabaseHelper;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedSearch;
import uk.co.zalbezo.androidconsumersearch.util.SQLiteDatabaseHelper;

public class LiveSavedSearchDAO implements BaseColumns, SavedSearchDAO {

    public static final String TABLE_NAME = "savedSearch";

    /**
     * The order here is the column order passed to createTable; getColumns hands out a copy so
     * callers cannot change this shared static list.
     */
    private static final List<Column> columns = new ArrayList<>();

    // syncStatus values: 0 synced, 1 awaiting delete, 2 awaiting save, 3 awaiting update
    static {
        columns.add(new Column("cloudId", "TEXT", true));
        columns.add(new Column("name", "TEXT", false));
        columns.add(new Column("channel", "TEXT", false));
        columns.add(new Column("searchData", "TEXT", false));
        columns.add(new Column("syncStatus", "TEXT", false));
        columns.add(new Column("alert", "INTEGER", false));
        columns.add(new Column("description", "TEXT", false));
        columns.add(new Column("searchDateSaved", "INTEGER", false));
    }

    public static List<Column> getColumns() {
        return new ArrayList<>(columns);
    }
    
    private final ATDatabaseHelper databaseHelper;
    private final Gson gson;

    public LiveSavedSearchDAO(Gson gson, ATDatabaseHelper databaseHelper) {
        super();
        this.gson = gson;
        this.databaseHelper = databaseHelper;
    }


    @Override
    public long save(SavedSearch fetchedSearch, boolean ignoreSynced) {
        long id = -1L;

        final boolean cloudIdAvailable = isCloudIdAvailable(fetchedSearch.getCloudId());
        if(cloudIdAvailable) {
            // serializeSearchCriteria returns an empty string if Gson throws, so a row is still
            // inserted, but with empty searchData.
            final String searchData = serializeSearchCriteria(fetchedSearch.getSearchCriteria());
            final ContentValues values = new ContentValues();
            values.put("cloudId", fetchedSearch.getCloudId());
            values.put("channel", fetchedSearch.getChannel().getPluralisedName());
            values.put("name", fetchedSearch.getName());
            values.put("searchData", searchData);
            values.put("syncStatus", ignoreSynced ? 0 : 2);
            values.put("alert", fetchedSearch.isAlert()?ATDatabaseHelper.TRUE:ATDatabaseHelper.FALSE);
            values.put("description", fetchedSearch.getDescription());
            values.put("searchDateSaved", fetchedSearch.getDateSearchSaved());

            try {
                id = this.databaseHelper.insert(TABLE_NAME, values);
            } catch(SQLException sqlex){
                LogFactory.e("FAILED TO SAVE SEARCH => " + fetchedSearch.getName() + ": " + sqlex.getMessage());
                id = ATDatabaseHelper.DATABASE_EXCEPTION;
            }

        } else if (!ignoreSynced) {
            final ContentValues values = new ContentValues();
            values.put("syncStatus", 2);
            id = this.databaseHelper.update(TABLE_NAME, values,  _ID + " = ?", String.valueOf(fetchedSearch.getDbId()));
        }

        return id;
    }

    /**
     * Returns true when no stored row has this cloudId, meaning save may insert a new row for it.
     */
    private boolean isCloudIdAvailable(String cloudId) {
        final List<QueryParameter> queryParameters = Collections.singletonList(new QueryParameter("cloudId", cloudId, QueryParameter.Comparator.EQUAL));
        return !this.databaseHelper.recordExists(TABLE_NAME, queryParameters);
    }


    @Override
    public boolean isUnique(String searchName) {
        // A name counts as taken only by rows not awaiting delete (status 1), so a search the user
        // deleted while it was synced frees its name before the cloud delete is done.
        final List<QueryParameter> queryParameters = Arrays.asList(
                new QueryParameter("name", searchName, QueryParameter.Comparator.EQUAL),
                new QueryParameter("syncStatus", 1, QueryParameter.Comparator.NOT_EQUAL)
        );

        return this.databaseHelper.count(TABLE_NAME, queryParameters) == 0;
    }


    @Override
    public long updateSearch(SavedSearch search) {
        final ContentValues values = new ContentValues();
        values.put("syncStatus", 3);
        values.put("alert", search.isAlert()?ATDatabaseHelper.TRUE:ATDatabaseHelper.FALSE);
        values.put("name", search.getName());

        return this.databaseHelper.update(TABLE_NAME, values, "cloudId" + " = ?", search.getCloudId());
    }


    @Override
    public List<SavedSearch> getSavedSearches(final Channel channel) {
        final List<SavedSearch> searches = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The filter compares against the pluralised channel name because that is the string
            // save writes into the channel column.
            if(channel == Channel.ALL){
                cursor = this.databaseHelper.fetch(TABLE_NAME);
            } else {
                List<QueryParameter> channelParameters = Collections.singletonList(
                        new QueryParameter("channel", channel.getPluralisedName(), QueryParameter.Comparator.EQUAL)
                );
                cursor = this.databaseHelper.fetch(TABLE_NAME, null, channelParameters, null);
            }

            SQLiteDatabaseHelper.iterateCursor(cursor, new SQLiteDatabaseHelper.OnRowRetrievedCallback() {
                @Override
                public void onRowRetrieved(Cursor fetchedCursor) {
                    // Rows awaiting cloud deletion stay in the table until synced, but they are
                    // left out here so the user no longer sees them.
                    if (SQLiteDatabaseHelper.getInt("syncStatus", fetchedCursor) != 1) {
                        searches.add(readSavedSearch(fetchedCursor));
                    }
                }
            });

        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return searches;
    }


    @Override
    public Gson getGson() {
        return gson;
    }

    @Override
    public List<SavedSearch> getSavedSearchesThatNeedDeletingFromCloud() {
        return getSavedSearchesWithSyncStatus(1);
    }

    @Override
    public List<SavedSearch> getSavedSearchesThatNeedUpdatingOnTheCloud() {
        return getSavedSearchesWithSyncStatus(3);
    }

    @Override
    public List<SavedSearch> getSavedSearchesThatNeedPushingToCloud() {
        return getSavedSearchesWithSyncStatus(2);
    }

    /**
     * Fetches the whole table and filters on syncStatus in Java, so the cost grows with all saved
     * searches, not just the matching ones.
     */
    private List<SavedSearch> getSavedSearchesWithSyncStatus(final int syncStatus) {
        final List<SavedSearch> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.databaseHelper.fetch(TABLE_NAME);
            SQLiteDatabaseHelper.iterateCursor(cursor, new SQLiteDatabaseHelper.OnRowRetrievedCallback() {
                @Override
                public void onRowRetrieved(Cursor fetchedCursor) {
                    if(SQLiteDatabaseHelper.getInt("syncStatus", fetchedCursor) == syncStatus) {
                        results.add(readSavedSearch(fetchedCursor));
                    }
                }
            });
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return results;
    }


    @Override
    public void delete(int id) {
        // Removes the row by local _id outright, with no change to syncStatus and no record left
        // for a later cloud delete.
        this.databaseHelper.delete(TABLE_NAME, _ID + " = ?", String.valueOf(id));
    }


    /**
     * Bad JSON yields an empty SearchCriteria instead of an exception, so one damaged row does not
     * stop the whole list from loading.
     */
    private SearchCriteria parseSearchCriteria(String searchData, String channel) {
        try {
            return SavedSearch.createSearchCriteriaFromSearchDataJson(this.gson, searchData, channel);
        } catch (JsonSyntaxException e) {
            LogFactory.e("Error in parsing saved search json: ", e);
            return new SearchCriteria();
        }
    }


    private String serializeSearchCriteria(SearchCriteria searchCriteria) {
        try {
            return gson.toJson(GsonSavedSearch.setupSearchData(searchCriteria));
        } catch (JsonSyntaxException e) {
            LogFactory.e("Error in parsing params: ", e);
            return "";
        }
    }


    private SavedSearch readSavedSearch(Cursor fetchedCursor) {
        final int id = SQLiteDatabaseHelper.getInt(_ID, fetchedCursor);
        final String cloudId = SQLiteDatabaseHelper.getString("cloudId", fetchedCursor);
        final String searchName = SQLiteDatabaseHelper.getString("name", fetchedCursor);
        final String searchData = SQLiteDatabaseHelper.getString("searchData", fetchedCursor);
        final String channel = SQLiteDatabaseHelper.getString("channel", fetchedCursor);
        final int alertStatus = SQLiteDatabaseHelper.getInt("alert", fetchedCursor);
        final String description = SQLiteDatabaseHelper.getString("description", fetchedCursor);
        final long searchDateSaved = SQLiteDatabaseHelper.getLong("searchDateSaved", fetchedCursor);

        // alert is true only when the stored integer equals TRUE (1); any other value reads as
        // false.
        return new SavedSearch(id, cloudId, searchName, channel, alertStatus == ATDatabaseHelper.TRUE, parseSearchCriteria(searchData, channel), description, searchDateSaved);
    }

    @Override
    public void deleteAll() {
        // Rows are removed first, then the table's sqlite_sequence entry, so rows inserted
        // afterwards get ids numbered from the start again.
        this.databaseHelper.deleteAll(TABLE_NAME);
        this.databaseHelper.resetRowCount(TABLE_NAME);
    }

    
    @Override
    public void deleteSyncedSearches() {
        // Only synced rows (status 0) go; rows with pending saves, updates or deletes are kept so
        // their changes can still reach the cloud.
        this.databaseHelper.delete(TABLE_NAME, "syncStatus" + " = ?", String.valueOf(0));
    }


    @Override
    public void update(SavedSearch search) {
        final ContentValues values = new ContentValues();
        values.put("name", search.getName());
        values.put("alert", search.isAlert() ? ATDatabaseHelper.TRUE : ATDatabaseHelper.FALSE);
        this.databaseHelper.update(TABLE_NAME, values, _ID + " = ?", String.valueOf(search.getDbId()));
    }

    
    @Override
    public void updateAsSynced(int dbId) {
        final ContentValues values = new ContentValues();
        values.put("syncStatus", 0);
        this.databaseHelper.update(TABLE_NAME, values, _ID + " = ?", String.valueOf(dbId));
    }

    @Override
    public void updateAsDeleted(List<Integer> dbIds) {
        final List<String> deleteIds = new ArrayList<>();
        final List<String> toOmit = new ArrayList<>();
        // A full table scan that collects the _id of every row with status 0.
        final List<Integer> syncedIds = getIdsWithSyncStatus(0);

        // synced searches are flagged for deletion from the cloud, the rest are removed locally
        for (Integer dbId : dbIds) {
            if (syncedIds.contains(dbId)) {
                deleteIds.add(String.valueOf(dbId));
            } else {
                toOmit.add(String.valueOf(dbId));
            }
        }

        if (!deleteIds.isEmpty()) {
            final ContentValues values = new ContentValues();
            values.put("syncStatus", 1);

            final String whereArgs[] = new String[deleteIds.size()];
            deleteIds.toArray(whereArgs);

            // one "?" placeholder per id
            final String whereClause = _ID + " IN (" + new String(new char[whereArgs.length - 1]).replace("\0", "?,") + "?)";
            this.databaseHelper.update(TABLE_NAME, values, whereClause, whereArgs);
        }

        if (!toOmit.isEmpty()) {
            final String whereArgs[] = new String[toOmit.size()];
            toOmit.toArray(whereArgs);

            // Unsynced rows, such as those still awaiting save (2) or update (3), are deleted
            // locally here without being flagged.
            final String whereClause = _ID + " IN (" + new String(new char[whereArgs.length - 1]).replace("\0", "?,") + "?)";
            this.databaseHelper.delete(TABLE_NAME, whereClause, whereArgs);
        }
    }


    private List<Integer> getIdsWithSyncStatus(final int syncStatus) {

        final List<Integer> ids = new ArrayList<>();
        Cursor fetchedCursor = null;

        try {
            fetchedCursor = this.databaseHelper.fetch(TABLE_NAME);

            SQLiteDatabaseHelper.iterateCursor(fetchedCursor, new SyncStatusIdCollector(syncStatus, ids));
        } finally {
            if(fetchedCursor != null) {
                fetchedCursor.close();
            }
        }

        return ids;
    }


    @Override
    public boolean isFullySynced() {
        // Fully synced means no row has a status other than 0, so an empty table also counts as
        // fully synced.
        final List<QueryParameter> queryParameters = Collections.singletonList(new QueryParameter("syncStatus", 0, QueryParameter.Comparator.NOT_EQUAL));
        return this.databaseHelper.count(TABLE_NAME, queryParameters) == 0;
    }

    /**
     * Row callback that appends the _id of each row whose syncStatus equals the given value to the
     * list passed in, so the caller owns and reads that list once iteration ends.
     */
    static class SyncStatusIdCollector implements SQLiteDatabaseHelper.OnRowRetrievedCallback {
        private final int syncStatus;
        private final List<Integer> ids;

        public SyncStatusIdCollector(int syncStatus, List<Integer> ids) {
            super();
            this.syncStatus = syncStatus;
            this.ids = ids;
        }

        @Override
        public void onRowRetrieved(Cursor cursor) {
            if(SQLiteDatabaseHelper.getInt("syncStatus", cursor) == syncStatus) {
                final int dbId = SQLiteDatabaseHelper.getInt(_ID, cursor);
                this.ids.add(dbId);
            }
        }
    }
}
