package uk.co.zalbezo.androidconsumersearch.domain.user.json

/**
 * Body of a username and password login request.
 */
data class LoginData(
        val username: String?,
        val password: String?
)
