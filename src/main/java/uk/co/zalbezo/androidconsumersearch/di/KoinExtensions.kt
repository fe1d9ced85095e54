/*
 * Reified Koin helpers that take the class from the type argument: get resolves at once, inject
 * lazily.
 */
package uk.co.zalbezo.androidconsumersearch.di

import org.koin.core.parameter.ParametersDefinition
import org.koin.java.KoinJavaComponent

inline fun <reified T : Any> get(noinline params: ParametersDefinition? = null) =
    KoinJavaComponent.get<T>(T::class.java, null, params)

inline fun <reified T : Any> inject() = KoinJavaComponent.inject<T>(T::class.java)
