/*
 * Names feature kinds; it declares a single value, YOU_MAY_ALSO_LIKE.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search

enum class FeatureType {
    YOU_MAY_ALSO_LIKE
}
