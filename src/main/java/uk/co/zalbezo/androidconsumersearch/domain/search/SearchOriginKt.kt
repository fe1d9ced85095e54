/*
 * Parses a name case-insensitively into a SearchOrigin; null or unknown text gives NATURAL_SEARCH.
 */
@file:JvmName("SearchOriginKt")

package uk.co.zalbezo.androidconsumersearch.domain.search

fun from(value: String?): SearchOrigin {
    return enumValues<SearchOrigin>()
        .firstOrNull({ it.name.equals(value, true) }) ?: SearchOrigin.NATURAL_SEARCH
}
