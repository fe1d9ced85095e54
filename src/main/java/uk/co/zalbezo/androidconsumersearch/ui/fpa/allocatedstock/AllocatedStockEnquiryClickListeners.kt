/*
 * Extends the shared stock click listeners with a send callback receiving the validation result.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

interface AllocatedStockEnquiryClickListeners : AllocatedStockClickListeners {
    fun sendToSeller(result: Boolean)
}
