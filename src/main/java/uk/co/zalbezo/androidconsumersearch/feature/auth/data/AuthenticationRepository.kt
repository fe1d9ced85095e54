/*
 * Sends account requests (social account linking, registration, two-factor code request and
 * set-up, password reset, password and social sign-in) through one shared closable CWS service.
 * Each request body is serialized with AppGson and tagged with request metadata that names the
 * search channel and a verification type. Most successful bodies are turned into typed results by
 * the private parsedAs extension. Password reset and two-factor sign-in first rewrite their
 * failures into feature-specific exceptions. Closing the repository closes the service, so any
 * call made afterwards goes to a closed service.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import com.google.gson.JsonParseException
import java.io.Closeable
import uk.co.zalbezo.androidconsumersearch.domain.CwsResponseException
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.domain.user.json.RegistrationData
import uk.co.zalbezo.androidconsumersearch.domain.user.json.SignInData
import uk.co.zalbezo.androidconsumersearch.domain.user.json.TwoFactorSetUpData
import uk.co.zalbezo.androidconsumersearch.domain.user.json.TwoFactorSignInData
import uk.co.zalbezo.androidconsumersearch.feature.auth.error.AuthenticationException
import uk.co.zalbezo.androidconsumersearch.feature.auth.error.TwoFactorSignInException
import uk.co.zalbezo.androidconsumersearch.feature.auth.getTwoFactorSignInErrorData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ForgottenPasswordResponseParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UrsSocialProfile
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserProfile
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata
import uk.co.zalbezo.network.data.SearchChannel
import uk.co.zalbezo.network.data.UserVerificationWrapper

class AuthenticationRepository(
    private val cwsService: ClosableCwsService,
    private val forgottenPasswordResponseParser: ForgottenPasswordResponseParser
) : Closeable {

    override fun close() =
        cwsService.close()

    suspend fun connectSocialAccount(
        provider: String,
        accessToken: String,
        registrationContext: String?,
        socialId: String,
        username: String,
        password: String?
    ): Result<UserProfile> {
        // A null registration context is replaced with the UNKNOWN journey's value, so the request
        // always carries a context. The password is passed through as given, even when it is null.
        val ursSocialProfile = UrsSocialProfile(
            provider = provider,
            accessToken = accessToken,
            registrationContext = registrationContext ?: RegistrationJourney.UNKNOWN.registrationContextValue,
            socialId = socialId,
            username = username,
            password = password
        )
        // A failed request is returned unchanged, because parsedAs only maps successful results.
        // Only a successful body is parsed into a UserProfile.
        return cwsService.sendRequest(
            RequestData.post(
                "urs/authenticate/createsocial",
                AppGson.toJson(ursSocialProfile),
                RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN)
            )
        ).parsedAs<UserProfile>()
    }

    suspend fun register(
        email: Email,
        password: String,
        registration: RegistrationContext,
        marketingOptions: Boolean
    ): Result<RegisterResponse> {
        // The same marketingOptions flag fills two consecutive RegistrationData arguments, so
        // those two fields always hold the same value.
        val registrationData = RegistrationData(
            email.value,
            password,
            registration,
            marketingOptions,
            marketingOptions
        )
        val data = RequestData.post(
            "urs/accounts/consumer",
            AppGson.toJson(registrationData),
            RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.SIGNUP)
        )
        return cwsService.sendRequest(data).parsedAs<RegisterResponse>()
    }

    suspend fun requestTwoFactorSignInCode(
        userToken: String,
    ): Result<TwoFactorSendCodeResponse> {
        // This GET has no body. The user token travels only as a User-Token header, which is
        // passed in the third argument's map.
        val data = RequestData.get(
            "CWS_API_VERSION_v2/authenticate/two-factor",
            RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN),
            mapOf("User-Token" to userToken)
        )

        return cwsService.sendRequest(data).parsedAs<TwoFactorSendCodeResponse>()
    }

    suspend fun resetPassword(email: Email): Result<String> {
        val result = cwsService.sendRequest(
            RequestData.post(
                UrlBuilder.getForgottenPasswordUrl(),
                AppGson.toJson(ForgottenPasswordRequest(email.value)),
                RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN)
            )
        )
        // On failure the error body is read only when the exception is a CwsResponseException with
        // a response. In every other case the parser receives null. The parser's result is wrapped
        // in an AuthenticationException, and the original exception is not kept as a cause.
        if (result.isFailure) {
            val parsedError =
                forgottenPasswordResponseParser.parse((result.exceptionOrNull() as? CwsResponseException)?.response?.body)
            return Result.failure(AuthenticationException(parsedError))
        }
        // On success the raw response body is returned without being parsed.
        return result
    }

    suspend fun setUpTwoFactorWithNumber(phone: String, userToken: String): Result<String> {
        // Unlike the other calls, this request uses the OTHER verification type. Its result is
        // returned as raw text without being parsed.
        val data = RequestData.post(
            "CWS_API_VERSION_v2/authenticate/two-factor-set-up",
            AppGson.toJson(TwoFactorSetUpData(phone)),
            RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.OTHER),
            mapOf("User-Token" to userToken)
        )

        return cwsService.sendRequest(data)
    }

    suspend fun signIn(email: Email, password: String): Result<UserProfile> {
        return cwsService.sendRequest(
            RequestData.post(
                "urs/authenticate-protected",
                AppGson.toJson(SignInData(username = email.value, password = password)),
                RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN)
            )
        ).parsedAs<UserProfile>()
    }

    suspend fun signInWithTwoFactorCode(
        email: String,
        code: String,
        userToken: String,
    ): Result<UserProfile> {
        val result = cwsService.sendRequest(
            RequestData.post(
                "CWS_API_VERSION_v2/authenticate/two-factor",
                AppGson.toJson(TwoFactorSignInData(email, code)),
                RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN),
                mapOf("User-Token" to userToken)
            )
        )
        // Failures are handled before parsing, so a two-factor error is never hidden behind a JSON
        // parse error.
        val failure = result.exceptionOrNull()
        if (failure != null) {
            return Result.failure(
                if (failure is CwsResponseException) {
                    // A CwsResponseException becomes a TwoFactorSignInException only when error
                    // data can be extracted from it. If none can be extracted, the original
                    // exception is returned unchanged, and the same happens for every other
                    // failure type.
                    failure.getTwoFactorSignInErrorData()?.let { TwoFactorSignInException(it) }
                        ?: failure
                } else {
                    failure
                }
            )
        }
        // Only a successful result reaches this line, and its body is parsed into a UserProfile.
        return result.parsedAs<UserProfile>()
    }

    /**
     * This call posts to a different endpoint from connectSocialAccount. It sends the ID token in
     * the accessToken field, sets no password, and takes its context from a non-null
     * RegistrationContext.
     */
    suspend fun socialSignIn(
        username: String,
        idToken: String,
        registration: RegistrationContext,
        provider: String,
        socialId: String
    ) = cwsService.sendRequest(
        RequestData.post(
            url = "urs/accounts/consumer/social",
            body = AppGson.toJson(
                UrsSocialProfile(
                    provider = provider,
                    accessToken = idToken,
                    registrationContext = registration.registrationContextValue,
                    socialId = socialId,
                    username = username
                )
            ),
            metadata = RequestMetadata(SearchChannel.All, UserVerificationWrapper.Type.LOGIN)
        )
    ).parsedAs<UserProfile>()

}

// Parses a successful response body as JSON; a missing or blank body becomes a failure.
private inline fun <reified T> Result<String?>.parsedAs(): Result<T> = mapCatching { body ->
    if (body.isNullOrBlank()) {
        // The exception is thrown inside mapCatching, so it becomes a failed Result instead of
        // propagating. For example, a body of "   " yields a failure holding this
        // JsonParseException.
        throw JsonParseException("Response contained empty body where body was expected")
    }
    // Any exception that Gson throws while parsing is also captured by mapCatching and returned as
    // a failure.
    AppGson.instance.fromJson(body, T::class.java)
}
