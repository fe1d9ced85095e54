/*
 * Fills an already-inflated advert-building screen from a BuildAdvertData model and routes the
 * screen's clicks and focus changes to BuildYourAdvertActions. bind hands each section of the
 * model to a private helper. Each helper looks up its views by id, then copies title, hint,
 * caption, validators, value and error from the section model into the form widget. Each helper
 * also attaches listeners that forward to the actions object. Apart from that actions reference
 * the binder keeps no state, so bind can run again on the same view to refresh it; a null section
 * mostly leaves its widgets as they were.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.binders

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertDescription
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFeatures
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertMileage
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertPrice
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertRegistration
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertSubtitle
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicle
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicleLocation
import uk.co.zalbezo.androidconsumersearch.sell.ui.activity.BuildYourAdvertActions
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText

/**
 * The constructor's actions object receives every user action; nothing else is stored between
 * calls to bind.
 */
internal class BuildYourAdvertBinder(private val actions: BuildYourAdvertActions) {

    /**
     * data may be null, in which case every helper receives nulls, but all view lookups still run;
     * requireViewById throws if any id is missing from the view tree, so the layout must contain
     * every section. Registration and mileage go to the vehicle section as well because both the
     * lookup form and the vehicle summary card display them.
     */
    fun bind(view: View, data: BuildAdvertData?) {
        bindVehicle(view, data?.vehicle, data?.registration, data?.mileage)
        bindPrice(view, data?.price)
        bindSubtitle(view, data?.subtitle)
        bindDescription(view, data?.description)
        bindFeatures(view, data?.features)
        bindContactDetails(view, data?.contactDetails, data?.vehicleLocation)
        bindContinueButton(view)
    }

    private fun bindVehicle(view: View,
                            vehicleData: BuildAdvertVehicle?,
                            vrmData: BuildAdvertRegistration?,
                            mileageData: BuildAdvertMileage?) {
        val vehicleCardEdit: View = view.requireViewById(R.id.vehicle_card_edit)
        val vehicleCardForm: View = view.requireViewById(R.id.vehicle_card_form)
        val writeOffCard: View = view.requireViewById(R.id.write_off_card)

        // Both the lookup form and the summary card are filled before the visibility choice below,
        // so whichever card ends up visible already holds the current values.
        bindRegistrationAndMileage(view, vrmData, mileageData)
        bindCarDetails(view, vehicleData, mileageData, vrmData)

        // Only make decides which card shows: a null vehicle or a null make shows the form and
        // hides the edit card, while any non-null make, even an empty one, shows the edit card.
        if (vehicleData?.make == null) {
            vehicleCardForm.visibility = View.VISIBLE
            vehicleCardEdit.visibility = View.GONE
        } else {
            vehicleCardForm.visibility = View.GONE
            vehicleCardEdit.visibility = View.VISIBLE
        }

        // A null or empty write-off category hides the card, and the early return skips all
        // write-off binding.
        if (vehicleData?.history?.writeoff?.category.isNullOrEmpty()) {
            writeOffCard.visibility = View.GONE
            return
        }

        val writeOffData = vehicleData?.history?.writeoff
        writeOffCard.visibility = View.VISIBLE
        writeOffCard.requireViewById<TextView>(R.id.cat_category).text = writeOffData?.title
        writeOffCard.requireViewById<TextView>(R.id.write_off_category).text = writeOffData?.category
        // The label text is set from a string resource on every bind, whatever the model holds.
        writeOffCard.requireViewById<TextView>(R.id.cat_text).text = view.context.getString(R.string.cat)

        val writeOffTitle = writeOffData?.title.orEmpty()
        val writeOffMessage = writeOffData?.description.orEmpty()
        // The info view is made visible and clickable only when both title and description are
        // non-empty. For example, title "T" with a null description attaches no listener and
        // leaves info_view's visibility as the layout or an earlier bind left it.
        if (writeOffTitle.isNotEmpty() && writeOffMessage.isNotEmpty()) {
            val writeOffInfoView = writeOffCard.requireViewById<View>(R.id.info_view)
            writeOffInfoView.visibility = View.VISIBLE
            writeOffInfoView.setOnClickListener { onWriteOffInfoClick(writeOffTitle, writeOffMessage, it) }
        }
    }

