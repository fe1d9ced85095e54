/*
 * Pairs a campaign key with its campaign list, written as a JSON-array string.
 */
package uk.co.zalbezo.androidconsumersearch.messaging

enum class MessagingCampaigns(val campaigns: String) {
    TEST("[\"finance\"]")
}
