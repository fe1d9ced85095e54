/*
 * Turns a home-screen JSON response into HomeScreenData by deserializing it into Gson holder
 * types, then converting each section according to its type string. extractObject sends every
 * section to one of three parsers and keeps the results in their original order. Nested data blobs
 * are serialized back to JSON and re-read as concrete types, mostly with a Gson built through
 * registerComponentPageDeserializer. The shared plain gson field holds no per-call state.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import uk.co.zalbezo.androidconsumersearch.domain.homescreen.ActionType
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertActionData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.AdvertDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.CollectionActionDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.CollectionItem
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenCollectionSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenComposableSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenSearchForm
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.HomeScreenSection
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.LayoutStyle
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.OpenAdvertAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.OpenSearchAction
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchActionData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchFormDisplayData
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.registerComponentPageDeserializer
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class HomeScreenJsonParser : ResponseJsonParser<HomeScreenData>() {
    /**
     * Plain Gson with no registered deserializers, used only for the top-level response and for
     * collection data.
     */
    private val gson = Gson()

    override fun extractObject(jsonObject: JsonObject?): HomeScreenData {
        val gsonSections = gson.fromJson(jsonObject, GsonHomeScreenResponse::class.java).sections
        // mapNotNull drops sections whose type is null or unrecognised, and collection sections
        // for which parseCollectionSection returns null.
        val sections = gsonSections.mapNotNull { gsonSection ->
            when (SectionType.fromString(gsonSection?.type)) {
                SectionType.SEARCH_FORM -> parseSearchFormSection(gsonSection)
                SectionType.COMPOSABLE -> parseComposableSection(gsonSection)
                SectionType.COLLECTION -> parseCollectionSection(gsonSection)
                else -> null
            }
        }

        return HomeScreenData(
            sections = sections
        )
    }

    private fun parseSearchFormSection(gsonSection: GsonSection?): HomeScreenSection {
        // The section data is written back to JSON text and re-read as GsonSearchFormData with a
        // freshly built Gson on every call. If data is null, the section is still returned, with
        // its title and an all-null SearchFormDisplayData.
        val gsonSearchForm = gsonSection?.data?.let { gsonData ->
            val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
            val s = editedGson.toJson(gsonData)
            editedGson.fromJson<GsonSearchFormData>(s, object : TypeToken<GsonSearchFormData>() {}.type)
        }
        return HomeScreenSearchForm(
            title = gsonSection?.title,
            searchFormDisplayData = SearchFormDisplayData(
                actionText = gsonSearchForm?.actionText,
                make = gsonSearchForm?.make,
                model = gsonSearchForm?.model,
                singularButtonText = gsonSearchForm?.actionTextTemplates?.singular,
                pluralButtonText = gsonSearchForm?.actionTextTemplates?.pluralTemplate,
                fallbackButtonText = gsonSearchForm?.actionTextTemplates?.fallback
            )
        )
    }

    private fun parseComposableSection(gsonSection: GsonSection?): HomeScreenSection {
        // The same JSON round trip is used here, but the target type is Schema12.ComposablePage.
        val gsonComposableData = gsonSection?.data?.let { gsonData ->
            val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
            val jsonString = editedGson.toJson(gsonData)
            editedGson.fromJson<Schema12.ComposablePage>(jsonString, object : TypeToken<Schema12.ComposablePage>() {}.type)
        }
        return HomeScreenComposableSection(
            page = gsonComposableData ?: Schema12.ComposablePage(
                emptyList(),
                null,
                Schema12.ComposablePage.Resources(emptyList()),
                null,
                null,
                null
            )
        )
    }

    private fun parseCollectionSection(gsonSection: GsonSection?): HomeScreenCollectionSection? {
        val action = gsonSection?.action
        // This uses the plain gson. If data is null, Gson writes "null" and reads it back as null,
        // which leaves items empty and makes the method return null.
        val data = gson.fromJson(gson.toJson(gsonSection?.data), GsonCollectionData::class.java)
        // The section-level action is built with the same rules as getActionDataType. An unknown
        // or missing action type gives a null action, but it does not remove the section.
        val actionData = when (ActionType.fromString(action?.type)) {
            ActionType.LAUNCH_SEARCH -> OpenSearchAction(
                actionTitle = gsonSection?.action?.title,
                actionData = gsonSection?.action?.data?.let { data ->
                    val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
                    editedGson.fromJson<SearchActionData>(
                        editedGson.toJson(data),
                        object : TypeToken<SearchActionData>() {}.type
                    )
                },
                trackingIdentifier = gsonSection?.action?.trackingIdentifier
            )

            ActionType.LAUNCH_ADVERT -> OpenAdvertAction(
                actionTitle = gsonSection?.action?.title,
                actionData = gsonSection?.action?.data?.let { data ->
                    val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
                    editedGson.fromJson<AdvertActionData>(
                        editedGson.toJson(data),
                        object : TypeToken<AdvertActionData>() {}.type
                    )
                },
                trackingIdentifier = gsonSection?.action?.trackingIdentifier
            )
            else -> null
        }

        // Each raw item is mapped by its type string. Unknown types become null and are filtered
        // out, and the remaining items keep their order.
        val items = data?.items.orEmpty().map {
            when (val itemType = ItemType.fromString(it.type)) {
                ItemType.STYLE_0 -> CollectionItem(
                    type = ItemType.STYLE_0,
                    action = getActionDataType(it.action),
                    displayData = AdvertDisplayData(
                        imageUrl = it.data?.imageUrl,
                        subtitle = it.data?.subtitle,
                        title = it.data?.title
                    )
                )

                // STYLE_1 and STYLE_2 share SearchDisplayData, which is the only display type that
                // carries discount.
                ItemType.STYLE_1, ItemType.STYLE_2 -> CollectionItem(
                    type = itemType,
                    action = getActionDataType(it.action),
                    displayData = SearchDisplayData(
                        title = it.data?.title,
                        subtitle = it.data?.subtitle,
                        imageUrl = it.data?.imageUrl,
                        discount = it.data?.discount
                    )
                )

                // STYLE_3 carries only a title and subtitle, with no image.
                ItemType.STYLE_3 -> CollectionItem(
                    type = ItemType.STYLE_3,
                    action = getActionDataType(it.action),
                    displayData = CollectionActionDisplayData(
                        title = it.data?.title,
                        subtitle = it.data?.subtitle,
                    )
                )

                else -> null
            }
        }.filterNotNull()

        val style = data?.style?.let { LayoutStyle.fromString(it) }
        // Both a recognised layout style and at least one surviving item are required. For
        // example, a collection whose three items all have unknown types returns null, and
        // extractObject then drops it.
        return if (style != null && items.isNotEmpty()) {
            HomeScreenCollectionSection(
                title = gsonSection?.title,
                items = items,
                action = actionData,
                layoutStyle = style
            )
        } else null
    }

    /**
     * Converts an item action into a typed action. A null action or an unrecognised type gives
     * null. A recognised type with null data still gives an action, with null actionData.
     */
    private fun getActionDataType(action: GsonAction?): HomeScreenAction<*>? =
        when (ActionType.fromString(action?.type)) {
            ActionType.LAUNCH_SEARCH -> OpenSearchAction(
                actionTitle = action?.title,
                actionData = action?.data?.let { data ->
                    val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
                    editedGson.fromJson<SearchActionData>(
                        editedGson.toJson(data),
                        object : TypeToken<SearchActionData>() {}.type
                    )
                },
                trackingIdentifier = action?.trackingIdentifier
            )

            ActionType.LAUNCH_ADVERT -> OpenAdvertAction(
                actionTitle = action?.title,
                actionData = action?.data?.let { data ->
                    val editedGson = GsonBuilder().registerComponentPageDeserializer().create()
                    editedGson.fromJson<AdvertActionData>(
                        editedGson.toJson(data),
                        object : TypeToken<AdvertActionData>() {}.type
                    )
                },
                trackingIdentifier = action?.trackingIdentifier
            )

            else -> null
        }
}
