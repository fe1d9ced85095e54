/*
 * One consent option: its two display texts plus a switch state.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import java.io.Serializable

data class ConsentItem (val displayText: String?,
                        val shortTitle: String?,
                        var isSwitchedOn: Boolean = false
) : Serializable {

}
