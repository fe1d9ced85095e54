/*
 * Shows a consent prompt with an accept button and a manage-settings button. The fragment builds a
 * presenter with a consent handler, navigator and tracker, and forwards clicks to it. It also
 * keeps a "privacy screen shown" flag that the presenter sets through ComScoreSettingsView. When
 * the view is created, the fragment passes the flag back so the presenter can close the screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.databinding.ComscoreSettingsFragmentBinding
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreAnalyticsWrapper
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

internal class ComScoreSettingsFragment : BaseFragment(), ComScoreSettingsView {

    /**
     * Bundle key under which the shown flag survives state saving.
     */
    private val privacyShownKey = "keyShownPrivacy"
    /**
     * Kept as a field, not read from the Bundle alone, so it survives view recreation while the
     * fragment instance lives.
     */
    private var hasShownPrivacyScreen: Boolean = false

    private lateinit var binding: ComscoreSettingsFragmentBinding
    private lateinit var presenter: ComScoreSettingsPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComscoreSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(privacyShownKey, hasShownPrivacyScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A local copy, so the null check and the preferences read use the same value.
        val application = application
        val appPref = application?.applicationPreferences

        if (appPref != null) {
            fragmentManager()?.also {
                presenter = ComScoreSettingsPresenter(
                        this,
                        ComScoreConsentHandler(KoinJavaComponent.get(OnboardingPreferences::class.java), ComScoreAnalyticsWrapper()),
                        ComScoreSettingsNavigator(it),
                        ComScoreTracking(Tracking.createInstance(eventBus)),
                        isTablet()
                )
            }
        } else {
            // No presenter is built here, so every later presenter call is skipped by its
            // isInitialized guard.
            LogFactory.logCrashlytics("COMSCORE_FRAGMENT_SETTINGS", "error loading screen appPref is null")
        }

        // Inside the `with` block `this` is the layout binding, so the fragment reference is
        // captured first.
        val fragment = this

        with(binding.comScoreOnboardingLayout) {
            acceptComScoreButton.setOnClickListener {
                fragment.onAcceptClick()
            }

            updatePrivacyComScoreButton.setOnClickListener {
                fragment.onManageSettingsClick()
            }
        }

        // A saved Bundle wins; without one the current field value is kept, which is false on
        // first creation. If the Bundle lacks the key, getBoolean returns false.
        hasShownPrivacyScreen = savedInstanceState?.getBoolean(privacyShownKey) ?: hasShownPrivacyScreen
        // presenter is lateinit and only assigned when preferences and a fragment manager exist,
        // so this is skipped if either was missing.
        if (::presenter.isInitialized) presenter.onMadeVisible(hasShownPrivacyScreen)
    }

    override fun setHasShownPrivacyScreen(comscoreScreenShown: Boolean) {
        hasShownPrivacyScreen = comscoreScreenShown
    }

    /**
     * The guard keeps a click from throwing when the presenter was never built.
     */
    private fun onAcceptClick() {
        if (::presenter.isInitialized) presenter.acceptComScoreConsent()
    }

    private fun onManageSettingsClick() {
        if (::presenter.isInitialized) presenter.onOpenPrivacySettings()
    }
}
