/*
 * Holds a previously run search: stored id, channel, last run date, criteria and scope, each
 * optional.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search

import java.util.Date

class RecentSearch @JvmOverloads constructor(
    val dbId: Int? = null,
    val channel: Channel? = null,
    val lastRunDate: Date? = null,
    val searchCriteria: SearchCriteria? = null,
    val searchScope: String? = null
)
