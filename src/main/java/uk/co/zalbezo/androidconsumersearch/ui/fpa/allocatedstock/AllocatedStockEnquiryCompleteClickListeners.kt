/*
 * Extends the shared stock click listeners with a backToSearch handler returned as a
 * View.OnClickListener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.view.View

interface AllocatedStockEnquiryCompleteClickListeners : AllocatedStockClickListeners {
    fun backToSearch() : View.OnClickListener
}
