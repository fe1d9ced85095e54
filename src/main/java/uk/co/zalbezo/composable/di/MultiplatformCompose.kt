/*
 * Builds a Koin module that registers the given logger as a singleton, so every injection returns
 * that same instance.
 */
package uk.co.zalbezo.composable.di

import org.koin.core.module.Module
import org.koin.dsl.module
import uk.co.zalbezo.composable.logger.ComposableLogger

object MultiplatformCompose {
    fun createModules(
        logger: ComposableLogger
    ): Module =
        module {
            single { logger }
        }
}
