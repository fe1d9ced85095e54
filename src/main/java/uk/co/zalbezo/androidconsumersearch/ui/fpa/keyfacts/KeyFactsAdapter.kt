/*
 * Shows key facts as list rows, each with an icon picked by the fact's type and tinted with the
 * title colour, the fact's title, and a tooltip button. onCreateViewHolder takes its Context from
 * the parent, and onBindViewHolder uses that Context to load and tint icons, so binding depends on
 * a holder having been created first. Tapping the tooltip button passes the fact's type title,
 * tooltip text, the adapter's channel and URL ranges to the supplied callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.keyfacts

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper

class KeyFactsAdapter(private val keyFacts: List<KeyFact>,
                      private val launchTooltipAction: (title: String?, text: String?, channel: Channel?, urlRanges: List<KeyFact.UrlRange>?) -> Unit,
                      val channel: Channel?
) : RecyclerView.Adapter<KeyFactsViewHolder>() {

    /**
     * Set in onCreateViewHolder; reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(holder: KeyFactsViewHolder, position: Int) {

        val fact = keyFacts[position]
        val hasToolTip = fact.hasToolTip()

        holder.keyFactImage.setImageDrawable(AppCompatResources.getDrawable(context, FullPageAdvertHelper.getKeyFactIconForType(fact.keyFactType)))
        holder.keyFactImage.setColorFilter(ContextCompat.getColor(context, R.color.ui_title), PorterDuff.Mode.SRC_IN)
        holder.keyFactValue.text = fact.title

        holder.keyFactTooltip.setOnClickListener {
            if (hasToolTip) {
                launchTooltipAction.invoke(fact.keyFactType.title, fact.tooltip, channel, fact.urlRanges)
            }
        }

        // INVISIBLE rather than GONE, so a fact without a tooltip keeps the tooltip area's space
        // in its row.
        holder.keyFactLayout.visibility = if (hasToolTip) View.VISIBLE else View.INVISIBLE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyFactsViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_key_fact, parent, false)
        return KeyFactsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keyFacts.size
    }
}
