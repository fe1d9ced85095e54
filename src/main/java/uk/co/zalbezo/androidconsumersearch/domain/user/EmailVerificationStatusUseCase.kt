package uk.co.zalbezo.androidconsumersearch.domain.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EmailVerificationStatusUseCase(private val signInRepository: SignInRepository) {

    /**
     * Emits true only while a user token exists and the email is unverified, re-evaluated on every
     * sign-in state change.
     */
    fun shouldVerify(): Flow<Boolean> {
        return signInRepository.getState().map {
            // Signed-in users whose email is not yet verified should verify it
            it.isUserSignedIn && !it.isEmailVerified
        }
    }

}
