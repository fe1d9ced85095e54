/*
 * Converts the parsed JSON vehicle-check model into the domain VehicleCheck by copying it field by
 * field, with no defaults or filtering. fromGsonVehicleCheck is the entry point and hands the
 * summary and details to mapSummary and mapDetails. mapDetails then calls mapFooter and mapIssue,
 * and mapIssue calls mapAdditionalInfo. A nested object or list that is null in the input stays
 * null in the output, and an empty list maps to an empty list. The object holds no state, so its
 * functions can be called in any order.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheck
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckDetails
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckDetails.GsonVehicleCheckFooter
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckDetails.GsonVehicleCheckIssue
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckDetails.GsonVehicleCheckIssue.GsonVehicleCheckAdditionalInfo
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVehicleCheckSummary

object VehicleCheckMapper {

    /**
     * Summary and details are mapped independently, so a payload with only one of them still gives
     * a VehicleCheck with the other left null.
     */
    fun fromGsonVehicleCheck(gsonData: GsonVehicleCheck): VehicleCheck = VehicleCheck(
        summary = gsonData.summary?.let(::mapSummary),
        details = gsonData.details?.let(::mapDetails)
    )

    /**
     * Status is rebuilt from its text, type and message only when it is present; all other fields
     * are copied as they are.
     */
    fun mapSummary(gsonData: GsonVehicleCheckSummary): VehicleCheck.Summary =
        VehicleCheck.Summary(
            id = gsonData.id,
            title = gsonData.title,
            status = gsonData.status?.run { VehicleCheck.Status(text, type, message) },
            allClear = gsonData.allClear,
            isBasicCheck = gsonData.isBasicCheck,
            trackingStatus = gsonData.trackingStatus
        )

    /**
     * Checklist entries and the action are built inline, while footer and issues go through their
     * own mappers; list order is kept throughout.
     */
    fun mapDetails(gsonData: GsonVehicleCheckDetails): VehicleCheck.Details =
        VehicleCheck.Details(
            lastChecked = gsonData.lastChecked,
            checklist = gsonData.checks?.map { VehicleCheck.Item(it.status, it.description, it.tooltip) },
            footer = gsonData.footer?.let(::mapFooter),
            nonCriticalChecks = gsonData.nonCriticalChecks,
            action = gsonData.action?.run { VehicleCheck.Action(title, url, associatedText) },
            issues = gsonData.issues?.map(::mapIssue)
        )

    fun mapIssue(gsonData: GsonVehicleCheckIssue) =
        VehicleCheck.Issue(
            title = gsonData.title,
            text = gsonData.text,
            additionalInfo = gsonData.additionalInfo?.map(::mapAdditionalInfo)
        )

    fun mapFooter(gsonData: GsonVehicleCheckFooter) = VehicleCheck.Footer(
        items = gsonData.items?.map { VehicleCheck.FooterItem(it.kind, it.text, it.url) }
    )

    /**
     * The action is built the same way as in mapDetails, so both places produce the same
     * VehicleCheck.Action shape.
     */
    fun mapAdditionalInfo(gsonData: GsonVehicleCheckAdditionalInfo) =
        VehicleCheck.AdditionalInfo(
            title = gsonData.title,
            text = gsonData.text,
            action = gsonData.action?.run { VehicleCheck.Action(title, url, associatedText) }
        )
}
