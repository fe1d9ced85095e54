/*
 * Holds a row with no cached child views, so any binding works through the root view alone.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

@VisibleForTesting
class ResetOptionsViewHolder(val view: View) : RecyclerView.ViewHolder(view)
