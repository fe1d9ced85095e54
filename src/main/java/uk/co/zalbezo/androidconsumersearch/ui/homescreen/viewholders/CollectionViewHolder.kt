/*
 * Holds a collection cell's subviews, looked up once by id when the holder is built, so an adapter
 * can bind data without repeated lookups.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView

class CollectionViewHolder(val view: View) : RecyclerView.ViewHolder(view)  {
    /**
     * Each reference is nullable because findViewById returns null when the inflated layout has no
     * view with that id.
     */
    val collectionCell : View? = view.findViewById(R.id.collectionCell)
    val image: ContainedImageView? = view.findViewById(R.id.CollectionItemImage)
    val title : TextView? = view.findViewById(R.id.collectionItemTitle)
    val subtitle : TextView? = view.findViewById(R.id.collectionItemSubtitle)
    val discount : TextView? = view.findViewById(R.id.collectionItemDiscount)
}
