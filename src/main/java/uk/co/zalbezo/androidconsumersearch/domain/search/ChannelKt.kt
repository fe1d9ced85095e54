/*
 * Turns a null channel into ALL, and maps a channel to the network SearchChannel whose name
 * matches case-insensitively, or SearchChannel.All if none does.
 */
@file:JvmName("ChannelKt")

package uk.co.zalbezo.androidconsumersearch.domain.search

import uk.co.zalbezo.network.data.SearchChannel

fun Channel?.orAll(): Channel {
    return this ?: Channel.ALL
}

fun Channel.toSearchChannel(): SearchChannel {
    return SearchChannel.entries.firstOrNull {
        it.name.equals(this.name, true)
    } ?: SearchChannel.All
}
