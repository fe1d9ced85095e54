/*
 * Gives Java and Kotlin callers one static call per kind of dialog. Each function starts a
 * DialogBuilder for one dialog class, chains the title, message, labels and SystemEvents it was
 * given, and ends with show on the fragment manager. The functions share no state and keep nothing
 * between calls. The overloads differ only in whether the title and message are resource ids or
 * strings, and in which events they attach. show must stay last in every chain, because each
 * earlier call returns the builder for the next.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate

/**
 * Shows the app's dialogs. The taps come back as the given SystemEvents; a null FragmentManager shows nothing.
 */
object ATDialogFactory {

    @JvmStatic
    fun showAlertDialog(@StringRes title: Int, @StringRes message: Int, fragmentManager: FragmentManager?) {
        // Both title and message go on as resource ids and nothing is resolved here, which is why
        // no Context is needed.
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message).show(fragmentManager)
    }

    /**
     * A resource title with a message that is already a string; a null message is passed to the
     * builder unchanged.
     */
    @JvmStatic
    fun showAlertDialog(@StringRes title: Int, message: String?, fragmentManager: FragmentManager?) {
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message).show(fragmentManager)
    }

    /**
     * Both title and message are strings, and either may be null.
     */
    @JvmStatic
    fun showAlertDialog(title: String?, message: String?, fragmentManager: FragmentManager?) {
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message).show(fragmentManager)
    }

    /**
     * The event is fired when OK is tapped.
     */
    @JvmStatic
    fun showAlertDialog(@StringRes title: Int, message: String?, positiveTag: SystemEvent?, fragmentManager: FragmentManager?) {
        // Only the confirm event is set; unlike the five-argument overloads, no dismiss event is
        // attached.
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message)
            .withConfirmEvent(positiveTag).show(fragmentManager)
    }

    /**
     * positiveTag is fired when OK is tapped, negativeTag when the dialog is closed without it.
     */
    @JvmStatic
    fun showAlertDialog(
        @StringRes title: Int,
        message: String?,
        positiveTag: SystemEvent?,
        negativeTag: SystemEvent?,
        fragmentManager: FragmentManager?,
    ) {
        // Attaches both the confirm and the dismiss events, either of which may be null.
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message)
            .withConfirmEvent(positiveTag).withDismissEvent(negativeTag).show(fragmentManager)
    }

    /**
     * The same as the overload above, but the title is a string instead of a resource id.
     */
    @JvmStatic
    fun showAlertDialog(
        title: String?,
        message: String?,
        positiveTag: SystemEvent?,
        negativeTag: SystemEvent?,
        fragmentManager: FragmentManager?,
    ) {
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message)
            .withConfirmEvent(positiveTag).withDismissEvent(negativeTag).show(fragmentManager)
    }

    /**
     * As showAlertDialog, with the message rendered as HTML.
     */
    @JvmStatic
    fun showHTMLAlertDialog(
        @StringRes title: Int,
        message: String?,
        positiveTag: SystemEvent?,
        negativeTag: SystemEvent?,
        fragmentManager: FragmentManager?,
    ) {
        // withHTMLMessage follows withMessage in the chain; apart from that this is the
        // five-argument showAlertDialog.
        DialogBuilder.ofType(ATAlertDialog::class.java).withTitle(title).withMessage(message).withHTMLMessage()
            .withConfirmEvent(positiveTag).withDismissEvent(negativeTag).show(fragmentManager)
    }

    /**
     * A prompt whose buttons only close it.
     */
    @JvmStatic
    fun showPromptDialog(
        @StringRes title: Int,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        fragmentManager: FragmentManager?,
    ) {
        // Passes null for the positive, negative and dismissed events, so the eight-argument
        // overload below does all the building.
        showPromptDialog(title, message, positiveLabel, negativeLabel, null, null, null, fragmentManager)
    }

    @JvmStatic
    fun showPromptDialog(
        @StringRes title: Int,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveEvent: SystemEvent?,
        negativeEvent: SystemEvent?,
        dismissedEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
    ) {
        // ATPromptDialog takes separate positive and negative events plus a dismiss event, where
        // ATAlertDialog takes only confirm and dismiss events.
        DialogBuilder.ofType(ATPromptDialog::class.java).withTitle(title).withMessage(message)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withNegativeEvent(negativeEvent).withDismissEvent(dismissedEvent)
            .show(fragmentManager)
    }

    /**
     * A prompt with a text field holding value; the positive event carries the entered text.
     */
    @JvmStatic
    fun showEditDetailsDialog(
        @StringRes title: Int,
        value: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveEvent: SystemEvent?,
        negativeEvent: SystemEvent?,
        dismissedEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
        isEditingDigits: Boolean,
        maxLength: Int,
    ) {
        // In ATEditTextDialog, value is placed in the field with the cursor at its end,
        // isEditingDigits selects the number keyboard, and a maxLength of 0 or less sets no length
        // limit.
        DialogBuilder.ofType(ATEditTextDialog::class.java).withTitle(title).withEditTextValue(value)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withNegativeEvent(negativeEvent).withDismissEvent(dismissedEvent)
            .isEditingDigits(isEditingDigits).withEditTextMaxLength(maxLength)
            .show(fragmentManager)
    }

    /**
     * Asks for the account's password when a social sign-in finds the email already registered.
     */
    @JvmStatic
    fun showSocialSignInPasswordDialog(
        @StringRes title: Int,
        hint: String?,
        @StringRes message: Int,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveEvent: SystemEvent?,
        negativeEvent: SystemEvent?,
        dismissedEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
    ) {
        // The builder is kept in a variable because the hint and the password flag are written
        // straight into its arguments Bundle before show.
        val builder = DialogBuilder.ofType(ATPasswordEntryDialog::class.java).withTitle(title).withMessage(message)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withNegativeEvent(negativeEvent).withDismissEvent(dismissedEvent)
        // Uses the same key that ATEditTextDialog reads back in restoreState; a null hint is
        // stored as null.
        builder.arguments.putString(DialogBuilder.KEY_HINT_TEXT, hint)
        // ATEditTextDialog checks this flag before isEditingDigits when it picks the input type,
        // so a true value gives a masked text field.
        builder.arguments.putBoolean(DialogBuilder.KEY_IS_PASSWORD_FIELD, true)
        // show comes last, so both extra arguments are already in the Bundle when the dialog is
        // shown.
        builder.show(fragmentManager)
    }

    /**
     * A list of items; a tap fires positiveEvent with the item's index (or, with isSingleChoice, the choice is
     * confirmed with the positive button).
     */
    @JvmStatic
    fun showMultiChoiceDialog(
        @StringRes title: Int,
        items: ArrayList<String>?,
        fragmentManager: FragmentManager?,
        isSingleChoice: Boolean,
        negativeLabel: String?,
        positiveLabel: String?,
        positiveEvent: SystemEvent?,
    ) {
        // Takes the items as a list of strings, where showMMAMultiChoiceDialog takes an array
        // resource. In this parameter list the negative label comes before the positive one.
        DialogBuilder.ofType(ATMultiChoiceDialog::class.java).withTitle(title).withItemList(items)
            .isSingleChoice(isSingleChoice).withNegativeLabel(negativeLabel).withPositiveLabel(positiveLabel)
            .withPositiveEvent(positiveEvent).show(fragmentManager)
    }

    /**
     * Asks for the reason for deleting a managed advert, from the array resource reasons.
     */
    @JvmStatic
    fun showMMAMultiChoiceDialog(
        @StringRes title: Int,
        @ArrayRes reasons: Int,
        positiveEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
        isSingleChoice: Boolean,
        positiveLabel: String?,
        negativeLabel: String?,
        negativeEvent: SystemEvent?,
        advertId: String?,
    ) {
        // The advert id is handed to the builder by withMMAAdvertID; this call sets no dismiss
        // event.
        DialogBuilder.ofType(MMAMultiChoiceDialog::class.java).withTitle(title).withTextArrayId(reasons)
            .isSingleChoice(isSingleChoice).withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withNegativeEvent(negativeEvent).withMMAAdvertID(advertId)
            .show(fragmentManager)
    }

    @JvmStatic
    fun showPromptDialogForMMADelete(
        @StringRes title: Int,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
        advertId: String?,
    ) {
        // Sets only a positive event; the advert id goes in through withMMAAdvertID, as in
        // showMMAMultiChoiceDialog.
        DialogBuilder.ofType(MMADeleteDialog::class.java).withTitle(title).withMessage(message)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withMMAAdvertID(advertId).show(fragmentManager)
    }

    @JvmStatic
    fun showPromptDialogForSavedAdvertDelete(
        @StringRes title: Int,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveEvent: SystemEvent?,
        negativeEvent: SystemEvent?,
        fragmentManager: FragmentManager?,
        advertId: String?,
    ) {
        // Unlike the managed-advert prompt above, this sets a negative event and passes the id
        // through withSavedAdvertAdvertID.
        DialogBuilder.ofType(DeleteAdvertDialog::class.java).withTitle(title).withMessage(message)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel)
            .withPositiveEvent(positiveEvent).withNegativeEvent(negativeEvent).withSavedAdvertAdvertID(advertId)
            .show(fragmentManager)
    }

    /**
     * Asks before leaving the app for url; confirming fires POSITIVE_BUTTON_CLICKED with the url.
     */
    @JvmStatic
    fun showMyCarWebPageDialog(
        @StringRes title: Int,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        url: String?,
        fragmentManager: FragmentManager?,
    ) {
        // The events come from withStandardSelectionEvents rather than from parameters, so callers
        // cannot choose them.
        DialogBuilder.ofType(ATOpenWebPageDialog::class.java).withTitle(title).withMessage(message)
            .withPositiveLabel(positiveLabel).withNegativeLabel(negativeLabel).withStandardSelectionEvents()
            .withExternalURL(url).show(fragmentManager)
    }

    @JvmStatic
    fun showWebViewDialog(url: String?, fragmentManager: FragmentManager?) {
        // Sets no title, message or events; only the url goes to the builder.
        DialogBuilder.ofType(ATWebViewDialog::class.java).withWebViewUrl(url).show(fragmentManager)
    }

    /**
     * The chosen date comes back as DATE_SELECTED; noFutureDates keeps the choice on or before today.
     */
    @JvmStatic
    fun showDatePickerDialog(fragmentManager: FragmentManager?, noFutureDates: Boolean, reminderDate: ReminderDate?) {
        // reminderDate may be null; it is passed to the builder unchanged.
        DialogBuilder.ofType(ATDatePickerDialog::class.java).withNoFutureDates(noFutureDates)
            .withReminderDate(reminderDate).show(fragmentManager)
    }
}
