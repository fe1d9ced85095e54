/*
 * Adapts the feedback SDK's form callbacks to the app's UserFeedbackWrapper interface.
 * loadFeedbackForm stores the caller's fail and close callbacks and asks the SDK to load a form,
 * with this object as the callback. On success, the form fragment is shown full screen under a
 * fixed tag, and a local broadcast receiver waits for the close action. On construction, a
 * fragment already present under that tag is adopted again, so a recreated screen shows the same
 * form.
 */
package uk.co.zalbezo.androidconsumersearch.util.lorrovia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaFormCallback
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Wrapper for functionality provided by the Lorrovia SDK.
 *
 * @param lorrovia Instance of the SDK.
 * @param context The context.
 * @param fragmentManager The fragment manager.
 */
class LorroviaWrapper(
    private val lorrovia: Lorrovia,
    private val context: Context,
    private val fragmentManager: FragmentManager
) : LorroviaFormCallback, UserFeedbackWrapper {

    /**
     * Both callbacks stay null until loadFeedbackForm sets them; until then a load failure or a
     * close notifies nobody.
     */
    private var onFormLoadFail: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    /**
     * Lorrovia broadcasts this action locally when its form closes.
     */
    private val closeFormIntentFilter = IntentFilter("com.lorrovia.closeForm")
    private val fragmentTag = "LorroviaFragment"

    /**
     * When the close broadcast arrives, the receiver unregisters itself and runs onClose through
     * closeReceivers.
     */
    private val closeFormReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            closeReceivers()
        }
    }

    private var formClient: FormClient? = null

    init {
        lorrovia.updateFragmentManager(fragmentManager)
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            // Throws ClassCastException if the fragment under this tag is not a FormClient.
            formClient = fragmentManager.findFragmentByTag(fragmentTag) as FormClient
            // Re-shows the adopted form. onClose is still null on this instance, so a later close
            // only unregisters the receiver.
            formClient?.let { showFormFragment() }
            registerCloseReceiver()
        }
    }

    private fun showFormFragment() {
        // Does nothing while no form client is set.
        formClient?.let { formClient ->
            FragmentHelper.launchFragmentFullScreen(fragmentManager, formClient.fragment, false, fragmentTag)
            this.formClient = formClient
        }
    }

    private fun registerCloseReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(closeFormReceiver, closeFormIntentFilter)
    }

    override fun closeReceivers() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(closeFormReceiver)
        onClose?.invoke()
    }

    override fun formLoadFail() {
        onFormLoadFail?.invoke()
    }

    override fun formLoadSuccess(form: FormClient) {
        // The receiver is registered before the form is shown. formClient must be assigned before
        // showFormFragment, which reads it and skips work while it is null.
        registerCloseReceiver()
        formClient = form
        showFormFragment()
    }

    override fun loadFeedbackForm(formId: String, onFormLoadFail: () -> Unit, onClose: () -> Unit) {
        // Stored before the SDK call, so formLoadFail and the close receiver can reach them
        // whenever the SDK calls back.
        this.onFormLoadFail = onFormLoadFail
        this.onClose = onClose
        lorrovia.loadFeedbackForm(formId, null, null, this)
    }

    override fun mainButtonTextUpdated(text: String) {
        // Do nothing.
    }

    override fun sendUserFeedbackEvent(event: String) {
        try {
            // A failing event send is logged and swallowed, so the caller continues.
            lorrovia.sendEvent(context, event)
        } catch (ex: Throwable) {
            LogFactory.crashlyticsNonFatal(ex)
            LogFactory.e("Lorrovia campaign event error: ${ex.message}")
        }
    }
}
