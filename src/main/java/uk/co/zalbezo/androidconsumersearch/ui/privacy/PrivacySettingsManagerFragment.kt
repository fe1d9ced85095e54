/*
 * Hosts the privacy settings screen. It inflates the layout and, once the view exists, builds the
 * presenter with its consent handler, text builder, navigator and tracker, then implements the
 * view callbacks that the presenter drives from start(). The presenter is created only when the
 * base class supplies an event bus; otherwise the failure is logged and the screen stays unwired.
 * A hasBeenToggled flag records whether the user flipped the consent switch. The flag survives
 * recreation through the saved-instance bundle and is handed to the presenter in onDestroyView, so
 * a close event is tracked only for screens that were left untouched.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentPrivacySettingsManagerBinding
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreAnalyticsWrapper
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.ParagraphStyle

class PrivacySettingsManagerFragment : BaseNavigationFragment(), PrivacySettingsManagerView {
    private lateinit var binding: FragmentPrivacySettingsManagerBinding
    /**
     * This is set by either switch direction and restored in onViewCreated. It decides whether
     * onDestroyView reports a close event.
     */
    private var hasBeenToggled = false
    /**
     * This stays uninitialised when no event bus is available, which is why onDestroyView checks
     * isInitialized before using it.
     */
    private lateinit var presenter: PrivacySettingsManagerPresenter
    private lateinit var onboardingPreferences: OnboardingPreferences

    override fun getNavigationRoute(): NavigationRoute = NavigationRoute.ACCOUNT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivacySettingsManagerBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Reporting happens here so a close event goes out once the view is torn down; nothing is
     * reported if the presenter was never initialised.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::presenter.isInitialized) presenter.onScreenClosed(hasBeenToggled)
    }

    override fun setUpPrivacyToggle(initialState: Boolean) {
        // Any earlier listener is removed before the new on and off callbacks are attached.
        binding.privacyAllowConsentToggle.clearOnCheckChangedListener()
        binding.privacyAllowConsentToggle.configureAlertSwitch(
            initialState,
            switchOn = {
                applyConsentToggle(true)
            },
            switchOff = {
                applyConsentToggle(false)
            }
        )
    }

    /**
     * Both switch directions end up here, so the presenter stores the new consent and the flag is
     * set whichever way the user flips the switch.
     */
    private fun applyConsentToggle(isChecked: Boolean) {
        presenter.onConsentToggled(isChecked)
        hasBeenToggled = true
    }

    override fun setComscoreLink(navigator: PrivacySettingsNavigator) {
        binding.comscorelink.setOnClickListener {
            navigator.openComScoreSite()
        }
    }

    override fun setTermsAndPrivacyText(text: DesignSystemTextBuilder) {
        binding.termsOfUse.setText(text)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(hasBeenToggledKey, hasBeenToggled)
    }

    private val hasBeenToggledKey = "keyHasBeenToggled"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onboardingPreferences = KoinJavaComponent.get(OnboardingPreferences::class.java)

        // The base-class eventBus is copied into a local so that the null check smart-casts it for
        // the constructor calls below.
        val eventBus = eventBus
        if (eventBus != null) {
            val presenter = PrivacySettingsManagerPresenter(
                this,
                ComScoreConsentHandler(onboardingPreferences, ComScoreAnalyticsWrapper()),
                DesignSystemTextBuilder.withStyle(view.context, ParagraphStyle.Body),
                PrivacySettingsNavigator(eventBus),
                ComScoreTracking(Tracking.createInstance(eventBus))
            )
            // The field is assigned before start() so that the switch callbacks and onDestroyView
            // can reach the presenter.
            this.presenter = presenter
            hideHeaderIcon(view)
            presenter.start()
        } else {
            LogFactory.crashlyticsLog(
                tag = "PRIVACY_SETTING_COMSCORE",
                message = "error loading screen appPref is null"
            )
        }

        // This runs after presenter.start(). A saved value replaces whatever setup left in the
        // flag, and with no saved state the flag becomes false.
        hasBeenToggled = savedInstanceState?.getBoolean(hasBeenToggledKey) ?: false
    }

    private fun hideHeaderIcon(view: View) {
        // The !! throws if the inflated layout has no headerIcon view.
        view.findViewById<ImageView>(R.id.headerIcon)!!.visibility = View.GONE
    }
}
