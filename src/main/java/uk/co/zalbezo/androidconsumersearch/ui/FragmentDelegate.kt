package uk.co.zalbezo.androidconsumersearch.ui

import android.os.Bundle
import android.view.View
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener

/**
 * Fragment "Delegate" to allow us to compartmentalise some of the logic that a Fragment deals with
 * At the moment, we only have a Saved Instance Bundle, an OnResume method that is called, and a method for when the view is created
 */
interface FragmentDelegate : SystemEventListener {
    /**
     * Default implementation of the OnSaveInstanceState contract of a Fragment.
     *
     * @param outState - the SavedInstance from the Fragment
     */
    fun onSaveInstanceState(outState: Bundle) = Unit

    /**
     * Default implementation of the OnResume contract of a Fragment.
     */
    fun onResume() = Unit

    /**
     * Called once when a delegate is registered with a view; the bus may be null if the fragment
     * is detached.
     */
    fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) = Unit
}
