/*
 * Calls the form validators directly with labelled input fields and checks both the verdict and
 * the exact message a form would show. InputValidator's methods return a result holding isValid
 * and an error message, which the e-mail check leaves null when every address passes. The other
 * two validators return a plain boolean.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zalbezo.androidconsumersearch.util.validation.TelephoneFormValidator

/** The checks the enquiry, e-mail-the-seller and part-exchange forms run before sending. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormValidatorsTest {

    @Test
    fun everyMissingFieldIsNamedOnItsOwnLine() {
        // A blank value and the placeholder PLEASE SELECT both count as missing. The label's
        // trailing colon is dropped from the message, and the lines follow the order of the
        // fields.
        val result = InputValidator.validateInputFields(
            InputField("First name:", " "), InputField("Email", "driver@example.com"), InputField("Title", "PLEASE SELECT"))
        assertFalse(result.isValid)
        assertEquals("First name is a required field.\nTitle is a required field.", result.errorMessage)
        assertTrue(InputValidator.validateInputFields(InputField("Title", "Mr")).isValid)
    }

    @Test
    fun theFirstMalformedAddressIsReported() {
        // Only the second address is named. The third value, x, is malformed too, but reporting
        // stops at the first.
        val result = InputValidator.validateEmails(InputField("Email", "driver@example.com"),
            InputField("Confirm email", "driver.example.com"), InputField("Other", "x"))
        assertEquals("Confirm email must be a valid e-mail address.", result.errorMessage)
        assertNull(InputValidator.validateEmails(InputField("Email", "driver@example.com")).errorMessage)
    }

    @Test
    fun aNameMayBeAsLongAsItsLimitButNoLonger() {
        // The limit is inclusive: 50 characters pass and 51 fail.
        assertTrue(InputValidator.validateLength(InputField("First name", "a".repeat(50)), 50).isValid)
        assertEquals("Please enter a First name of 50 characters or less.",
            InputValidator.validateLength(InputField("First name", "a".repeat(51)), 50).errorMessage)
    }

    @Test
    fun bracketsAndSpacesAreNotSpecialCharacters() {
        // checkContainsSpecialCharacter is valid only when the text holds a special character.
        // Brackets and spaces don't count; the exclamation mark does. NoSpecialCharacterValidator
        // lets brackets through and stops the ampersand.
        assertFalse(InputValidator.checkContainsSpecialCharacter("Pass (w0rd)").isValid)
        assertTrue(InputValidator.checkContainsSpecialCharacter("Pass w0rd!").isValid)
        assertTrue(NoSpecialCharacterValidator("no symbols").isValid("Flat 2 (rear)"))
        assertFalse(NoSpecialCharacterValidator("no symbols").isValid("Smith & Sons"))
    }

    @Test
    fun aPhoneNumberMayHoldSpacesButNotWords() {
        val phone = TelephoneFormValidator()
        // Spaces between digit groups and a leading plus are accepted, but an empty value is not.
        assertTrue(phone.isValid("0161 496 0001"))
        assertTrue(phone.isValid("+44 161 496 0001"))
        assertFalse(phone.isValid(""))
        assertFalse(phone.isValid("call me"))
    }
}
