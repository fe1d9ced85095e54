/*
 * Holds the image item list in LiveData and mirrors every change into shared preferences through a
 * ViewModelPersistenceHelper scoped to the POLA key. A write goes through setPolaImageItemData,
 * which posts the list to observers and stores it as JSON. A read goes through
 * getPolaImageItemData, which hands the helper the in-memory LiveData value, a fallback, and a
 * parser for the stored JSON. Construction seeds the LiveData from storage, so observers
 * registered through observeImageData start from the last saved list.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import uk.co.zalbezo.androidconsumersearch.persistence.LocalSharedPreferencesKey
import uk.co.zalbezo.androidconsumersearch.persistence.ViewModelPersistenceHelper
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel.PolaKeyProvider
import uk.co.zalbezo.androidconsumersearch.util.imageupload.PolaImageItem

class PolaImageItemsWrapper(context: Context) {
    private val persistenceHelper = ViewModelPersistenceHelper(context, LocalSharedPreferencesKey.POLA)
    private val imageItemsLiveData = MutableLiveData<List<PolaImageItem>>()

    /**
     * Starting with the persisted list, or an empty one when nothing is stored, means observers and
     * persistence begin from a known state, never from an unset value.
     */
    init {
        setPolaImageItemData(getPolaImageItemData(listOf()))
    }

    /**
     * The parser reads the stored string as a JSON array of PolaImageItem and turns it into a
     * mutable list; a null parse result becomes an empty list rather than null.
     */
    fun getPolaImageItemData(defaultValue: List<PolaImageItem>? = null): List<PolaImageItem>? = persistenceHelper.get(
        imageItemsLiveData.value,
        defaultValue,
        PolaKeyProvider.IMAGE_ITEMS to { gson: Gson, stringValue: String ->
            gson.fromJson(stringValue, Array<PolaImageItem>::class.java)?.toMutableList()
                ?: mutableListOf()
        })

    fun observeImageData(lifecycleOwner: LifecycleOwner, observer: Observer<List<PolaImageItem>>) {
        imageItemsLiveData.observe(lifecycleOwner, observer)
    }

    fun setPolaImageItemData(imageData: List<PolaImageItem>?) {
        // postValue applies the value on the main thread later, so a read straight after this call
        // may still see the previous LiveData value.
        imageItemsLiveData.postValue(imageData)
        persistenceHelper.set(sharedPrefsPersistHandler = PolaKeyProvider.IMAGE_ITEMS to {
            it.toJson(imageData)
        })
    }
}
