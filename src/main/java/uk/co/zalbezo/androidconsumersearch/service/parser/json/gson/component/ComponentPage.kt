/*
 * Serializable holder for one page: its title, component list, tracking data, resources and
 * identifiers.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.ComponentData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.Resource

/**
 * Every property is nullable and defaults to null, so a page built with no arguments has all
 * fields unset.
 */
data class ComponentPage(
    val title: String? = null,
    val components: List<ComponentData>? = null,
    val trackingIdentifier: String? = null,
    val tracks: CommonModels.Tracks? = null,
    val resources: Resource? = null,
    val pageIdentifier: String? = null
) : Serializable
