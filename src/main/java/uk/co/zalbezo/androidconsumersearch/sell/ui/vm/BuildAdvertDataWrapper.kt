/*
 * Keeps the advert being built in LiveData and mirrors each update into shared preferences as
 * JSON. A Gson instance with a custom adapter lets the FormValidator interface inside
 * BuildAdvertData round-trip: it is written as a wrapper holding a Validation and rebuilt through
 * FormValidatorAdapter. setAdvertData updates LiveData and then persists. getAdvertData hands the
 * in-memory value, the caller's value and a parser for the stored JSON to the persistence helper.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.persistence.LocalSharedPreferencesKey
import uk.co.zalbezo.androidconsumersearch.persistence.ViewModelPersistenceHelper
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel.PolaKeyProvider.BUILD_ADVERT_DATA
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

class BuildAdvertDataWrapper(context: Context) {

    private val persistenceHelper: ViewModelPersistenceHelper =
        ViewModelPersistenceHelper(
            context,
            LocalSharedPreferencesKey.POLA
        )

    /**
     * Starts empty, and its value changes only through setAdvertData.
     */
    private var advertData: MutableLiveData<BuildAdvertData>? = MutableLiveData<BuildAdvertData>()

    // FormValidator is an interface, so it is stored wrapped as its Validation data
    private var gson = GsonBuilder().registerTypeAdapter(
        FormValidator::class.java,
        object : JsonSerializer<FormValidator>, JsonDeserializer<FormValidator> {
            override fun serialize(
                src: FormValidator?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement {
                val wrapper = JsonObject()
                // The "type" member is written but deserialize never reads it; only "data" is used
                // to rebuild the validator.
                wrapper.addProperty(
                    "type",
                    FormValidator::class.java.name
                )
                // A null src skips toValidation, so "data" is serialized from null.
                wrapper.add(
                    "data",
                    context?.serialize(src?.toValidation())
                )
                return wrapper
            }

            override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext
            ): FormValidator? {
                // A non-object element makes the cast fail, and a missing "data" member throws
                // JsonParseException.
                val validation = context.deserialize<Validation>(
                    (json as JsonObject).getRequiredMember("data"),
                    Validation::class.java
                )
                return FormValidatorAdapter.fromBuildAdvertValidation(validation)
            }

            private fun JsonObject.getRequiredMember(memberName: String): JsonElement {
                val member: JsonElement =
                    get(memberName) ?: throw JsonParseException(
                        "No '$memberName' member found in what was expected to be an interface wrapper"
                    )

                return member
            }
        }).create()

    fun getAdvertData(data: BuildAdvertData? = null): BuildAdvertData? {
        // The parser ignores the Gson it is given and uses this class's adapter-equipped instance,
        // which can rebuild the FormValidator interface from its wrapper.
        return persistenceHelper.get(
            advertData?.value,
            data,
            BUILD_ADVERT_DATA to { _: Gson, stringValue: String ->
                gson.fromJson(
                    stringValue,
                    BuildAdvertData::class.java
                )
            })
    }

    fun observeBuildAdvertData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<BuildAdvertData>
    ) {
        // Only the first observer is attached, and later calls do nothing while it is still
        // registered, even from another lifecycle owner.
        if (advertData?.hasObservers() == false) {
            advertData?.observe(
                lifecycleOwner,
                observer
            )
        }
    }

    fun setAdvertData(buildAdvertData: BuildAdvertData?, shouldPostData: Boolean) {
        // postValue can be called off the main thread, but the new value lands later; assigning
        // value takes effect at once and needs the main thread.
        if (shouldPostData) {
            advertData?.postValue(buildAdvertData)
        } else {
            advertData?.value = buildAdvertData
        }

        // The argument is serialized rather than the LiveData value, so the stored JSON already
        // matches when a posted value is still pending.
        persistenceHelper.set(
            sharedPrefsPersistHandler = BUILD_ADVERT_DATA to { _: Gson ->
                gson.toJson(buildAdvertData)
            }
        )
    }
}
