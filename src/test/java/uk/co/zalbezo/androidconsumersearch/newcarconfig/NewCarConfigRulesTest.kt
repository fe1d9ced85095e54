/*
 * Checks the new-car configurator's step rules against its view model, its tablet breadcrumb
 * widget and the transition-listener helper. It runs under a bare Application, so none of the
 * app's start-up runs. configuredToFuel walks a view model step by step to fuel type. The tests
 * then step back, build a second view model on the same context, or tap breadcrumb items and
 * record the states the selection handler receives. The motion test builds a one-transition
 * MotionScene in code and drives its frames by hand.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig

import android.app.Activity
import android.app.Application
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.widget.ConstraintSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarFacet
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.setTransitionListener
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets.NewCarConfigTabletBreadcrumb
import uk.co.zalbezo.androidconsumersearch.ui.tapShown

/**
 * The configurator's rules: what a step change keeps and clears, what the breadcrumb lets the user go back to, and
 * what a transition listener is told while the motion runs.
 */
// The rules need only the feature's own classes and resources, not the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewCarConfigRulesTest {

    /**
     * Read on each access, so every call uses the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each choice follows setState to its own step, in the order MAKE, GENERATION, TRANSMISSION,
     * FUEL_TYPE, so the view model ends at FUEL_TYPE with all five choices set.
     */
    private fun configuredToFuel(): NewCarConfigViewModel = NewCarConfigViewModel(context).apply {
        setState(NewCarConfigState.MAKE)
        selectedMake = NewCarMake("Ford")
        selectedModel = "Focus"
        setState(NewCarConfigState.GENERATION)
        selectedGeneration = NewCarConfigGeneration("gen-1")
        setState(NewCarConfigState.TRANSMISSION)
        selectedTransmission = NewCarFacet("Manual", value = "manual")
        setState(NewCarConfigState.FUEL_TYPE)
        selectedFuelType = NewCarFacet("Petrol", value = "petrol")
    }

    @Test
    fun goingBackAStepKeepsTheEarlierChoicesAndClearsTheLaterOnes() {
        val viewModel = configuredToFuel()

        // Moving back to TRANSMISSION without inclusiveClear keeps the transmission choice itself
        // and clears only the fuel type, the one step after it.
        viewModel.setState(NewCarConfigState.TRANSMISSION)

        assertEquals(NewCarConfigState.TRANSMISSION, viewModel.state)
        assertEquals("Ford", viewModel.selectedMake?.name)
        assertEquals("Focus", viewModel.selectedModel)
        assertEquals("gen-1", viewModel.selectedGeneration?.generationId)
        assertEquals("manual", viewModel.selectedTransmission?.value)
        assertNull(viewModel.selectedFuelType)
        // The options request parameters survive too, still built from the kept generation.
        assertEquals("gen-1", viewModel.optionsRequestParams?.generationId)
    }

    @Test
    fun goingBackToAStepFromTheBreadcrumbClearsThatStepToo() {
        val viewModel = configuredToFuel()

        // With inclusiveClear the target step's own choice goes as well. The generation, every
        // choice after it and the request parameters are cleared, while the make before it stays.
        viewModel.setState(NewCarConfigState.GENERATION, inclusiveClear = true)

        assertEquals("Ford", viewModel.selectedMake?.name)
        assertNull(viewModel.selectedGeneration)
        assertNull(viewModel.selectedTransmission)
        assertNull(viewModel.optionsRequestParams)
    }

    @Test
    fun theChoicesAndStepOutliveTheScreen() {
        configuredToFuel()

        // A new instance on the same context reports the first one's step and choices, which is
        // what a recreated screen would see.
        val restored = NewCarConfigViewModel(context)

        assertEquals(NewCarConfigState.FUEL_TYPE, restored.state)
        assertEquals("Ford", restored.selectedMake?.name)
        assertEquals("Focus", restored.selectedModel)
        assertEquals("petrol", restored.selectedFuelType?.value)
    }

    @Test
    fun theBreadcrumbOffersOnlyTheStepsAlreadyPassed() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set as the activity's content view so the breadcrumb is attached and laid out before any
        // tap.
        val breadcrumb = NewCarConfigTabletBreadcrumb(screen).also { screen.setContentView(it) }
        val chosen = mutableListOf<NewCarConfigState>()
        // Records each state the breadcrumb offers. The assertion only checks that the three
        // string resource ids it passes resolve.
        breadcrumb.selectionHandler = { state, title, message, negative ->
            // the dialog texts it names are the feature's own strings
            assertNotNull(context.getString(title) + context.getString(message) + context.getString(negative))
            chosen.add(state)
        }
        // Runs pending layout so the breadcrumb's children have sizes before tapShown taps them.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if an id is missing from the breadcrumb's layout.
        fun tap(id: Int) = tapShown(breadcrumb.findViewById<View>(id)!!)

        // At DERIVATIVE only the first crumb, MAKE, reacts. The taps on the second and third
        // crumbs add nothing, as the one-element list shows.
        breadcrumb.setState(NewCarConfigState.DERIVATIVE)
        tap(R.id.breadcrumb1Tablet)
        tap(R.id.breadcrumb2Tablet)
        tap(R.id.breadcrumb3Tablet)
        assertEquals(listOf(NewCarConfigState.MAKE), chosen)

        chosen.clear()
        // From CHOOSE_SELLER the second crumb gives TRANSMISSION and the summary gives SUMMARY,
        // while the fourth crumb adds nothing.
        breadcrumb.setState(NewCarConfigState.CHOOSE_SELLER)
        tap(R.id.breadcrumb2Tablet)
        tap(R.id.summary)
        tap(R.id.breadcrumb4Tablet)
        assertEquals(listOf(NewCarConfigState.TRANSMISSION, NewCarConfigState.SUMMARY), chosen)

        chosen.clear()
        // MAKE is the first step, so no crumb lies behind the user and the tap yields nothing.
        breadcrumb.setState(NewCarConfigState.MAKE)
        tap(R.id.breadcrumb1Tablet)
        assertEquals(emptyList<NewCarConfigState>(), chosen)
    }

    @Test
    fun aMotionListenerIsToldHowFarTheTransitionHasRun() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = MotionLayout(screen).also { screen.setContentView(it) }
        val scene = MotionScene(layout)
        // The transition, its start set and its end set each get a fresh generated id. Both
        // constraint sets are empty, so only the progress moves.
        val transition = MotionScene.Transition(View.generateViewId(), scene, View.generateViewId(), View.generateViewId())
        scene.setConstraintSet(transition.startConstraintSetId, ConstraintSet())
        scene.setConstraintSet(transition.endConstraintSetId, ConstraintSet())
        scene.addTransition(transition)
        layout.setScene(scene)
        layout.setTransition(transition.id)
        val seen = mutableListOf<Number>()
        // Progress is stored as Number so the final assertion can check that it arrives as a
        // Float.
        layout.setTransitionListener(onChange = { _, progress -> seen.add(progress) })

        layout.transitionToEnd()
        // Ten frames of 16 ms each, 160 ms in all. Each frame also draws the layout onto a blank
        // Canvas, as the comment below notes.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            layout.draw(Canvas()) // each frame, as the screen draws it
        }

        assertTrue(seen.isNotEmpty())
        // Every reported value must be a Float in the range (0, 1]; 0 itself fails the check.
        assertTrue("progress: $seen", seen.all { it is Float && it > 0f && it <= 1f })
    }
}
