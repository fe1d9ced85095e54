/*
 * Holds at most one pending credential in a state flow: execute publishes it, consume clears it,
 * and collectors of saveCredentialFlow see each change.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential

/**
 * Holds the credential of the last sign-in until the host activity has offered to save it; null
 * means there is nothing to save.
 */
class SaveCredentialRepository {

    private val credentialFlow = MutableStateFlow<Credential?>(null)

    /**
     * Exposed read-only, so only execute and consume can change it.
     */
    val saveCredentialFlow: StateFlow<Credential?> = credentialFlow

    fun execute(credential: Credential) {
        // A second sign-in before consume replaces the earlier credential; setting a value equal
        // to the current one emits nothing.
        credentialFlow.value = credential
    }

    /**
     * Clears the pending credential once the save prompt has returned, so it is not offered again.
     */
    fun consume() {
        credentialFlow.value = null
    }
}
