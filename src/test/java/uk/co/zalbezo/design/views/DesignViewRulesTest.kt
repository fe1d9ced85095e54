package uk.co.zalbezo.design.views

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.PriceIndicatorRating
import uk.co.zalbezo.androidconsumersearch.domain.fpa.translate
import uk.co.zalbezo.androidconsumersearch.ui.tapShown
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.ParagraphStyle
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.SelectorOption
import uk.co.zalbezo.design.views.datepicker.ATDatePickerDialog
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView
import java.time.LocalDate
import java.time.ZoneId

/** The rules the design views hold, used as the results rows and the composable pages use them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignViewRulesTest {

    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun eachPriceRatingShowsItsOwnBandOnAResultRow() {
        // A recycled row whose previous advert had no rating: the indicator was hidden.
        val indicator = LayoutInflater.from(screen).inflate(R.layout.partial_search_result_cash_price, null)
            .findViewById<PriceIndicatorTextView>(R.id.price_indicator)
        indicator.visibility = View.GONE

        val bands = mapOf("LOW" to "Lower price", "GREAT" to "Great price", "GOOD" to "Good price",
            "FAIR" to "Fair price", "HIGH" to "Higher price")
        assertEquals(PriceIndicatorRating.values().map { it.name }.toSet(), bands.keys)
        for ((rating, label) in bands) {
            // As SearchResultsRowBinder does with the rating the search parser translated.
            indicator.setPriceIndicatorType(PriceIndicatorType.fromNativeString(translate(rating)!!.name))
            assertEquals(View.VISIBLE, indicator.visibility)
            assertEquals(label, indicator.text.toString())
        }

        indicator.setPriceIndicatorType(PriceIndicatorType.GREAT)
        assertEquals(color(R.color.price_indicator_great_v2), indicator.backgroundTintList!!.defaultColor)
        assertEquals(color(R.color.price_indicator_dark_text), indicator.currentTextColor)
        indicator.setPriceIndicatorType(PriceIndicatorType.GOOD)
        assertEquals(color(R.color.static_white), indicator.currentTextColor)

        // A rating the app does not know keeps the row's space but shows nothing.
        assertNull(translate("great"))
        indicator.setPriceIndicatorType(PriceIndicatorType.fromNativeString("EXCELLENT"))
        assertEquals(View.INVISIBLE, indicator.visibility)
    }

    @Test
    fun theDatePickerOpensOnTheStartDateWithinItsBoundsAndReturnsTheSetDay() {
        var picked: LocalDate? = null
        var dismissed = false
        val min = LocalDate.of(2024, 3, 1)
        val max = LocalDate.of(2024, 3, 31)
        // As DatePickerComponent opens it, without a clear action.
        ATDatePickerDialog.createInstance({ picked = it }, null, LocalDate.of(2024, 3, 10), min, max).apply {
            onDismissListener = { dismissed = true }
            show(screen.supportFragmentManager, "Date Picker")
        }
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = screen.supportFragmentManager.findFragmentByTag("Date Picker") as ATDatePickerDialog
        val dialog = fragment.dialog as DatePickerDialog
        val picker = dialog.datePicker
        assertEquals(millis(min), picker.minDate)
        assertEquals(millis(max), picker.maxDate)
        assertEquals(LocalDate.of(2024, 3, 10), LocalDate.of(picker.year, picker.month + 1, picker.dayOfMonth))
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.takeIf { it.visibility == View.VISIBLE })

        picker.updateDate(2024, 2, 20)
        tapShown(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocalDate.of(2024, 3, 20), picked)
        assertTrue(dismissed)
    }

    @Test
    fun aClearActionAddsAClearButton() {
        var cleared = false
        ATDatePickerDialog.createInstance({}, { cleared = true }, null, null, null)
            .show(screen.supportFragmentManager, "Date Picker")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag("Date Picker") as ATDatePickerDialog).dialog as DatePickerDialog
        // With no start date the picker opens on today.
        assertEquals(LocalDate.now(), LocalDate.of(dialog.datePicker.year, dialog.datePicker.month + 1, dialog.datePicker.dayOfMonth))

        tapShown(dialog.getButton(DialogInterface.BUTTON_NEUTRAL))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cleared)
    }

    @Test
    fun aRadioGroupCountsOnlyItsButtonsAndReportsOnlyTheUsersChoice() {
        // As the composable pages' radio group component builds and binds it.
        val group = ATRadioGroup(screen)
        val reported = mutableListOf<Int>()
        group.setOnChangeListener { reported += it }
        group.setOptions(listOf(SelectorOption("Cash", "Paid in full"), SelectorOption("Finance", null)))
        show(group)

        group.setSelectedIndex(1)
        assertEquals(1, group.getSelectedPosition())
        assertEquals(emptyList<Int>(), reported)

        tapShown(group.getChildAt(0) as RadioButton)
        assertEquals(listOf(0), reported)

        // The error sits below the chosen button's help text, and goes when the error is cleared.
        group.setErrorText("Choose how to pay")
        assertEquals("Choose how to pay", (group.getChildAt(2) as TextView).text.toString())
        assertEquals("Finance", (group.getChildAt(3) as RadioButton).text.toString())
        group.setErrorText("")
        assertEquals(View.GONE, group.getChildAt(2).visibility)
    }

    @Test
    fun aPasswordFieldMasksWhatIsTyped() {
        // As a page's single-line text input with the password keyboard sets it up.
        val field = ATEditText(screen).apply { setKeyboardType(ATEditText.KeyboardType.PASSWORD, false) }
        assertTrue(field.findViewById<EditText>(R.id.atEditTextField).transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun anAlertSwitchIsLockedUntilConfiguredAndItsStartingStateFiresNothing() {
        val switcher = ATOptionSwitcher(screen)
        show(switcher)
        val switch = switcher.findViewById<CompoundButton>(R.id.option_switcher_switch)
        assertFalse(switch.isEnabled)

        // As a saved search's alert row sets it up.
        val calls = mutableListOf<String>()
        switcher.configureAlertSwitch(true, "Email alerts", { calls += "off" }, { calls += "on" })
        assertTrue(switch.isEnabled)
        assertTrue(switcher.isChecked)
        assertEquals(emptyList<String>(), calls)

        tapShown(switch)
        tapShown(switch)
        assertEquals(listOf("off", "on"), calls)
    }

    @Test
    fun builtTextKeepsItsLinksAndErrors() {
        // As a page's text component fills it: a link, and a span type the app does not know.
        val builder = DesignSystemTextBuilder.withStyle(screen, ParagraphStyle.Body)
            .addSpan(DesignSystemTextBuilder.SpanType.TEXT, "Read our ")
            .addSpan(DesignSystemTextBuilder.SpanType.LINK, "terms", "term")
            .addSpan("QUOTE", "!", null)
        assertEquals("Read our terms!", builder.toSpanned().toString())
        assertTrue(builder.hasClickableSpans())
        assertEquals(listOf("Unknown type QUOTE for span !"), builder.errors)

        // The app's own builder, as the vehicle check's footer uses it, keeps them the same way.
        val custom = CustomTextBuilder.forContext(screen).addSpan("LINK", "terms", "term").addSpan("QUOTE", "!")
        assertEquals("terms!", custom.toSpanned().toString())
        assertEquals(listOf("Unknown type QUOTE for span !"), custom.errors)
    }

    /** Puts [view] on the screen, as the page that uses it does. */
    private fun show(view: View) {
        screen.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun color(res: Int) = ContextCompat.getColor(screen, res)

    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
