// Stand-in for the feedback-form SDK's result of a closed form.
package com.lorrovia.sdk.ubform.sdk.entity

import java.io.Serializable

data class FeedbackResult(val rating: Int, val sent: Boolean) : Serializable
