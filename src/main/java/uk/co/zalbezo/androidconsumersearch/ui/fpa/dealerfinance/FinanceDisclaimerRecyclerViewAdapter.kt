/*
 * Renders each finance disclaimer section as one text block in a list. The paragraphs of a section
 * are joined in a SpannableStringBuilder, each optional subtitle bolded and followed by a colon,
 * with a blank line before every paragraph after the first. A null section list yields no rows.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FinanceDisclaimerSection

class FinanceDisclaimerRecyclerViewAdapter(private val sections: List<FinanceDisclaimerSection>?) : RecyclerView.Adapter<DisclaimerViewHolder>() {
    override fun onBindViewHolder(holder: DisclaimerViewHolder, position: Int) {
        // A ClassCastException during the lookup leaves item null, and the row is bound to empty
        // text.
        val item = try {
            sections?.get(position)
        } catch (e : ClassCastException) {
            null
        }

        val combinedSpans: SpannableStringBuilder = SpannableStringBuilder()

        if(item != null) {

            item.financeParagraphs?.forEachIndexed { i, p ->

                val subTitle = p.title
                val paragraphBody: SpannableString

                // With subtitle "Fees" and body "None", the text is "Fees: None" and indices 0 to
                // 4, the subtitle itself, are bold.
                if(!subTitle.isNullOrBlank()){
                    val text = "$subTitle: ${p.body}"
                    paragraphBody = SpannableString(text)
                    paragraphBody.setSpan(StyleSpan(Typeface.BOLD), 0, subTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    paragraphBody = SpannableString(p.body)
                }

                when(i) {
                    0 -> combinedSpans.append(paragraphBody)
                    else -> {
                        //Add additional spacing between paragraphs after Paragraph 1 for readability
                        val startingSectionParagraphSpacingTextToCombine = SpannableString("\n\n${paragraphBody}")

                        //Make sure spacing is bold if it needs to be
                        if(!subTitle.isNullOrBlank()) {
                            // For subtitle "Fees" the text starts with two newlines then "Fees:";
                            // the span ends at 3 + 4 = 7, covering both newlines, the subtitle and
                            // the colon at index 6.
                            val offsetRangeStartIndex = 3
                            startingSectionParagraphSpacingTextToCombine.setSpan(StyleSpan(Typeface.BOLD), 0, offsetRangeStartIndex + subTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        combinedSpans.append(startingSectionParagraphSpacingTextToCombine)
                    }
                }
            }
        }
        holder.disclaimerText?.text = combinedSpans
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclaimerViewHolder {
        val disclaimerItem = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_disclaimer, parent, false)

        return DisclaimerViewHolder(disclaimerItem)
    }

    override fun getItemCount(): Int = sections?.size ?: 0
}
