package uk.co.zalbezo.network.data

import java.io.Serializable

/**
 * Delegate interface for providing [UserVerificationData] on request.
 */
public interface UserVerificationWrapper {

    /**
     * The [Type] enum class is used to make a request for [UserVerificationData] to be produced.
     */
    public enum class Type : Serializable {
        /**
         * These constant names are the raw strings accepted by valueOfOrNull, so renaming one
         * changes which inputs match.
         */
        SIGNUP,
        LOGIN,
        OTHER;

        public companion object {

            /**
             * Utility function to attempt to obtain an instance of this [Type] enum based on a raw string value.
             * If there is no match, a null value is returned.
             * If there is a match, the enum is returned.
             */
            public fun valueOfOrNull(name: String): Type? {
                // Matching ignores case, so "login" and "Login" both give LOGIN. Empty or unknown
                // strings match no constant and give null rather than throwing, unlike valueOf.
                return values().firstOrNull { it.name.equals(name, ignoreCase = true) }
            }
        }
    }

    /**
     * Produces the user verification data for the given [type].
     */
    public suspend fun execute(type: Type): Result<UserVerificationData>
}
