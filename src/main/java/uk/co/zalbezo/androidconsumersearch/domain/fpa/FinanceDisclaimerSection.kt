/*
 * Groups finance disclaimer paragraphs into one Java-serializable section value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class FinanceDisclaimerSection(

    val financeParagraphs: List<FinanceDisclaimerParagraph>

) : Serializable
