/*
 * BroadcastReceiver that turns a download-complete broadcast into an indefinite snackbar offering
 * to open the system downloads screen. A missing intent or download id, or an exception while
 * showing the snackbar, produces a short error toast instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import uk.co.zalbezo.androidconsumersearch.ui.ATSnackbar
import uk.co.zalbezo.androidconsumersearch.ui.ATToast

/**
 * The snackbar and toast helpers default to new instances but can be passed in, for example to
 * check calls in tests.
 */
class DownloadBroadcastListener(
    val activity: Activity,
    val view: View,
    private val snackbar: ATSnackbar = ATSnackbar(),
    private val toast: ATToast = ATToast()
) : BroadcastReceiver() {

    private fun showDownloadError() {
        toast.showToast(activity, "Something went wrong downloading, please try again", Toast.LENGTH_SHORT)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || !intent.hasExtra(DownloadManager.EXTRA_DOWNLOAD_ID)) {
            showDownloadError()
        } else {

            try {
                snackbar.showSnackbar(
                    view,
                    "File downloaded, would you like to open it?",
                    Snackbar.LENGTH_INDEFINITE,
                    "open"
                ) {
                    openDownloads(this)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                showDownloadError()
            }
        }
    }

    companion object {
        /**
         * Starts the downloads screen from the listener's own activity, not from the receiver's
         * context.
         */
        private fun openDownloads(listener: DownloadBroadcastListener) {
            val openDownloadsIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            listener.activity.startActivity(openDownloadsIntent)
        }
    }
}
