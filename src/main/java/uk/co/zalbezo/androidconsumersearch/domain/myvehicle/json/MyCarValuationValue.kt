/*
 * Wraps one nullable integer valuation figure for good condition.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose

import java.io.Serializable

data class MyCarValuationValue(
        @Expose var goodCondition: Int?
) : Serializable
