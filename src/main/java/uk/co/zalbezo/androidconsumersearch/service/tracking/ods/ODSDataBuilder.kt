/*
 * Holds one ODS tracking record: event and subtype strings, session, client and journey details,
 * optional search and advert fields, and user and device ids read from app preferences at
 * construction. It is Serializable so it can be carried inside an ODSTrackBuilder through the
 * event bus. Its equals and hashCode compare the same ten constructor properties.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences

/**
 * appPreferences is a plain constructor parameter, not a property, so only the two ids read from
 * it are kept and serialized.
 */
class ODSDataBuilder(
        appPreferences: AppPreferences?,
        val sessionUID: String?,
        val event: String,
        val eventSubType: String,
        val userAgent: String?,
        val appVersion: String?,
        val journeyContext: JourneyContext,
        val searchCriteria: SearchCriteria? = null,
        val publicReference: String? = null,
        val advertiserId: String? = null,
        val reverseGeoPostcodeFromServer: String? = null,
) : Serializable {
    /**
     * Read once at construction; both ids are null when appPreferences is null.
     */
    val userId: String? = appPreferences?.ursDatabaseId
    val deviceUID: String? = appPreferences?.deviceUID

    // userId and deviceUID are derived from preferences and take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means that null, or an instance of any other class, is never
        // equal.
        if (javaClass != other?.javaClass) return false

        other as ODSDataBuilder

        if (sessionUID != other.sessionUID) return false
        if (event != other.event) return false
        if (eventSubType != other.eventSubType) return false
        if (userAgent != other.userAgent) return false
        if (appVersion != other.appVersion) return false
        if (journeyContext != other.journeyContext) return false
        if (searchCriteria != other.searchCriteria) return false
        if (publicReference != other.publicReference) return false
        if (advertiserId != other.advertiserId) return false
        if (reverseGeoPostcodeFromServer != other.reverseGeoPostcodeFromServer) return false

        return true
    }

    override fun hashCode(): Int {
        // The usual 31-multiplier fold over exactly the fields equals compares, with null fields
        // adding 0, so equal builders hash alike even when their user or device ids differ.
        var result = sessionUID?.hashCode() ?: 0
        result = 31 * result + event.hashCode()
        result = 31 * result + eventSubType.hashCode()
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + journeyContext.hashCode()
        result = 31 * result + (searchCriteria?.hashCode() ?: 0)
        result = 31 * result + (publicReference?.hashCode() ?: 0)
        result = 31 * result + (advertiserId?.hashCode() ?: 0)
        result = 31 * result + (reverseGeoPostcodeFromServer?.hashCode() ?: 0)
        return result
    }
}
