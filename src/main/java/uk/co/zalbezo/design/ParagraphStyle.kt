/*
 * Lists paragraph variants, each bundling the style resources used for its title, body and link
 * text.
 */
package uk.co.zalbezo.design

import androidx.annotation.StyleRes

/**
 * Determines the style of the rendered paragraph (title + body + url)
 */
public enum class ParagraphStyle(
    @StyleRes val title: Int,
    @StyleRes val body: Int,
    @StyleRes val link: Int
) {
    /**
     * Each constant passes its title, body and link styles in constructor order.
     */
    Body(R.style.TextBody_Title, R.style.TextBody_Body, R.style.TextBody_Url),
    Heading(R.style.TextHeading_Title, R.style.TextHeading_Body, R.style.TextHeading_Url),
    Subheading(R.style.TextSubheading_Title, R.style.TextSubheading_Body, R.style.TextSubheading_Url),
    SmallPrint(R.style.TextSmallPrint_Title, R.style.TextSmallPrint_Body, R.style.TextSmallPrint_Url);
}