    /**
     * Each name, email, phone and postcode widget is bound only when its sub-model is present. The
     * section title and supplement text are assigned even when contactDetails is null, which
     * leaves those TextViews empty.
     */
    private fun bindContactDetails(view: View,
                                   contactDetails: BuildAdvertContactDetails?,
                                   vehicleLocation: BuildAdvertVehicleLocation?) {
        val contactDetailsTitle: TextView = view.requireViewById(R.id.contact_details_title)
        // These form widgets are resolved through the sell module's own R class, while the plain
        // TextViews use the app's R.
        val firstName: ATFormBasicEditText = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.contactSectionFirstName)
        val lastName: ATFormBasicEditText = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.contactSectionLastName)
        val emailAddress: ATFormBasicEditText = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.emailEditText)
        val allowContactByEmail: SwitchCompat = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.contactSwitch)
        val telephone: ATFormBasicEditText = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.editPhoneNumber)
        val contactDetailsSupplementText: TextView = view.requireViewById(R.id.contact_details_supplement_text)
        val vehicleLocationView: ATFormBasicEditText = view.requireViewById(uk.co.zalbezo.androidconsumersearch.sell.R.id.postcodeEditText)

        contactDetailsTitle.text = contactDetails?.name

        contactDetails?.firstName?.let {
            firstName.setTitle(it.name, false)
            firstName.setHint(it.placeholder)
            firstName.setupValidators(it.validations)
            firstName.setText(it.value)

            val errorText = it.errorText
            // Every section shows errorText after setting the value. A null errorText leaves any
            // error already shown unchanged, because nothing in this binder clears it.
            if (errorText != null) {
                firstName.displayError(errorText)
            }
        }

        contactDetails?.lastName?.let {
            lastName.setTitle(it.name, false)
            lastName.setHint(it.placeholder)
            lastName.setupValidators(it.validations)
            lastName.setText(it.value)

            val errorText = it.errorText
            if (errorText != null) {
                lastName.displayError(errorText)
            }
        }

        contactDetails?.emailAddress?.let {
            emailAddress.setTitle(it.name, false)
            emailAddress.setHint(it.placeholder)
            emailAddress.setupValidators(it.validations)
            emailAddress.setText(it.value)
            // A null allowContactByEmail unchecks the switch. The switch is left alone when the
            // emailAddress sub-model itself is null.
            allowContactByEmail.isChecked = it.allowContactByEmail ?: false

            val errorText = it.errorText
            if (errorText != null) {
                emailAddress.displayError(errorText)
            }
        }

        contactDetails?.telephoneNumber?.let {
            telephone.setTitle(it.name, false)
            telephone.setHint(it.placeholder)
            telephone.setupValidators(it.validations)
            telephone.setText(it.value)

            val errorText = it.errorText
            if (errorText != null) {
                telephone.displayError(errorText)
            }
        }

        contactDetailsSupplementText.text = contactDetails?.supplementText

        // The vehicle location model is shown in the postcode field.
        vehicleLocation?.let {
            vehicleLocationView.setTitle(it.name, false)
            vehicleLocationView.setHint(it.placeholder)
            vehicleLocationView.setupValidators(it.validations)
            vehicleLocationView.setText(it.value)

            val errorText = it.errorText
            if (errorText != null) {
                vehicleLocationView.displayError(errorText)
            }
        }
    }

    private fun bindDescription(view: View, description: BuildAdvertDescription?) {
        val cellDescription = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.desc_section)

        description?.let {
            cellDescription.setTitle(it.name, true)
            cellDescription.setHint(it.placeholder)
            cellDescription.setCaptionText(it.supplementText)
            cellDescription.setupValidators(it.validations)
            cellDescription.setText(it.value)

            val subtitleTitle = it.infoText?.title
            val subtitleMessage = it.infoText?.infoMessage
            // The info button reports the field as "description" to showInfoMessage.
            bindInfoButton(cellDescription, subtitleTitle, subtitleMessage, "description")

            val errorText = it.errorText
            if (errorText != null) {
                cellDescription.displayError(errorText)
            }
        }
    }

    /**
     * The features section has no editable field: the chosen features appear as subtitle text, and
     * adding them is delegated to the actions object.
     */
    private fun bindFeatures(view: View, features: BuildAdvertFeatures?) {
        val featuresTitle = view.requireViewById<TextView>(R.id.features_title)
        val featuresSubtitle = view.requireViewById<TextView>(R.id.features_subtitle)
        val featuresMessage = view.requireViewById<TextView>(R.id.features_message)
        val addFeaturesButton = view.requireViewById<Button>(R.id.add_features)

        features?.let {
            featuresTitle.text = it.name
            // The subtitle is hidden when value is null, empty or whitespace-only, for example "
            // ". Its text is still assigned either way.
            if (StringUtils.isNotBlank(it.value)) {
                featuresSubtitle.visibility = View.VISIBLE
            } else {
                featuresSubtitle.visibility = View.GONE
            }
            featuresSubtitle.text = it.value
            featuresMessage.text = it.supplementText

            // The add-features listener is attached only when features data exists; otherwise the
            // button keeps any earlier listener or none.
            addFeaturesButton.setOnClickListener { v -> onAddFeaturesClick(v) }
        }
    }

    private fun bindRegistrationAndMileage(view: View,
                                           registrationData: BuildAdvertRegistration?,
                                           mileageData: BuildAdvertMileage?) {
        val registration = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.findCarRegEditText)
        val mileage = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.findCarMileageEditText)
        val findCarButton = view.requireViewById<View>(R.id.find_car_button)

        // The loading state is reset and the button enabled on every bind, even when both models
        // are null, so each bind leaves the lookup form interactive.
        registration.setLoadingState(false)
        mileage.setLoadingState(false)
        findCarButton.isEnabled = true

        registrationData?.let {
            registration.setTitle(it.name, true)
            registration.setHint(it.placeholder)
            registration.setCaptionText(it.supplementText)
            registration.setupValidators(it.validations)
            registration.setText(it.value)

            val registrationTitle = it.infoText?.title
            val registrationMessage = it.infoText?.infoMessage
            // fieldName is omitted here, so showInfoMessage receives null for the registration
            // field.
            bindInfoButton(registration, registrationTitle, registrationMessage)

            val errorText = it.errorText
            if (errorText != null) {
                registration.displayError(errorText)
            }
        }

        mileageData?.let {
            mileage.setTitle(it.name, true)
            mileage.setHint(it.placeholder)
            mileage.setCaptionText(it.supplementText)
            mileage.setupValidators(it.validations)
            mileage.setText(it.value)

            val mileageTitle = it.infoText?.title
            val mileageMessage = it.infoText?.infoMessage
            bindInfoButton(mileage, mileageTitle, mileageMessage, "mileage")

            val errorText = it.errorText
            if (errorText != null) {
                mileage.displayError(errorText)
            }
        }

        // The find-car listener is attached unconditionally, so the button responds even with no
        // registration data.
        findCarButton.setOnClickListener { v -> onFindCarClick(v) }
    }

    private fun bindContinueButton(view: View) {
        val continueBtn = view.requireViewById<Button>(R.id.continue_btn)
        continueBtn.setOnClickListener { v -> onContinueClick(v) }
    }

    private fun bindSubtitle(view: View, data: BuildAdvertSubtitle?) {
        // The subtitle model is shown in the headline_section widget.
        val cellSubtitle = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.headline_section)

        data?.let {
            cellSubtitle.setTitle(it.name, true)
            cellSubtitle.setHint(it.placeholder)
            cellSubtitle.setCaptionText(it.supplementText)
            cellSubtitle.setupValidators(it.validations)
            cellSubtitle.setText(it.value)

            val subtitleTitle = it.infoText?.title
            val subtitleMessage = it.infoText?.infoMessage
            bindInfoButton(cellSubtitle, subtitleTitle, subtitleMessage, "subtitle")

            val errorText = it.errorText
            if (errorText != null) {
                cellSubtitle.displayError(errorText)
            }
        }
    }

    /**
     * The vehicle summary card shows the looked-up car's name, its registration and an editable
     * mileage field separate from the lookup form's mileage field.
     */
    private fun bindCarDetails(view: View,
                               vehicleData: BuildAdvertVehicle?,
                               mileageData: BuildAdvertMileage?,
                               registrationData: BuildAdvertRegistration?) {
        val carChange = view.requireViewById<View>(R.id.car_change_btn)
        val carLookup = view.requireViewById<View>(R.id.car_lookup_btn)
        val carVrm = view.requireViewById<TextView>(R.id.car_registration)
        val carName = view.requireViewById<TextView>(R.id.car_name)
        val carSubname = view.requireViewById<TextView>(R.id.car_subname)
        val editMileage = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.carDetailsMileageEditText)

        vehicleData?.let {
            // Kotlin string templates print null as "null", so make "A" with a null model displays
            // "A null".
            carName.text = "${it.make} ${it.model}"
            carSubname.text = it.derivative
        }

        // The card shows the registration's raw value, so a null value clears the text.
        registrationData?.let { carVrm.text = it.value }

        mileageData?.let {
            editMileage.setTitle(it.name, true)
            editMileage.setHint(it.placeholder)
            editMileage.setCaptionText(it.supplementText)
            editMileage.setupValidators(it.validations)
            editMileage.setText(it.value)

            val mileageTitle = it.infoText?.title
            val mileageMessage = it.infoText?.infoMessage
            bindInfoButton(editMileage, mileageTitle, mileageMessage, "mileage")

            val errorText = it.errorText
            if (errorText != null) {
                editMileage.displayError(errorText)
            }
        }

        carChange.setOnClickListener { v -> onChangeCarClick(v) }
        carLookup.setOnClickListener { v -> onManualLookupClick(v) }
        // Every loss of focus on this mileage field asks for a new valuation, whether or not the
        // text changed.
        editMileage.setLoseFocusAction { actions.updateValuation() }
    }

    private fun bindPrice(view: View, price: BuildAdvertPrice?) {
        val priceCell = view.requireViewById<ATFormBasicEditText>(uk.co.zalbezo.androidconsumersearch.sell.R.id.asking_price_section)

        price?.let {
            priceCell.setTitle(it.name, true)
            priceCell.setHint(it.placeholder)
            priceCell.setCaptionText(it.supplementText)
            priceCell.setupValidators(it.validations)
            // A null value skips setText entirely, so the field keeps whatever text it already
            // had.
            it.value?.let { value ->
                var priceText = value
                // Only a string made entirely of digits is kept: "12500" is shown, while "12,500",
                // "12.5" or an empty string all become "". NumberUtils.isDigits returns false for
                // each of those.
                if (!NumberUtils.isDigits(priceText)) {
                    priceText = ""
                }

                priceCell.setText(priceText)
            }

            val priceTitle = it.infoText?.title
            val priceMessage = it.infoText?.infoMessage
            bindInfoButton(priceCell, priceTitle, priceMessage, "price")

            val errorText = it.errorText
            if (errorText != null) {
                priceCell.displayError(errorText)
            }
        }
    }

    /**
     * Null title or message are treated as empty. The action is attached only when both contain
     * non-whitespace text; otherwise no action is set here and any earlier one is not removed.
     * fieldName is passed through unchanged to showInfoMessage and defaults to null.
     */
    private fun bindInfoButton(formEditText: ATFormBasicEditText,
                               title: String?,
                               message: String?,
                               fieldName: String? = null) {

        val infoTitle = title ?: ""
        val infoMessage = message ?: ""

        if (infoTitle.isNotBlank() && infoMessage.isNotBlank()) {
            formEditText.setInfoButtonAction {
                actions.showInfoMessage(infoTitle, infoMessage, fieldName)
            }
        }
    }

    /**
     * The write-off info tap reuses showInfoMessage with the fixed field name "writeoff".
     */
    private fun onWriteOffInfoClick(title: String, message: String, view: View) {
        actions.showInfoMessage(title, message, "writeoff")
    }

    /**
     * Each click handler from here down ignores its View argument and forwards to exactly one
     * actions method.
     */
    private fun onAddFeaturesClick(view: View) {
        actions.addFeaturesClick()
    }

    private fun onFindCarClick(view: View) {
        actions.findCarClick()
    }

    private fun onContinueClick(view: View) {
        actions.continueClick()
    }

    private fun onChangeCarClick(view: View) {
        actions.changeCarClick()
    }

    private fun onManualLookupClick(view: View) {
        actions.launchManualLookup()
    }

}
