/*
 * Wraps one SQLite database file, ZalbeZo.db at version 9, and gives DAOs such as
 * LiveSavedSearchDAO insert, update, delete, count and fetch calls that take a table name. Queries
 * with column lists, QueryParameter filters and ordering are passed on to SQLiteDatabaseHelper
 * with the database that SQLiteOpenHelper opens on demand. Version changes go through
 * runMigrations, which onCreate also calls once the tables exist. Cursors returned by the fetch
 * methods belong to the caller, who must close them.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.persistence.Ordered;
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.LiveSavedSearchDAO;
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.LiveVehicleDAO;
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.QueryParameter;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.util.SQLiteDatabaseHelper;

public class ATDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Negative status codes that DAO methods return in place of a row id or row count;
     * LiveSavedSearchDAO.save returns DATABASE_EXCEPTION when its insert throws. TRUE and FALSE
     * are the integers written to INTEGER flag columns such as alert.
     */
    public static final int DATABASE_EXCEPTION = -2;
    public static final int RECORD_EXISTS = -1;
    public static final int FALSE = 0;
    public static final int TRUE = 1;

    private final Context context;

    public ATDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file when the database
        // is next opened, and calls onUpgrade with both numbers if they differ.
        super(context, "ZalbeZo.db", null, 9);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are built from the same column lists the DAOs read and write, so a Column
        // added there changes the schema created on a fresh install.
        SQLiteDatabaseHelper.createTable(db, "vehicle", LiveVehicleDAO.getColumns());
        SQLiteDatabaseHelper.createTable(db, LiveSavedSearchDAO.TABLE_NAME, LiveSavedSearchDAO.getColumns());

        // run the migrations for the current version on a fresh database
        onUpgrade(db, 9, 9);

        // remove the older database if it is still present
        if (context.getDatabasePath("zalbezoData") != null) {
            context.deleteDatabase("zalbezoData");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DBMigrationHelperKt.runMigrations(this, db, oldVersion, newVersion);
    }

    /**
     * Returns null when the helper was built with any context other than
     * ConsumerSearchApplication, so callers must handle null.
     */
    public AppPreferences getAppPreferences() {
        if (context instanceof ConsumerSearchApplication) {
            return ((ConsumerSearchApplication) context).getApplicationPreferences();
        }
        return null;
    }

    public int update(String tableName, ContentValues contentValues,
               String valueColumn, String... names) {
        return this.getReadableDatabase().update(tableName, contentValues, valueColumn, names);
    }

    /**
     * insertOrThrow raises SQLException when the insert fails, such as on a constraint breach,
     * instead of returning -1; LiveSavedSearchDAO.save catches it and maps it to
     * DATABASE_EXCEPTION.
     */
    public long insert(String tableName, ContentValues контент) {
        return this.getWritableDatabase().insertOrThrow(tableName, null, контент);
    }


    public void deleteAll(String tableName) {
        // A null where clause makes SQLite remove every row; the table itself and its
        // sqlite_sequence entry remain, which is what resetRowCount deals with.
        delete(tableName, null);
    }

    public void delete(String tableName, String whereClause, String... whereArgs) {
        this.getWritableDatabase().delete(tableName, whereClause, whereArgs);
    }


    public boolean recordExists(String tableName, List<QueryParameter> queryParameters) {
        // True when SQLiteDatabaseHelper.count reports one or more rows matching the parameters.
        return SQLiteDatabaseHelper.count(tableName, this.getReadableDatabase(), queryParameters) > 0;
    }


    public Cursor fetch(String tableName) {
        return fetch(tableName, null, null, null);
    }


    public Cursor fetchInOrder(String tableName, List<String> columns, Ordered order) {
        return fetch(tableName, columns, null, order);
    }


    public Cursor fetch(String tableName, List<String> columns, List<QueryParameter> parameters, Ordered order) {
        return SQLiteDatabaseHelper.fetch(tableName, this.getReadableDatabase(), columns, parameters, order);
    }


    public int count(String tableName, List<QueryParameter> queryParameters) {
        return SQLiteDatabaseHelper.count(tableName, this.getReadableDatabase(), queryParameters);
    }


    public void resetRowCount(String tableName) {
        try {
            // sqlite_sequence is where SQLite keeps AUTOINCREMENT counters, so removing the
            // table's entry lets new row ids start again from the beginning; an SQLiteException,
            // for example when that table does not exist, is logged rather than thrown.
            this.getWritableDatabase().delete("sqlite_sequence", "name=?", new String[]{ tableName });

        } catch(SQLiteException sqe){
            LogFactory.e("resetRowCount ERROR: " + sqe.getMessage());
        }
    }
}
