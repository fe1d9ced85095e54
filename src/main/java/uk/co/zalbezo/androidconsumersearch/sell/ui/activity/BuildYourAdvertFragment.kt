/*
 * Runs the sell-flow form where a user builds a car advert: it looks up the vehicle, edits price,
 * text and contact fields, then submits and hands off to a web view for the advert package. An
 * activity-scoped BuildAdvertViewModel holds the advert data, the images and the open-dialog
 * state, and the fragment observes it: advert updates go through handleAdvertData, image updates
 * through handleImageData. The uploadingRequested flag links the two paths. onContinueClicked sets
 * it once the form is valid, and each later image or advert update then continues the submission
 * without another tap. Dialogs record their type in the view model so that doResume can show them
 * again.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertDescription
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertMileage
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertPrice
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertRegistration
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertSubtitle
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicle
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicleLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putBoolean
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.sell.databinding.FragmentBuildYourAdvertBinding
import uk.co.zalbezo.androidconsumersearch.sell.ui.binders.BuildYourAdvertBinder
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.AdvertImageGalleryFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.ManualLookupFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.showFeatures
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.showImagePickerFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.showOfflineToast
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.dialog.dismissBasicInfoDialogFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.showBasicInfoFragmentWith
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import uk.co.zalbezo.androidconsumersearch.util.sell.SellUriHelper
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment
import uk.co.zalbezo.androidconsumersearch.widgets.forms.ATFormBasicEditText
import org.apache.commons.lang3.StringUtils.isBlank

/**
 * Form screen for building an advert; the static-style helpers in the companion take the fragment
 * explicitly and are called from the LiveData observers registered in onViewCreated.
 */
class BuildYourAdvertFragment : BaseFragment() {

