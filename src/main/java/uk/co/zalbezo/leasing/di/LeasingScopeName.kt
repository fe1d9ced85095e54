/*
 * Holds the scope name string, which is visible only inside this module.
 */
package uk.co.zalbezo.leasing.di

internal const val leasingScopeName = "LEASING_SEARCH_MODULARISATION_SCOPE"
