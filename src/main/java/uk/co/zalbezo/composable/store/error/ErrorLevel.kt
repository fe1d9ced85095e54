/*
 * Three severity levels whose declaration order gives Info, Warn, Error ascending ordinals.
 */
package uk.co.zalbezo.composable.store.error

enum class ErrorLevel {
    Info, Warn, Error
}
