/*
 * Deletes two legacy database files, zalbezoData and ZalbeZo.db, from the app's database directory
 * via Context.deleteDatabase.
 */
@file:JvmName("OldDatabaseDestroyer")

package uk.co.zalbezo.androidconsumersearch.persistence

import android.content.Context

fun deleteOldDatabases(context: Context) {

    context.getDatabasePath("zalbezoData")?.apply {
        context.deleteDatabase("zalbezoData")
    }

    context.getDatabasePath("ZalbeZo.db")?.apply {
        context.deleteDatabase("ZalbeZo.db")
    }
}
