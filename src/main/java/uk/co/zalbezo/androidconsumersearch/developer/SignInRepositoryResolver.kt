/*
 * Wraps a SignInRepository lookup as a function value, so a caller gets the repository only when
 * it invokes the function.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import uk.co.zalbezo.androidconsumersearch.domain.user.SignInRepository

/**
 * Resolves [SignInRepository] from the Koin scope of [callbacks] when invoked.
 */
class SignInRepositoryResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SignInRepository {
    override fun invoke(): SignInRepository {
        // Passes the stored qualifier and parameters unchanged on every call, so each invocation
        // runs a new Koin lookup against the scope of callbacks.
        return callbacks.get<SignInRepository>(this.qualifier, this.parameters)
    }
}
