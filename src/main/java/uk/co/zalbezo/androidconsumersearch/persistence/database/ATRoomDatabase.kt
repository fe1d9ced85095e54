/*
 * Defines the app's single Room database, which holds saved vehicles, saved searches, recent
 * adverts and recent searches, and exposes one DAO per table. Callers get it through getDatabase,
 * which builds it once and keeps it in the companion object for reuse.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uk.co.zalbezo.androidconsumersearch.persistence.dao.RecentAdvertDao
import uk.co.zalbezo.androidconsumersearch.persistence.dao.RecentSearchDao
import uk.co.zalbezo.androidconsumersearch.persistence.dao.SavedSearchDao
import uk.co.zalbezo.androidconsumersearch.persistence.dao.SavedSectionTypeConverters
import uk.co.zalbezo.androidconsumersearch.persistence.dao.SavedVehicleDao
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentAdvertEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.RecentSearchEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedSearchEntity
import uk.co.zalbezo.androidconsumersearch.persistence.entities.SavedVehicleEntity

@Database(
    entities = [SavedVehicleEntity::class, SavedSearchEntity::class, RecentAdvertEntity::class, RecentSearchEntity::class],
    version = 6, exportSchema = false
)
/**
 * Registered at database level, so these converters apply to every entity and DAO listed here.
 */
@TypeConverters(SavedSectionTypeConverters::class)
abstract class ATRoomDatabase : RoomDatabase() {
    abstract fun savedVehicleDao(): SavedVehicleDao
    abstract fun savedSearchDao(): SavedSearchDao
    abstract fun recentAdvertDao(): RecentAdvertDao
    abstract fun recentSearchDao(): RecentSearchDao

    companion object {
        @Volatile
        private var instance: ATRoomDatabase? = null

        /**
         * Uses double-checked locking: the outer read skips the lock once the database exists. The
         * inner check stops two threads that both saw null from building two databases. The
         * context is only used on the first call.
         */
        fun getDatabase(context: Context): ATRoomDatabase {

            return instance
                ?: synchronized(this) {
                    // fallbackToDestructiveMigration makes Room drop and recreate the tables when
                    // the version changes with no migration, so stored data is lost instead of the
                    // open failing.
                    instance ?: Room.databaseBuilder(
                        context,
                        ATRoomDatabase::class.java,
                        "at_room_database"
                    ).fallbackToDestructiveMigration()
                        .build().also { instance = it }
                }
        }
    }
}
