// Stand-in for the Clarity session-recording SDK: keeps the user id and tags it is given in memory and records nothing.
package com.microsoft.clarity

import android.content.Context

object Clarity {
    var config: ClarityConfig? = null
        private set
    var customUserId: String? = null
        private set
    val customTags = mutableMapOf<String, String>()

    /** Returns false for a blank project id, as nothing could be recorded for it. */
    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean {
        if (config.projectId.isBlank()) return false
        this.config = config
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String): Boolean {
        if (config == null) return false
        this.customUserId = customUserId
        return true
    }

    @JvmStatic
    fun setCustomTag(key: String, value: String): Boolean {
        if (config == null) return false
        customTags[key] = value
        return true
    }
}
