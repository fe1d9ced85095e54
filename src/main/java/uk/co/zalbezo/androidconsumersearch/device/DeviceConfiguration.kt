/*
 * Gives each device form factor its own search results page size.
 */
package uk.co.zalbezo.androidconsumersearch.device

enum class DeviceConfiguration(val searchResultsPageSize: Int) {
    PHONE(10), TABLET(20)
}
