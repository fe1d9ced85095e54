/*
 * Shows a date field whose value comes from a shared store and opens a dialog picker when tapped.
 * JetpackCompose subscribes to the store for the current value and an optional error text. It
 * turns stored yyyy-MM-dd strings into dd-MM-yyyy for display, and a picked date goes back through
 * the schema's change action as yyyy-MM-dd. configureDatePicker builds and shows the dialog and
 * keeps a reference to it until dismissal. parseDate turns text it cannot read into null and
 * reports the error as non-fatal.
 */
package uk.co.zalbezo.composable.components

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.datepicker.ATDatePicker
import uk.co.zalbezo.design.views.datepicker.ATDatePickerDialog
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class DatePickerComponent(
    val schema: Schema12.Component.DatePicker,
    private val logger: ErrorLogger = CrashlyticsWrapper()
) : ComposeViewComponent(schema) {
    // Format shown to the user
    private val displayDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    // Format used by the store and the schema
    private val systemDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Set by configureDatePicker when a dialog is shown and reset to null by that dialog's dismiss
     * listener.
     */
    @VisibleForTesting
    var atDatePickerDialog: ATDatePickerDialog? = null

    fun configureDatePicker(
        fragmentManager: FragmentManager,
        onDatePickedListener: (LocalDate) -> Unit,
        clearDialog: (() -> Unit)? = null,
        startDate: LocalDate? = null,
        minDate: LocalDate? = null,
        maxDate: LocalDate? = null,
    ) {
        ATDatePickerDialog.createInstance(
            onDatePickedListener,
            clearDialog,
            startDate,
            minDate,
            maxDate
        ).apply {
            // Dropping the reference on dismiss keeps the field from pointing at a dialog that is
            // no longer shown.
            onDismissListener = {
                atDatePickerDialog = null
            }
            setClearDialogListener(clearDialog)
            atDatePickerDialog = this
            show(fragmentManager, "Date Picker")
        }
    }

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    ) {
        // rememberSaveable keeps the displayed string across configuration changes, and an empty
        // string shows no date.
        var storeValue by rememberSaveable { mutableStateOf("") }
        // Not saved, because the error observer refills it whenever the effect runs again.
        var errorText by remember { mutableStateOf<String?>(null) }
        val enabled = layoutModifier.collectAsState().value.isEnabled

        // Keyed on the source, so observation restarts if it changes, and with no source errorText
        // stays null.
        LaunchedEffect(schema.errorTextSource) {
            schema.errorTextSource?.let { errorSource ->
                componentTreeScope.store.observeString(errorSource) { errorText = it }
            }
        }

        LaunchedEffect(schema.valueSource) {
            componentTreeScope.store.observeString(schema.valueSource) {
                // A stored yyyy-MM-dd value is reformatted day-first, while a null or unreadable
                // value leaves the field empty.
                val dateString =
                    if (it != null) parseDate(it, systemDateFormat)?.format(displayDateFormatter) else null
                storeValue = dateString.orEmpty()
            }
        }

        ATAppTheme {
            ATDatePicker(
                title = schema.titleText,
                value = storeValue,
                placeholder = schema.placeholderText,
                error = errorText,
                enabled = enabled
            ) {
                // The dialog needs a FragmentManager, which the wrapper supplies. Any start, min
                // or max date that fails to parse is passed as null, and no clear callback is
                // given.
                screenScope.activityInteractionHandler.fragmentManagerWrapper.execute { fragmentManager ->
                    configureDatePicker(
                        fragmentManager = fragmentManager,
                        onDatePickedListener = {
                            componentTreeScope.store.executeAction(
                                schema.onChangeAction,
                                Schema12.ClientValue.StringVal(it.format(systemDateFormat))
                            )
                        },
                        startDate = schema.startDate?.let { parseDate(it, systemDateFormat) },
                        minDate = schema.minDate?.let { parseDate(it, systemDateFormat) },
                        maxDate = schema.maxDate?.let { parseDate(it, systemDateFormat) }
                    )
                }
            }
        }
    }

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    override val viewTag: Any?
        get() = schema.identifier

    /**
     * Catches every exception, so callers get null instead of a throw and each failure is logged.
     */
    fun parseDate(text: String, formatter: DateTimeFormatter): LocalDate? {
        return try {
            LocalDate.parse(text, formatter)
        } catch (e: Exception) {
            logger.crashlyticsNonFatal(e)
            null
        }
    }
}
