/*
 * Enquiry form step of the configurator. init packs the enquiry and a button label into arguments,
 * and onCreate reads the enquiry back. The title is built from the enquiry's dealer name and make
 * and model. Six form fields are validated, and a successful lead tells the configurator activity
 * to move to the next step.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.Enquiry
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.ui.enquiry.EnquiryFormFragment
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText

class NewCarEnquiryFormFragment: EnquiryFormFragment() {

    /**
     * The views are looked up again on each access. Every entry is null before the view exists.
     */
    override val fieldsToValidate: List<ATFormBasicEditText?> get() {
        return listOf(
            view?.findViewById(R.id.enquiryFormPostcode),
            view?.findViewById(R.id.enquiryFormQuestionEditText),
            view?.findViewById(R.id.enquiryFormFirstName),
            view?.findViewById(R.id.enquiryFormLastName),
            view?.findViewById(R.id.enquiryFormEmail),
            view?.findViewById(R.id.enquiryFormPhoneNumber))
    }

    /**
     * Null when the fragment is made without init. The title then shows "null null" for the
     * vehicle and a null dealer name.
     */
    private var enquiry : Enquiry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enquiry = arguments?.getSerializable(StorageKey.ENQUIRY.name) as Enquiry?

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(activity as NewCarConfiguratorActivity) {
            setWhiteBackground(true)
            setBottomSheetVisible(false)
            updateBreadcrumbState(true)
            scrollContentToTop()
        }

        // Runs after super.onViewCreated, so the resource string replaces whatever label the base
        // form set.
        view.findViewById<Button>(R.id.enquiryFormSendEnquiryButton).text = context?.getString(R.string.get_a_quote)

    }

    override val titleText: String get() {
        val vehicleDescription = "${enquiry?.make} ${enquiry?.model}"
        val dealerName = enquiry?.dealerContactDetails?.dealer?.name
        return getString(R.string.configurator_enquiry_title, dealerName, vehicleDescription)
    }

    /**
     * The safe cast means nothing happens if the fragment is not hosted by the configurator
     * activity.
     */
    override fun leadSent() {
        (activity as? NewCarConfiguratorActivity)?.notifyCoordinatorToNext()
    }

    companion object {
        fun init(enquiry: Enquiry): NewCarEnquiryFormFragment {
            val fragment = NewCarEnquiryFormFragment()

            val bundle = Bundle().apply {
                putSerializable(StorageKey.ENQUIRY, enquiry)
                // This label is overwritten in onViewCreated by the get_a_quote string resource.
                putString("keyEnquiryButton", "Get a quote")
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
