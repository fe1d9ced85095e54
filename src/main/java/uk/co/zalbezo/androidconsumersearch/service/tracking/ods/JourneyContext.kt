/*
 * A serializable tracking journey, identified in ODS data by its string key.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

import java.io.Serializable

interface JourneyContext : Serializable {
    fun getKey(): String
}
