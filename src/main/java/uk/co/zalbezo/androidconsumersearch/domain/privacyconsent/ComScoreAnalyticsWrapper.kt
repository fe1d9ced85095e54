/*
 * Sets a persistent label on one comScore publisher configuration, then calls notifyHiddenEvent.
 */
package uk.co.zalbezo.androidconsumersearch.domain.privacyconsent

import com.comscore.Analytics
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

class ComScoreAnalyticsWrapper {
    fun setPersistentLabel(publisherConfig: String, label: String, value: String) {
        try {
            Analytics.getConfiguration().getPublisherConfiguration(publisherConfig).setPersistentLabel(label, value)
            Analytics.notifyHiddenEvent()
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
        }
    }
}
