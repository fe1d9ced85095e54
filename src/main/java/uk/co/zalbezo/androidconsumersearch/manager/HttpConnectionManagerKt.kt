@file:JvmName("HttpConnectionManagerKt")

package uk.co.zalbezo.androidconsumersearch.manager

/**
 * List of response header names that need to be exposed down the stack from network layer
 */
val responseHeaderAllowList: List<String> = listOf(
    "x-signature",
)
