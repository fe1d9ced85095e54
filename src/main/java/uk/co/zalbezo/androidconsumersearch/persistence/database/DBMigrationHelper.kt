/*
 * Upgrades the local SQLite schema from oldVersion to newVersion through a chain of steps, each
 * guarded by a version window so it runs only when the upgrade crosses its threshold. Order
 * matters: the version 5 step rebuilds vehicle from LiveVehicleDAO columns, so later steps only
 * alter vehicle for databases that started at 5 or above. Several steps empty vehicle or
 * savedSearch rather than converting rows.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database

import android.database.sqlite.SQLiteDatabase
import uk.co.zalbezo.androidconsumersearch.persistence.database.table.LiveVehicleDAO
import uk.co.zalbezo.androidconsumersearch.util.SQLiteDatabaseHelper

/**
 * Calls must stay in this order. Example, 4 to 9: the alert step is skipped, vehicle is rebuilt
 * and savedSearch cleared, vehicle is emptied and searchDateSaved added, and the cell tables are
 * dropped. The version 8 and 9 rebuilds are skipped because 4 is outside their windows.
 */
fun runMigrations(
    atDatabaseHelper: ATDatabaseHelper,
    database: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    addSavedSearchAlertColumn(database, oldVersion, newVersion)

    migrateToVersion5(atDatabaseHelper, database, oldVersion, newVersion)

    migrateToVersion6(database, oldVersion, newVersion)

    dropLegacyCellTables(database, oldVersion, newVersion)

    addDerivativeIdToVehicle(database, oldVersion, newVersion)

    recreateVehicleTableForVersion8(database, oldVersion, newVersion)

    recreateVehicleTableForVersion9(database, oldVersion, newVersion)
}

private fun addSavedSearchAlertColumn(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    if (oldVersion < 3 && newVersion >= 3) {
        SQLiteDatabaseHelper.alterTable(db, "savedSearch", "ADD alert INTEGER DEFAULT 0;")
    }
}

private fun migrateToVersion5(
    atDatabaseHelper: ATDatabaseHelper,
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    if (oldVersion < 5 && newVersion >= 5) {
        // Saved searches are deleted before the column is added, so no existing row takes the
        // empty default.
        SQLiteDatabaseHelper.clearTable(db, "savedSearch")
        SQLiteDatabaseHelper.alterTable(db, "savedSearch", "ADD description TEXT DEFAULT '';")
        SQLiteDatabaseHelper.dropTable(db, "vehicle")
        SQLiteDatabaseHelper.createTable(db, "vehicle", LiveVehicleDAO.getColumns())
        // With no appPreferences, the safe call skips clearing the stored criteria.
        atDatabaseHelper.appPreferences?.clearSearchCriteriaFromStorage()
    }
}

private fun migrateToVersion6(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    if (oldVersion < 6 && newVersion >= 6) {

        SQLiteDatabaseHelper.clearTable(db, "vehicle")

        // Older databases already got the current vehicle columns when the table was recreated for version 5
        if (oldVersion == 5) {
            SQLiteDatabaseHelper.alterTable(db, "vehicle", "ADD mileage TEXT DEFAULT NULL;")
        }

        SQLiteDatabaseHelper.alterTable(
            db,
            "savedSearch",
            "ADD searchDateSaved INTEGER DEFAULT 0;"
        )
    }
}

private fun dropLegacyCellTables(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    if (oldVersion < 7 && newVersion >= 7) {
        SQLiteDatabaseHelper.dropTable(db, "searchResultCell")
        SQLiteDatabaseHelper.dropTable(db, "dealerStockCell")
    }
}

private fun addDerivativeIdToVehicle(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    if (oldVersion < 7 && newVersion >= 7) {

        SQLiteDatabaseHelper.clearTable(db, "vehicle")

        // Databases below 5 had vehicle rebuilt by the version 5 step earlier in this same run.
        if (oldVersion >= 5) {
            SQLiteDatabaseHelper.alterTable(db, "vehicle", "ADD derivativeId TEXT DEFAULT NULL;")
        }
    }
}

private fun recreateVehicleTableForVersion8(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    // Example, 6 to 9: vehicle is rebuilt here, and the version 9 step then skips because 6 is not
    // 8.
    if (oldVersion in 5..7 && newVersion >= 8) {
        SQLiteDatabaseHelper.dropTable(db, "vehicle")
        SQLiteDatabaseHelper.createTable(db, "vehicle", LiveVehicleDAO.getColumns())
    }
}

private fun recreateVehicleTableForVersion9(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
) {
    // Only version 8 needs this, because older databases were rebuilt by the version 5 or 8 step.
    if (oldVersion == 8 && newVersion >= 9) {
        SQLiteDatabaseHelper.dropTable(db, "vehicle")
        SQLiteDatabaseHelper.createTable(db, "vehicle", LiveVehicleDAO.getColumns())
    }
}
