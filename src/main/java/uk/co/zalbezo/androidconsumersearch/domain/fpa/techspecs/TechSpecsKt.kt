/*
 * Copies Gson-parsed tech spec objects into the serializable domain types, field by field.
 * techSpecsFromGson maps each section through sectionFromGson, which maps its items through
 * displayItemFromGson, and each disclaimer through disclaimerFromGson. A null source list stays
 * null and does not become empty. The functions compile into a JVM class named TechSpecsKt.
 */
@file:JvmName("TechSpecsKt")

package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonTechSpecDisclaimer
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonTechSpecDisplayItem
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonTechSpecSection
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonTechSpecs

/**
 * isExpanded is not passed here, so every mapped section starts collapsed.
 */
fun sectionFromGson(gsonTechSpecSection: GsonTechSpecSection) = TechSpecsSectionItem(
    sectionName = gsonTechSpecSection.title,
    displayItems = gsonTechSpecSection.items?.map(::displayItemFromGson)
)

fun displayItemFromGson(gsonTechSpecDisplayItem: GsonTechSpecDisplayItem) = TechSpecsDisplayItem(
    itemName = gsonTechSpecDisplayItem.title,
    itemValue = gsonTechSpecDisplayItem.value,
    itemDisclaimer = gsonTechSpecDisplayItem.disclaimer
)

fun techSpecsFromGson(gsonTechSpecs: GsonTechSpecs) = TechSpecs(
    sections = gsonTechSpecs.sections?.map(::sectionFromGson),
    disclaimers = gsonTechSpecs.disclaimers?.map(::disclaimerFromGson)
)

fun disclaimerFromGson(gsonTechSpecDisclaimer: GsonTechSpecDisclaimer) = TechSpecsDisclaimer(
    title = gsonTechSpecDisclaimer.title,
    body = gsonTechSpecDisclaimer.body
)
