/*
 * Holds one inline link for display: the target handed to the click callback, the visible link
 * text, and optional text placed before and after it.
 */
package uk.co.zalbezo.design.compose.views.link

import java.io.Serializable

data class LinkItem(
    val link: String,
    val linkText: String,
    val prefix: String? = null,
    val postfix: String? = null,
    val onLinkClicked: (link: String) -> Unit
) : Serializable {

    // The click callback is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkItem

        if (link != other.link) return false
        if (linkText != other.linkText) return false
        if (prefix != other.prefix) return false
        if (postfix != other.postfix) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four text fields by multiplying by 31 at each step; a null prefix or
        // postfix adds 0, which matches equals treating two nulls as equal.
        var result = link.hashCode()
        result = 31 * result + linkText.hashCode()
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (postfix?.hashCode() ?: 0)
        return result
    }
}