    companion object {
        /**
         * Creates the fragment without arguments and with the manual-lookup prompt turned off, so
         * a partial vehicle in the first advert data does not open the lookup screen.
         */
        fun newInstance(): BuildYourAdvertFragment {
            val fragment = BuildYourAdvertFragment()
            fragment.canLaunchManualLookup = false
            return fragment
        }

        /**
         * The registration and mileage are passed as arguments and read once in onViewCreated to
         * start the advert request; the channel is set on the instance and is only used for
         * tracking.
         */
        fun newInstance(reg: String, mileage: Int, channel: Channel): BuildYourAdvertFragment {
            val fragment = BuildYourAdvertFragment()
            val args = Bundle()
            args.putString("keyVrm", reg)
            args.putInt("keyMileage", mileage)
            fragment.channel = channel
            fragment.arguments = args
            return fragment
        }

        /**
         * Reacts to each advert update. A failure reason shows an error dialog that finishes the
         * sell activity and returns early, leaving the loading indicators on screen. Otherwise it
         * rebinds the form, may open manual lookup, completes the advert when a continue is
         * pending, and launches the hand-off web view once a completed advert id is present.
         */
        private fun handleAdvertData(fragment: BuildYourAdvertFragment, data: BuildAdvertData?) {
            if (data != null) {
                val failureReason: String? = data.failureReason
                if (failureReason != null) {
                    ATDialogFactory.showAlertDialog(
                        uk.co.zalbezo.androidconsumersearch.R.string.error, failureReason, SystemEvent.FINISH_SELL_ACTIVITY,
                        SystemEvent.FINISH_SELL_ACTIVITY, fragment.getActivity()?.supportFragmentManager
                    )
                    return
                }
            }
            // Only reached when there is no failure reason, including when data is null; in that
            // case the binder gets null and validateFieldErrors treats the data as error-free.
            fragment.hideLoadingIndicators()
            fragment.binding.buildAdFooter.continueButton.visibility = View.VISIBLE
            fragment.bindAdvert(data)
            if (fragment.canLaunchManualLookup) {
                fragment.promptManualLookupIfNeeded(data)
            }
            // Completion runs only when the server reported no field errors and the user has
            // tapped continue; it is not repeated once a completed advert id has come back.
            if (fragment.validateFieldErrors(data) && fragment.uploadingRequested) {
                if (data?.completeAdvertId == null) {
                    // A logged-out user gets an error toast and keeps the continue button, while a
                    // logged-in user sees the progress bar in its place; completeAdvert is called
                    // in both cases.
                    val isUserLoggedIn: Boolean = fragment.userIsLoggedIn()
                    if (!fragment.userIsLoggedIn()) {
                        Toast.makeText(
                            fragment.getActivity(), R.string.toast_pola_package_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    fragment.binding.buildAdFooter.continueButton.visibility =
                        if (isUserLoggedIn) View.GONE else View.VISIBLE
                    fragment.binding.buildAdFooter.continueProgressBar.visibility =
                        if (isUserLoggedIn) View.VISIBLE else View.GONE
                    fragment.buildAdViewModel.completeAdvert()
                }
            }
            // A completed advert id turns into a hand-off URL that combines the platform (tablet
            // or phone), the app platform name and the package redirect for that id.
            if (data != null && data.completeAdvertId != null) {
                val params = EventBus.createEventParam(
                    EventKey.URL, UrlBuilder.getPolaHandOffUrl(
                        SellUriHelper.getPlatform(fragment.isTablet()),
                        fragment.getPolaPlatformName(fragment.application),
                        UrlBuilder.getPolaAdvertPackageRedirectUrl(data.completeAdvertId)
                    )
                )
                // The id is cleared on the shared data object before the launch, so the same value
                // delivered again to an observer does not open the web view a second time.
                data.completeAdvertId = null
                fragment.eventBus?.activateSystemEvent(SystemEvent.LAUNCH_POLA_WEB_VIEW_ACTIVITY, params)
            }
            // Every advert update ends any pending continue; a new tap on continue is needed to
            // start another.
            fragment.uploadingRequested = false
        }

        /**
         * Image updates matter only while a continue is pending. For example, if continue found
         * one photo still uploading, the update that follows the upload re-runs onContinueClicked,
         * which then submits or shows the next dialog.
         */
        private fun handleImageData(
            fragment: BuildYourAdvertFragment,
            images: List<*>?
        ) {
            if (fragment.uploadingRequested) {
                fragment.onContinueClicked()
            }
        }

        /**
         * Fills each contact field only when it is blank, so values the user has typed survive a
         * later user-details update.
         */
        private fun prefillContactDetails(
            fragment: BuildYourAdvertFragment,
            emailRequest: EmailRequest?
        ) {
            if (isBlank(fragment.binding.partialBuildYourAdvertContact.contactSectionFirstName.text)) {
                fragment.binding.partialBuildYourAdvertContact.contactSectionFirstName.setText(
                    emailRequest?.forename
                )
            }
            if (isBlank(fragment.binding.partialBuildYourAdvertContact.contactSectionLastName.text)) {
                fragment.binding.partialBuildYourAdvertContact.contactSectionLastName.setText(
                    emailRequest?.surname
                )
            }
            if (isBlank(fragment.binding.partialBuildYourAdvertContact.emailEditText.text)) {
                fragment.binding.partialBuildYourAdvertContact.emailEditText.setText(
                    emailRequest?.emailAddress
                )
            }
            if (isBlank(fragment.binding.partialBuildYourAdvertContact.editPhoneNumber.text)) {
                fragment.binding.partialBuildYourAdvertContact.editPhoneNumber.setText(
                    emailRequest?.telephone
                )
            }
            if (isBlank(fragment.binding.partialBuildYourAdvertContact.postcodeEditText.text)) {
                fragment.binding.partialBuildYourAdvertContact.postcodeEditText.setText(
                    emailRequest?.postcode
                )
            }
        }

        /**
         * A null message is ignored; any other page error is shown as a toast and the hosting
         * activity is closed.
         */
        private fun handlePageError(fragment: BuildYourAdvertFragment, message: String?) {
            if (message != null) {
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show()
                fragment.getActivity()?.finish()
            }
        }
    }

    /**
     * The view binding; it is set in onCreateView and must be used only after that.
     */
    protected lateinit var binding: FragmentBuildYourAdvertBinding
    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so it is shared with the image
     * gallery child and survives recreation of the fragment.
     */
    protected lateinit var buildAdViewModel: BuildAdvertViewModel
    protected var userDetailsData: LiveData<EmailRequest>? = null
    protected var pageErrorData: LiveData<String>? = null
    /**
     * True from a valid continue tap until the next advert update or a cancelling dialog action;
     * while true, image and advert updates push the submission forward.
     */
    private var uploadingRequested = false
    /**
     * Only the three-argument newInstance changes this from CARS; every tracking call sends it.
     */
    private var channel = Channel.CARS
    /**
     * Controls whether an incomplete vehicle opens manual lookup. It is saved in the instance
     * state, cleared once the lookup opens, and set again by findCarClick.
     */
    private var canLaunchManualLookup = true
    /**
     * Passed to each info dialog as its dismiss callback; clearing the dialog type stops
     * restoreActiveDialog from showing the dialog again, and clearing the flag cancels the pending
     * continue.
     */
    private val dismissCallback: () -> Unit = {
        buildAdViewModel.activeFragmentType = null
        uploadingRequested = false
    }

    /**
     * The title and body use quantity strings for the number of pending uploads and fall back to
     * empty text when there is no context. The OK button leaves uploadingRequested set, so a later
     * image update still resumes the continue.
     */
    private fun showPhotosUploadingDialog() {
        val numPending: Int = buildAdViewModel.numberOfImagesUploading()
        val title: String = getContext()?.getResources(
        )?.getQuantityString(
            R.plurals.dialog_title_uploading_photos,
            numPending,
            numPending
        ) ?: ""
        val body: String = getContext()?.getResources(
        )?.getQuantityString(
            R.plurals.dialog_body_uploading_photos,
            numPending,
            numPending
        ) ?: ""

        showBasicInfoFragmentWith(
            getActivity(), -2147287040, title, body, dismissCallback,
            arrayOf(Pair<String, () -> Any>(getString(uk.co.zalbezo.androidconsumersearch.R.string.ok), {
                dismissBasicInfoDialogFragment(getActivity())
                buildAdViewModel.activeFragmentType = null
            }))
        )
        // Recorded after showing, so doResume can show this dialog again until a button or dismiss
        // clears the type.
        buildAdViewModel.activeFragmentType = BuildAdvertViewModel.DialogFragmentType.PHOTOS_UPLOADING
    }

    /**
     * Any open info dialog is closed first; the outcome comes back as an advert update handled by
     * handleAdvertData.
     */
    private fun submitAdvert() {
        dismissBasicInfoDialogFragment(getActivity())
        buildAdViewModel.submitForm(collectFormData())
    }

    /**
     * Focus is cleared and the current field values are written into the view model, which
     * outlives this view, so the entries are not lost when the view is rebuilt.
     */
    public override fun doPause() {
        if (getView() != null) {
            val focused: View? = getView()!!.findFocus()
            if (focused != null) {
                focused.clearFocus()
            }
        }
        buildAdViewModel.updateMutableFormData(collectFormData())
    }

    public override fun doResume() {
        restoreActiveDialog()
    }

    /**
     * A new binder wrapping a fresh actions object is created on each call and fills the form from
     * the data; null data is passed through to it.
     */
    private fun bindAdvert(buildAdvertData: BuildAdvertData?) {
        val binder = BuildYourAdvertBinder(BuildYourAdvertActionsImpl())
        binder.bind(binding.buildAdvertRootScrollView, buildAdvertData)
        // As for the binder's vehicle cards, the make decides: a found car shows its details (the
        // reverse of changeCarClick) with the looked-up registration and mileage that the form sends,
        // otherwise the find-car form shows.
        val carFound = buildAdvertData?.vehicle?.make != null
        binding.populatedCarDetailsSection.getRoot().visibility = if (carFound) View.VISIBLE else View.GONE
        binding.enterCarDetailsSection.getRoot().visibility = if (carFound) View.GONE else View.VISIBLE
        if (carFound) {
            binding.enterCarDetailsSection.findCarRegEditText.setText(buildAdvertData?.registration?.value)
            binding.populatedCarDetailsSection.carDetailsMileageEditText.setText(buildAdvertData?.mileage?.value)
        }
    }

    public override fun getNavigationConfiguration(): NavigationConfiguration {
        return withOnlyTitle(getString(R.string.page_title_build_your_ad))
    }

    /**
     * Opens manual lookup only when the registration has a value and the vehicle is present but
     * partial, with no failure reason and no registration error. It then clears
     * canLaunchManualLookup so the lookup opens at most once per find-car attempt.
     */
    private fun promptManualLookupIfNeeded(buildAdvertData: BuildAdvertData?) {
        if (buildAdvertData != null && isVehicleIncomplete(buildAdvertData)) {
            val error = buildAdvertData.failureReason
            if (error.isNullOrEmpty() && StringUtils.isBlank(buildAdvertData.registration?.errorText)) {
                canLaunchManualLookup = false
                openManualLookup()
            }
        }
    }

    /**
     * Checks are ordered: uploads still running, then failed uploads, then no photos at all, and
     * only then submission. For example, 3 photos with 1 still uploading show the uploading
     * dialog, and the flag set here lets the image observer retry once that upload finishes.
     */
    fun onContinueClicked() {
        if (validateForm()) {
            uploadingRequested = true
            if (buildAdViewModel.imagesUploading()) {
                showPhotosUploadingDialog()
            } else if (buildAdViewModel.imagesHasError()) {
                showImageErrorDialog()
            } else if (buildAdViewModel.getImageCount() == 0) {
                showNoPhotosDialog()
            } else submitAdvert()
        }
    }

    /**
     * Returns a fresh observer that forwards each advert value to handleAdvertData.
     */
    private fun advertObserver(): Observer<BuildAdvertData> {
        return Observer { buildAdvertData: BuildAdvertData ->
            handleAdvertData(
                this,
                buildAdvertData
            )
        }
    }

    /**
     * The registration always comes from the find-car field, which bindAdvert fills with the
     * looked-up value. Mileage comes from whichever car section is visible, so it matches the
     * section the user can edit.
     */
    private fun collectFormData(): BuildAdvertFormData {
        val regValue: String =
            binding.enterCarDetailsSection.findCarRegEditText.text
        val mileageValue: String =
            if (binding.populatedCarDetailsSection.getRoot().getVisibility() == View.VISIBLE) {
                binding.populatedCarDetailsSection.carDetailsMileageEditText.text
            } else {
                binding.enterCarDetailsSection.findCarMileageEditText.text
            }
        val askingPrice: String = binding.askingPriceSection.text
        val headline: String = binding.headlineSection.text
        val description: String = binding.descSection.text
        val firstName: String =
            binding.partialBuildYourAdvertContact.contactSectionFirstName.text
        val lastName: String =
            binding.partialBuildYourAdvertContact.contactSectionLastName.text
        val email: String = binding.partialBuildYourAdvertContact.emailEditText.text
        val displayContactDetails: Boolean =
            binding.partialBuildYourAdvertContact.contactSwitch.isChecked()
        val telephoneNumber: String =
            binding.partialBuildYourAdvertContact.editPhoneNumber.text
        val postcode: String = binding.partialBuildYourAdvertContact.postcodeEditText.text
        val features: String = binding.featuresSection.textFeaturesList.getText().toString()
        return BuildAdvertFormData(
            regValue, mileageValue, askingPrice, headline, description,
            features, firstName, lastName, email, telephoneNumber, postcode,
            displayContactDetails
        )
    }

    /**
     * Combines a fixed prefix with the application's version string for the hand-off URL.
     */
    private fun getPolaPlatformName(application: ConsumerSearchApplication?): String {
        return "native_pola_" + application?.getVersion()
    }

    /**
     * Hides the page loader, the price loader and the continue progress bar together; called when
     * advert data arrives or is already cached.
     */
    private fun hideLoadingIndicators() {
        binding.adLoadingProgressBar.visibility = View.GONE
        binding.priceLoadingView.visibility = View.GONE
        binding.buildAdFooter.continueProgressBar.visibility = View.GONE
    }

    /**
     * Returns false and stops when the find-car section is still visible, meaning no vehicle has
     * been confirmed.
     */
    private fun validateForm(): Boolean {
        if (binding.enterCarDetailsSection.getRoot().getVisibility() == View.VISIBLE) {
            AndroidUtils.scrollToViewId(binding.buildAdvertRootScrollView, R.id.findCarRegEditText)
            ATDialogFactory.showAlertDialog(
                uk.co.zalbezo.androidconsumersearch.R.string.error,
                "Please complete entering your car details before continuing.",
                getParentFragmentManager()
            )
            return false
        }
        // Ordered from postcode up to the registration field, so when several are invalid the
        // registration wins the scroll.
        val textInputViewId = intArrayOf(
            R.id.postcodeEditText,
            R.id.editPhoneNumber,
            R.id.emailEditText,
            R.id.contactSectionLastName,
            R.id.contactSectionFirstName,
            R.id.desc_section,
            R.id.headline_section,
            R.id.asking_price_section,
            R.id.carDetailsMileageEditText,
            R.id.findCarMileageEditText,
            R.id.findCarRegEditText
        )

        val assessedBuildAdvertData: BuildAdvertData? = buildAdViewModel.getBuildAdvertData()
        if (assessedBuildAdvertData != null) {
            // Only called so that a missing registration shows its error dialog
            isVehicleIncomplete(assessedBuildAdvertData)
        }

        // The last invalid field in the list is the one scrolled to
        var viewToScrollTo: Int? = null
        // The loop does not stop at the first failure, so isTextValid runs on each field in the
        // list.
        for (viewId in textInputViewId) {
            val atfView = findViewById(viewId) as ATFormBasicEditText
            val isValid = atfView.isTextValid()
            if (!isValid) {
                viewToScrollTo = viewId
            }
        }
        if (viewToScrollTo != null) {
            AndroidUtils.scrollToViewId(binding.buildAdvertRootScrollView, viewToScrollTo)
            return false
        }
        return true
    }

    /**
     * canLaunchManualLookup is restored before the view is inflated and defaults to true when the
     * saved state lacks it.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            canLaunchManualLookup = savedInstanceState.getBoolean(StorageKey.CAN_LAUNCH_MANUAL_LOOKUP, true)
        }
        binding = FragmentBuildYourAdvertBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Keeps the manual-lookup flag across process death and configuration changes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StorageKey.CAN_LAUNCH_MANUAL_LOOKUP, canLaunchManualLookup)
    }

    /**
     * Wires the view model, the gallery child and four observers. Nothing is set up if the
     * fragment has no activity, and in that case buildAdViewModel stays uninitialised.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        if (activity != null) {
            buildAdViewModel = ViewModelProvider(activity).get(
                BuildAdvertViewModel::class.java
            )
            bindAdvert(buildAdViewModel.getBuildAdvertData())
            val fragment: Fragment? = getChildFragmentManager().findFragmentById(R.id.imageGalleryFragment)
            // The gallery child shares this view model; tapping add photo records whether the
            // button or a photo was tapped, records the picker page, then opens the image picker.
            if (fragment is AdvertImageGalleryFragment) {
                fragment.viewModel = buildAdViewModel
                fragment.setOnAddPhotoPressedHandler { fromButton: Boolean ->
                    if (fromButton) {
                        LinkTracker.trackPolaEditPhotosFromButton(eventBus, channel)
                    } else {
                        LinkTracker.trackPolaEditPhotosFromPhoto(eventBus, channel)
                    }
                    PageTracker.trackPolaImagePicker(eventBus, channel)
                    getActivity().showImagePickerFragment()
                }
            }
            buildAdViewModel.getImageItemsData()
            buildAdViewModel.observeImageData(this, Observer { images ->
                handleImageData(this@BuildYourAdvertFragment, images)
            })
            // Cached advert data means nothing is loading, for example after the view is
            // recreated.
            if (buildAdViewModel.getBuildAdvertData() != null) {
                hideLoadingIndicators()
            }
            // Arguments are read and then cleared. A later onViewCreated therefore sees an empty
            // bundle, where getInt returns 0, and skips the request; for example, a recreated view
            // does not look the car up again.
            val reg: String? = arguments?.getString("keyVrm")
            val mileage: Int? = arguments?.getInt("keyMileage")
            arguments?.clear()
            if (reg != "" && (mileage == null || mileage != 0)) {
                buildAdViewModel.requestAdvert(reg, mileage)
            }
            // Registered after the request, with the fragment passed as owner; userDetailsData and
            // pageErrorData below use the view lifecycle owner.
            buildAdViewModel.observeAdvertData(this, advertObserver())
            userDetailsData = buildAdViewModel.getUserDetailsData()
            userDetailsData?.observe(
                getViewLifecycleOwner(),
                Observer { emailRequest: EmailRequest? ->
                    prefillContactDetails(this@BuildYourAdvertFragment, emailRequest)
                })
            pageErrorData = buildAdViewModel.getLiveDataPageError()
            pageErrorData?.observe(
                getViewLifecycleOwner(),
                Observer { errorMessage: String? ->
                    handlePageError(this@BuildYourAdvertFragment, errorMessage)
                })
        }
    }

    /**
     * Returns true only when the registration has a value, the vehicle exists, and at least one of
     * make, model, variant, derivative, derivative id or colour is null. A null vehicle returns
     * false. A missing registration or value shows the invalid-registration dialog and returns
     * false.
     */
    private fun isVehicleIncomplete(data: BuildAdvertData): Boolean {
        var matches = false
        val registration: BuildAdvertRegistration? = data.registration
        if (registration != null && registration.value != null) {
            val vehicle: BuildAdvertVehicle? = data.vehicle
            if (vehicle != null && (vehicle.make == null
                || vehicle.model == null || vehicle.variant == null
                || vehicle.derivative == null || vehicle.derivativeId == null
                || vehicle.colour == null)
            ) {
                matches = true
            }
        } else {
            showInvalidRegistrationError()
        }
        return matches
    }

    /**
     * Records the manual lookup page, then shows the lookup full screen in the parent fragment
     * manager.
     */
    private fun openManualLookup() {
        PageTracker.trackPolaManualLookup(eventBus, channel)
        val fragment: Fragment = ManualLookupFragment.newInstance()
        FragmentHelper.launchFragmentFullScreen(getParentFragmentManager(), fragment, true)
    }

    /**
     * Shows the recorded dialog again after resume; the else branch ignores any other dialog type.
     */
    private fun restoreActiveDialog() {
        val activeDialogFragment: BuildAdvertViewModel.DialogFragmentType? = buildAdViewModel.activeFragmentType
        if (activeDialogFragment != null) {
            when (activeDialogFragment) {
                BuildAdvertViewModel.DialogFragmentType.PHOTOS_UPLOADING -> showPhotosUploadingDialog()
                BuildAdvertViewModel.DialogFragmentType.PHOTOS_UPLOAD_FAILED -> showImageErrorDialog()
                BuildAdvertViewModel.DialogFragmentType.PHOTOS_MISSING -> showNoPhotosDialog()
                else -> {}
            }
        }
    }

    /**
     * Pairs each server error with its field in top-to-bottom order and scrolls to the first
     * non-empty one. For example, with price and email both in error, it scrolls to the asking
     * price and returns false. Null data counts as having no errors.
     */
    private fun validateFieldErrors(data: BuildAdvertData?): Boolean {
        if (data != null) {
            val regError: BuildAdvertRegistration? = data.registration
            val mileageError: BuildAdvertMileage? = data.mileage
            val priceError: BuildAdvertPrice? = data.price
            val subTitleError: BuildAdvertSubtitle? = data.subtitle
            val descError: BuildAdvertDescription? = data.description
            val contactDetails: BuildAdvertContactDetails? = data.contactDetails
            val vehicleLocationError: BuildAdvertVehicleLocation? = data.vehicleLocation
            val fieldErrors: MutableList<Pair<Int, String?>> = ArrayList<Pair<Int, String?>>()
            fieldErrors.add(Pair<Int, String?>(R.id.findCarRegEditText, regError?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.carDetailsMileageEditText, mileageError?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.asking_price_section, priceError?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.headline_section, subTitleError?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.desc_section, descError?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.contactSectionFirstName, contactDetails?.firstName?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.contactSectionLastName, contactDetails?.lastName?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.emailEditText, contactDetails?.emailAddress?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.editPhoneNumber, contactDetails?.telephoneNumber?.errorText))
            fieldErrors.add(Pair<Int, String?>(R.id.postcodeEditText, vehicleLocationError?.errorText))
            for (fieldError in fieldErrors) {
                if (!fieldError.second.isNullOrEmpty()) {
                    AndroidUtils.scrollToViewId(binding.buildAdvertRootScrollView, fieldError.first)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Add now drops the pending continue and opens the image picker. Add later keeps the flag set
     * and submits without photos, so the advert update that follows can complete the advert.
     */
    private fun showNoPhotosDialog() {
        val title: String = getString(R.string.no_photos_title)
        val body: String = getString(R.string.no_photos_message)
        val buttons = arrayOf<Pair<String, () -> Any>>(
            Pair<String, () -> Any>(
                getString(R.string.add_now),
                {
                    uploadingRequested = false
                    dismissBasicInfoDialogFragment(getActivity())
                    getActivity().showImagePickerFragment(true)
                    buildAdViewModel.activeFragmentType = null
                }),
            Pair<String, () -> Any>(
                getString(R.string.add_later),
                {
                    uploadingRequested = true
                    submitAdvert()
                    buildAdViewModel.activeFragmentType = null
                })
        )
        showBasicInfoFragmentWith(
            getActivity(), -2147287040, title, body,
            dismissCallback, buttons
        )
        buildAdViewModel.activeFragmentType = BuildAdvertViewModel.DialogFragmentType.PHOTOS_MISSING
        // The continue button is restored because handleAdvertData may have swapped it for the
        // progress bar.
        binding.buildAdFooter.continueButton.setEnabled(true)
        binding.buildAdFooter.continueButton.visibility = View.VISIBLE
        binding.buildAdFooter.continueProgressBar.visibility = View.GONE
    }

    /**
     * Picks the message from which of the two inputs is blank: both, only the registration, or
     * otherwise the mileage. findCarClick calls it only when at least one is blank.
     */
    private fun showEnterRegAndMileageError(reg: String?, mileage: String?) {
        var message: String? = null
        if (StringUtils.isBlank(reg) && StringUtils.isBlank(mileage)) {
            message = getString(uk.co.zalbezo.androidconsumersearch.R.string.enter_a_reg_and_mileage)
        } else if (StringUtils.isBlank(reg)) {
            message = getString(uk.co.zalbezo.androidconsumersearch.R.string.enter_a_reg)
        } else {
            message = getString(uk.co.zalbezo.androidconsumersearch.R.string.enter_a_mileage)
        }
        ATDialogFactory.showAlertDialog(uk.co.zalbezo.androidconsumersearch.R.string.error, message, getParentFragmentManager())
    }

    /**
     * Shown by isVehicleIncomplete when the advert data has no registration value.
     */
    private fun showInvalidRegistrationError() {
        ATDialogFactory.showAlertDialog(
            uk.co.zalbezo.androidconsumersearch.R.string.error, R.string.invalid_reg,
            getParentFragmentManager()
        )
    }

    /**
     * Cancel drops the pending continue. Continue deletes the failed images and runs the continue
     * checks again: with 4 photos and 1 failed, 3 remain and the flow goes on to submit, while
     * with 1 photo that failed the no-photos dialog follows. Retry starts the failed uploads again
     * and leaves the dialog type recorded.
     */
    private fun showImageErrorDialog() {
        val numErrors: Int = buildAdViewModel.numberOfImagesWithErrors()
        val title: String = getContext()?.getResources(
        )?.getQuantityString(
            R.plurals.dialog_title_photos_failed,
            numErrors,
            numErrors
        ) ?: ""
        val body: String = getContext()?.getResources(
        )?.getQuantityString(
            R.plurals.dialog_body_photos_failed,
            numErrors,
            numErrors
        ) ?: ""
        val retryLabel: String = getContext()?.getResources(
        )?.getQuantityString(
            R.plurals.dialog_button_photos_failed_retry,
            numErrors,
            numErrors
        ) ?: "Retry"
        val buttons = arrayOf<Pair<String, () -> Any>>(
            Pair<String, () -> Any>(
                getString(uk.co.zalbezo.androidconsumersearch.R.string.cancel),
                {
                    uploadingRequested = false
                    dismissBasicInfoDialogFragment(getActivity())
                    buildAdViewModel.activeFragmentType = null
                }),
            Pair<String, () -> Any>(
                getString(uk.co.zalbezo.androidconsumersearch.R.string.continueText),
                {
                    buildAdViewModel.deleteImagesWithErrors()
                    onContinueClicked()
                    buildAdViewModel.activeFragmentType = null
                }),
            Pair<String, () -> Any>(retryLabel, {
                buildAdViewModel.retryFailedImageUploads()
            })
        )
        showBasicInfoFragmentWith(
            getActivity(), -2147287040, title, body,
            dismissCallback, buttons
        )
        buildAdViewModel.activeFragmentType = BuildAdvertViewModel.DialogFragmentType.PHOTOS_UPLOAD_FAILED
    }

    /**
     * Callbacks the binder invokes from the form's buttons; each one works on this fragment's
     * binding and view model.
     */
    private inner class BuildYourAdvertActionsImpl : BuildYourAdvertActions {
        /**
         * Does nothing when the application is null; while offline it shows a toast instead of
         * continuing.
         */
        override fun continueClick() {
            val application: ConsumerSearchApplication = this@BuildYourAdvertFragment.application
                ?: return
            if (application.isDeviceOnline()) {
                LinkTracker.trackPolaContinueButton(eventBus, channel)
                onContinueClicked()
            } else {
                getContext().showOfflineToast()
            }
        }

        override fun addFeaturesClick() {
            getActivity().showFeatures()
        }

        /**
         * Sets canLaunchManualLookup so the next advert update may open manual lookup for a
         * partial vehicle. It requires both registration and mileage, sends the whole form to the
         * view model, and puts the find-car inputs into a loading state while the lookup runs.
         */
        override fun findCarClick() {
            canLaunchManualLookup = true
            val regValue: String? =
                binding.enterCarDetailsSection.findCarRegEditText.text
            val mileageValue: String? =
                binding.enterCarDetailsSection.findCarMileageEditText.text
            val application: ConsumerSearchApplication = this@BuildYourAdvertFragment.application
                ?: return
            if (application.isDeviceOnline()) {
                if (isBlank(regValue) || isBlank(mileageValue)) {
                    showEnterRegAndMileageError(regValue, mileageValue)
                    return
                }
                buildAdViewModel.updateAdvert(collectFormData())
                binding.enterCarDetailsSection.findCarRegEditText.setLoadingState(true)
                binding.enterCarDetailsSection.findCarMileageEditText.setLoadingState(true)
                binding.enterCarDetailsSection.findMyCarButton.isEnabled = false
            } else getContext().showOfflineToast()
        }

        /**
         * Switches back to the find-car inputs; until a vehicle is found again, validateForm
         * blocks continue.
         */
        override fun changeCarClick() {
            binding.populatedCarDetailsSection.getRoot().visibility = View.GONE
            binding.enterCarDetailsSection.getRoot().visibility = View.VISIBLE
            LinkTracker.trackPolaChangeVehicleButton(eventBus, channel)
        }

        override fun launchManualLookup() {
            openManualLookup()
        }

        /**
         * Sends the current form for a new valuation and shows the price loader, which
         * hideLoadingIndicators clears when the updated data arrives.
         */
        override fun updateValuation() {
            buildAdViewModel.updateAdvert(collectFormData())
            binding.priceLoadingView.visibility = View.VISIBLE
        }

        /**
         * The tap is tracked only when a button label is given. The info dialog gets its title and
         * message through arguments and opens full screen in the activity's fragment manager, or
         * with null when there is no activity.
         */
        override fun showInfoMessage(title: String, message: String, infoButtonLabel: String?) {
            if (infoButtonLabel != null) {
                LinkTracker.trackPolaInfoButton(
                    eventBus,
                    channel, infoButtonLabel
                )
            }
            val fragment = InfoDialogFragment()
            val b = Bundle()
            b.putString("keyDialogTitleText", title)
            b.putString("keyDialogMessage", message)
            fragment.setArguments(b)
            FragmentHelper.launchFragmentFullScreen(
                if (getActivity() != null) getActivity()!!.getSupportFragmentManager() else null,
                fragment, false
            )
        }
    }
}
