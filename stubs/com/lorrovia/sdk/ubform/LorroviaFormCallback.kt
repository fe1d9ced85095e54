// Stand-in for the feedback-form SDK's form-load callback.
package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.sdk.form.FormClient

interface LorroviaFormCallback {
    fun formLoadFail()
    fun formLoadSuccess(form: FormClient)
    fun mainButtonTextUpdated(text: String)
}
