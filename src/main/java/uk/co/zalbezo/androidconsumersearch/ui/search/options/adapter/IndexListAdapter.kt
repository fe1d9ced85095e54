/*
 * Builds an A-to-Z index column for a grouped search option list. Each row shows one letter, and
 * getView looks up the first group header whose name equals that letter. Letters that have a
 * header are coloured as links, and tapping one publishes INDEX_LIST_CLICK on the event bus with
 * that header's position. Letters without a header are greyed out and lose any click listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOption
import uk.co.zalbezo.androidconsumersearch.domain.search.options.GroupedSearchOptionList
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

/**
 * Adapter showing the letters A to Z as an index into a grouped search option list.
 */
class IndexListAdapter(
        context: Context,
        private val eventBus: EventBus,
        private val groupedSearchOptions: GroupedSearchOptionList
) : BaseAdapter() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    /**
     * The range fixes the row count at 26: position 0 maps to 'A' and position 25 to 'Z'.
     */
    private val indexRange = 'A'..'Z'

    override fun getItem(position: Int): Char {
        return indexRange.elementAt(position)
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id, 0.
        return 0
    }

    override fun getCount(): Int {
        return indexRange.count()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): TextView {
        // Recycled views are reused as they are, so the text, colour and listener below must be
        // set again on every call.
        val view = convertView ?: layoutInflater.inflate(R.layout.list_item_index, parent, false)
        val textView = view as TextView

        val letter = getItem(position).toString()
        textView.text = letter

        // Position of the first group header in the list that matches this letter, or -1
        val indexOnList = groupedSearchOptions.options.indexOfFirst { groupedSearchOption: GroupedSearchOption ->
            groupedSearchOption.isGroupHeader && letter.equals(groupedSearchOption.name)
        }

        // For example, if the letter "C" has a header named "C" at index 7, the row turns link
        // blue and a tap sends 7. The match is case-sensitive, so a header named "c" would not
        // match.
        if(indexOnList != -1) {
            textView.setTextColor(resources.getColor(R.color.blue_link))
            textView.setOnClickListener(View.OnClickListener {
                onIndexClick(indexOnList, it)
            })
        } else {
            textView.setTextColor(resources.getColor(R.color.ui_grey_dark))
            // Clearing the listener stops a recycled row from keeping an earlier letter's click
            // handler.
            textView.setOnClickListener(null)
        }

        textView.setBackgroundColor(ResourcesCompat.getColor(resources,R.color.grey_light_background,null))
        return textView
    }


    private fun onIndexClick(position: Int, view: View) {
        // The parameter sent is the header's position in the option list, not the letter.
        eventBus.activateSystemEvent(SystemEvent.INDEX_LIST_CLICK,EventBus.createEventParam(EventKey.INDEX, position))
    }
}
