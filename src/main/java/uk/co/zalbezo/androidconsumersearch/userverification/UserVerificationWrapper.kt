/*
 * Declares a suspending verification call that returns its data or a failure as a Result, selected
 * by a serializable request type.
 */
package uk.co.zalbezo.androidconsumersearch.userverification

import java.io.Serializable

interface UserVerificationWrapper {

    suspend fun execute(type: Type): Result<UserVerificationData>

    enum class Type : Serializable {
        SIGNUP, LOGIN, OTHER;

        companion object {
            /**
             * Matches names case-insensitively and returns null for unknown names, where valueOf
             * would throw.
             */
            fun valueOfOrNull(name: String) = values().find { it.name.equals(name, ignoreCase = true) }
        }
    }
}
