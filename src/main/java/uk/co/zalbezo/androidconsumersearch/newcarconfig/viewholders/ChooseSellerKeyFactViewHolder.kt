/*
 * Shows one key fact as an icon and a line of text: the pair's first value is used as a drawable
 * resource ID, tinted light blue, and the second value is the text.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewholders

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R

class ChooseSellerKeyFactViewHolder(view: View) : ChooseOptionsViewHolder<Pair<Int, String>>(view) {
    private val keyFactImage: ImageView = view.findViewById(R.id.keyFactImageView)
    private val keyFactValue: TextView = view.findViewById(R.id.keyFactValue)

    /**
     * Clicks do nothing, since this cell only displays a fact.
     */
    override fun onClick(v: View?) {}

    override fun setupForOption(option: Pair<Int, String>?, context: Context?, selectionHandler: ((option: Pair<Int, String>) -> Unit)?, accessorySelectionHandler: ((option: Pair<Int, String>) -> Unit)?) {
        // With a null option or context the views keep whatever they showed before, so a reused
        // holder shows its previous fact.
        if (option != null && context != null) {
            keyFactImage.setImageDrawable(ContextCompat.getDrawable(context, option.first))
            keyFactImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_light), PorterDuff.Mode.SRC_IN)
            keyFactValue.text = option.second
        }
    }

    override fun setupForPlaceholder() {}
}
