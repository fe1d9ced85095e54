/*
 * Binds each row view once at creation so the adapter reuses the same binding on every rebind.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.databinding.ListItemTestAllocatorBinding

class TestAllocatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ListItemTestAllocatorBinding.bind(itemView)
}
