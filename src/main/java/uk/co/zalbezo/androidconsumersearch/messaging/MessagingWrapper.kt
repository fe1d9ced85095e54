/*
 * Declares how to show messaging, show it for a campaigns string, and close it.
 */
package uk.co.zalbezo.androidconsumersearch.messaging

interface MessagingWrapper {
    fun showMessaging()
    fun showCampaignMessaging(campaigns: String)
    fun closeMessaging()
}
