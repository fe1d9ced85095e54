/*
 * A serializable wrapper around a list of Account records.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

import java.io.Serializable

data class UserAccount(
        val accounts: List<Account>
) : Serializable
