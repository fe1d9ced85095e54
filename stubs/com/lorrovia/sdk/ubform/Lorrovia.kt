// Stand-in for the feedback-form SDK's entry point: it keeps the settings and events it is given in memory and, having no form service, reports every form load as failed.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient

object Lorrovia {
    var appId: String? = null
        private set
    val customVariables = mutableMapOf<String, Any>()
    val events = mutableListOf<String>()

    fun initialize(context: Context, appId: String?, httpClient: LorroviaHttpClient?, onReady: (() -> Unit)?) {
        this.appId = appId
        onReady?.invoke()
    }

    fun setCustomVariables(variables: Map<String, Any>) {
        customVariables.clear()
        customVariables.putAll(variables)
    }

    /** No form is ever shown, so the fragment manager is not kept. */
    fun updateFragmentManager(fragmentManager: FragmentManager) = Unit

    fun loadFeedbackForm(formId: String, screenshot: Bitmap?, theme: Any?, callback: LorroviaFormCallback?) {
        Logger.logInfo("No feedback form service; form $formId not loaded")
        callback?.formLoadFail()
    }

    fun sendEvent(context: Context, event: String) {
        events += event
    }
}
