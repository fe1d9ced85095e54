/*
 * Checks the saved-adverts store on top of a Room database that lives only in memory. Two adverts
 * are saved with different dates and channels. The test checks that the newest one comes back
 * first with every field intact, that a single advert can be looked up by its id, and that adverts
 * saved on the device are not yet counted as synced.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import android.app.Application
import androidx.room.Room
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.persistence.database.ATRoomDatabase

/** The saved-adverts store kept in Room: what is saved comes back, in the order the garage shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedVehicleStoreTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own empty in-memory
     * database, closed in closeDatabase.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ATRoomDatabase::class.java).build()
    private val store = LiveSavedVehicleStore(database.savedVehicleDao())

    @After
    fun closeDatabase() = database.close()

    @Test
    fun twoSavedAdvertsAreReadBackNewestFirst() = runBlocking {
        // The dates are 1000 ms and 2000 ms after the epoch. The second advert has no mileage, and
        // only the first one's mileage is checked later.
        store.insertSavedVehicle(SavedVehicle(Channel.CARS, "ad-1", Date(1_000), title = "Ford Focus", price = "9995", mileage = "42000"))
        store.insertSavedVehicle(SavedVehicle(Channel.VANS, "ad-2", Date(2_000), title = "Ford Transit", price = "14500"))

        val saved = store.getMostRecent()

        // ad-2 has the later date, so it comes first; ad-1 follows.
        assertEquals(listOf("ad-2", "ad-1"), saved.map { it.advertId })
        assertEquals(listOf(Channel.VANS, Channel.CARS), saved.map { it.channel })
        assertEquals(listOf("Ford Transit", "Ford Focus"), saved.map { it.title })
        assertEquals(listOf("14500", "9995"), saved.map { it.price })
        assertEquals("42000", saved[1].mileage)
        assertEquals(Date(1_000), saved[1].dateAdded)
        // The lookup by advert id returns the saved row, here the one inserted first.
        assertEquals("Ford Focus", store.getSavedVehicleForAdvertId("ad-1")?.title)
        // Saved on this device, so both still wait to be uploaded to the account.
        assertFalse(store.isFullySynced())
    }
}
