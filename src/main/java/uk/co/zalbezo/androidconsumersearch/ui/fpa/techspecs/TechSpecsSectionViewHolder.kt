/*
 * Holds the views of one accordion section row: the title container, icon and title that make up
 * the header, and the container holding the section's content. All are found once at construction,
 * and any missing id makes the !! throw.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R

class TechSpecsSectionViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    val accordionItemTitleContainer: LinearLayoutCompat = view.findViewById<LinearLayoutCompat>(R.id.accordionItemTitleContainer)!!
    val accordionItemIcon: ImageView = view.findViewById<ImageView>(R.id.accordionItemIcon)!!
    val accordionItemTitle: TextView = view.findViewById<TextView>(R.id.accordionItemTitle)!!
    val accordionItemContentContainer: LinearLayoutCompat = view.findViewById<LinearLayoutCompat>(R.id.accordionItemContentContainer)!!
}
