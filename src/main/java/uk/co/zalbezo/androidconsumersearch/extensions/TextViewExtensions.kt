/*
 * Text helpers that accept a null view: reading gives null for a missing view or text, and setting
 * stores null as an empty string in an editable buffer.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

import android.widget.EditText
import android.widget.TextView

fun TextView?.getTextValue() = this?.text?.toString()

fun EditText?.setEditableText(text: String?) {
    this?.setText(text ?: "", TextView.BufferType.EDITABLE)
}
