/*
 * Registers the authentication feature's repositories, use cases and view models in a Koin module.
 * Most entries are factories, so each injection builds a new instance; SaveCredentialRepository
 * and RerouteSignInRepository are singletons. The sign-in screens share one SignInSession through
 * a Koin scope with a fixed id. The "signIn" factory creates that scope on its first request and
 * returns the existing scope after that, and each consumer reads the session from it.
 * SignInActivityViewModel takes runtime values that the caller must pass as parameters.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.di

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.AuthenticationRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.FacebookSignInWrapper
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.GoogleSignInRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInSession
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInTrackingRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.GoogleOneTapUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.PasswordValidator
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInSoftChallengeValidationUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInTrackingUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInUseCase
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SignInWithFacebookRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SaveCredentialRepository
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.forgotPassword.ForgotPasswordViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.onetap.OneTapInterstitialViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.RegisterViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.signin.SignInViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpActivityViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpAddYourPhoneNumberViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpCompleteViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpScreenViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInErrorScreenViewModel
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSignInViewModel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ForgottenPasswordResponseParser
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler
import uk.co.zalbezo.androidconsumersearch.ui.components.cws.RerouteSignInRepository

val authModule = module {
    // As a single, one instance lives for as long as this Koin container does, so every consumer
    // sees the same saved credential state.
    single { SaveCredentialRepository() }
    factory { AuthenticationRepository(get(), get()) }
    // The Facebook SDK's LoginManager.getInstance returns a shared manager, so each new wrapper
    // wraps that same manager.
    factory { FacebookSignInWrapper(LoginManager.getInstance()) }
    factory { ForgottenPasswordResponseParser() }
    factory { GoogleSignInRepository() }
    // The four get() calls are resolved by type from whatever definitions the Koin graph holds, in
    // the constructor's parameter order.
    factory { SignInUseCase(get(), get(), get(), get()) }
    factory { SignInWithFacebookRepository(get()) }
    factory { PasswordValidator() }
    factory { SignInTrackingRepository(get()) }
    factory { SignInSoftChallengeValidationUseCase(get()) }
    factory { LogoutHandler() }
    factory {
        // The application object serves as the Context, so this needs a ConsumerSearchApplication
        // definition in the graph. Each request builds a new client.
        Identity.getSignInClient(get<ConsumerSearchApplication>())
    }
    // Receives the SignInClient from the factory above, so each use case gets its own client.
    factory { GoogleOneTapUseCase(signInClient = get()) }
    // Returns a Scope, not a new object. createScope throws when a scope with this id already
    // exists, and the catch branch then returns that scope. For example, when SignInViewModel is
    // resolved first, it creates "signIn-scope-id". A later ForgotPasswordViewModel hits the
    // exception and gets the same scope, so both hold the same SignInSession.
    factory(qualifier = named("signIn")) {
        // Reuse the existing sign-in scope when it has already been created
        try {
            getKoin().createScope("signIn-scope-id", named("signIn-session"))
        } catch (expection: Exception) {
            getKoin().getScope("signIn-scope-id")
        }
    }
    // scoped keeps one SignInSession per scope instance. A fresh session appears only after
    // "signIn-scope-id" is closed and created again.
    scope(named("signIn-session")) {
        scoped { SignInSession() }
    }
    factory {
        // The lookup goes through the "signIn" factory, so it creates or reuses the shared scope
        // before the session is read.
        val scope = get<Scope>(named("signIn"))
        SignInTrackingUseCase(get(), scope.get())
    }
    single { RerouteSignInRepository() }

    // The values come from parametersOf and must be passed in this order and with these types.
    // isAfterSignup is handed on as isSoftSignInChallenge.
    factory {
        (registrationContext: RegistrationContext, isAfterSignup: Boolean, twoFactorAction: TwoFactorAction) ->
        val scope = get<Scope>(named("signIn"))
        // Receives the scope itself and the session taken from that scope, so the two always
        // match.
        SignInActivityViewModel(
            signInScope = scope,
            appPreferences = get(),
            signInSession = scope.get(),
            registrationContext = registrationContext,
            isSoftSignInChallenge = isAfterSignup,
            twoFactorAction = twoFactorAction,
            signInUseCase = get(),
            abTestManager = get()
        )
    }
    factory {
        val scope = get<Scope>(named("signIn"))
        // The session comes from the shared scope, so state written during sign-in is visible
        // here.
        ForgotPasswordViewModel(
            signInSession = scope.get(),
            authenticationRepository = get(),
            trackingUseCase = get(),
            dispatcherProvider = get()
        )
    }
    factory {
        val scope = get<Scope>(named("signIn"))
        // Shares the scoped session with the other sign-in view models.
        OneTapInterstitialViewModel(
            authenticationRepository = get(),
            signInSession = scope.get(),
            oneTapUseCase = get(),
            softChallengeValidationUseCase = get(),
            trackUseCase = get(),
            dispatcherProvider = get()
        )
    }
    factory {
        val scope = get<Scope>(named("signIn"))
        // Registration writes to the same scoped session that sign-in reads.
        RegisterViewModel(
            authenticationRepository = get(),
            passwordValidator = get(),
            signInSession = scope.get(),
            trackUseCase = get(),
            trackingRepository = get(),
            dispatcherProvider = get()
        )
    }

    factory {
        val scope = get<Scope>(named("signIn"))
        // eventBus and dispatcherProvider are resolved by type from other definitions in the
        // graph.
        SignInViewModel(
            authenticationRepository = get(),
            signInWithFacebookRepository = get(),
            googleSignInRepository = get(),
            logoutHandler = get(),
            signInSession = scope.get(),
            softChallengeValidationUseCase = get(),
            trackUseCase = get(),
            eventBus = get(),
            dispatcherProvider = get()
        )
    }

    factory {
        // The two-factor view models below never touch the sign-in scope, so they share no
        // SignInSession with the flows above.
        TwoFactorSignInViewModel(
            savedStateHandle = get(),
            authenticationRepository = get(),
            resourcesWrapper = get(),
            urlHandler = get(),
            dispatcherProvider = get(),
            trackingAccounts = get(),
            validation = get()
        )
    }

    factory {
        TwoFactorSignInErrorScreenViewModel(
            savedStateHandle = get(),
            resourcesWrapper = get(),
            urlHandler = get(),
            dispatcherProvider = get(),
            trackingAccounts = get()
        )
    }

    factory {
        TwoFactorSetUpScreenViewModel(
            dispatcherProvider = get(),
            trackingAccounts = get()
        )
    }

    factory {
        TwoFactorSetUpAddYourPhoneNumberViewModel(
            resourcesWrapper = get(),
            urlHandler = get(),
            trackingAccounts = get(),
            validation = get(),
            authenticationRepository = get(),
            dispatcherProvider = get(),
            consumerSearchApplication = get<ConsumerSearchApplication>()
        )
    }

    factory {
        TwoFactorSetUpCompleteViewModel(
            dispatcherProvider = get(),
            trackingAccounts = get()
        )
    }

    factory {
        // Gets its own SignInUseCase instance from the factory registered near the top of this
        // module.
        TwoFactorSetUpActivityViewModel(
            signInUseCase = get()
        )
    }
}
