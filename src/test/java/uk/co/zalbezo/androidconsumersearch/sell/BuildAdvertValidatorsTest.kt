/*
 * Checks how the advert service's field rules become form validators. Each test builds a
 * Validation with a type, a value, a message and an optional validation type, then passes it
 * through FormValidatorAdapter. The tests check what each rule accepts and refuses, which rules
 * are dropped, and that a rule converts back unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Validation
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

/** The rules the build-your-advert fields get from the advert service, as the form applies them. */
class BuildAdvertValidatorsTest {

    /**
     * Wraps one rule in a list. `single()` fails if the adapter drops the rule or returns more
     * than one validator.
     */
    private fun validator(type: String, value: String?, validationType: String? = null): FormValidator =
        FormValidatorAdapter.fromBuildAdvertValidations(listOf(Validation(type, value, "message", validationType))).single()

    @Test
    fun mileageOutsideItsLimitsOrMissingIsRefused() {
        val min = validator("MIN", "1")
        val max = validator("MAX", "999999")
        // An empty field is refused outright, not treated as zero.
        assertFalse(min.isValid(""))
        assertFalse(min.isValid("0"))
        // "12,000" is refused even though 12000 passes, so only plain digits are read as a number.
        assertFalse(min.isValid("12,000"))
        assertTrue(min.isValid("12000"))
        // 1000000 is refused and 999999 passes, so the maximum itself is allowed.
        assertFalse(max.isValid("1000000"))
        assertTrue(max.isValid("999999"))
    }

    @Test
    fun characterCountsBoundTheHeadlineAndDescription() {
        // Both bounds are inclusive: 3 characters pass the minimum of 3, and 5 pass the maximum of
        // 5.
        val min = validator("MIN_CHAR_COUNT", "3")
        val max = validator("MAX_CHAR_COUNT", "5")
        assertFalse(min.isValid("ab"))
        assertTrue(min.isValid("abc"))
        assertTrue(max.isValid("abcde"))
        assertFalse(max.isValid("abcdef"))
    }

    @Test
    fun aRegexRuleNamesWhatTheTextMustNotContain() {
        val noDigits = validator("REGEX", "[0-9]")
        // Any match anywhere in the text refuses it. "call 0123" contains digits, so it is
        // refused.
        assertFalse(noDigits.isValid("call 0123"))
        assertTrue(noDigits.isValid("call me"))
        // The pattern "spam" also refuses "SPAM offer", so matching ignores case.
        assertFalse(validator("REGEX", "spam").isValid("SPAM offer"))
        // With no validation type given, a rule is an ERROR. "WARNING" makes it a WARNING.
        assertEquals(FormValidator.ValidationType.ERROR, noDigits.validationType)
        assertEquals(FormValidator.ValidationType.WARNING, validator("REGEX", "x", "WARNING").validationType)
    }

    @Test
    fun rulesTheFormCannotApplyAreDropped() {
        // The first three are dropped: a value that is not a number, a missing message, and an
        // unknown type. Only the last rule becomes a validator.
        val rules = listOf(
            Validation("MIN", "ten", "message", null),
            Validation("MAX", "10", null, null),
            Validation("UNKNOWN", "1", "message", null),
            Validation("MAX", "10", "too high", null),
        )
        val validators = FormValidatorAdapter.fromBuildAdvertValidations(rules)
        assertEquals(listOf("too high"), validators.map { it.error })
        // A null list of rules gives no validators rather than failing.
        assertTrue(FormValidatorAdapter.fromBuildAdvertValidations(null).isEmpty())
    }

    @Test
    fun aRuleSurvivesTheRoundTripThroughTheSavedAdvert() {
        val rule = Validation("MAX_CHAR_COUNT", "80", "message", null)
        // Converting to a validator and back gives a Validation equal to the one the test started
        // with.
        assertEquals(rule, FormValidatorAdapter.fromBuildAdvertValidation(rule)!!.toValidation())
    }
}
