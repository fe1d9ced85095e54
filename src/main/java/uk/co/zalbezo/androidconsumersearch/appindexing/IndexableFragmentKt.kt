/*
 * Starts and ends Firebase App Indexing for an IndexableFragment. Both functions do nothing when
 * the context or the action is null. Connecting pushes the indexable before starting the action,
 * and disconnecting ends the action read from the fragment.
 */
@file:JvmName("IndexableFragmentKt")

package uk.co.zalbezo.androidconsumersearch.appindexing

import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions

fun connectAppIndexingApi(indexableFragment: IndexableFragment) {
    indexableFragment.provideContext()?.let { context ->
        indexableFragment.action?.also {
            // The indexable is pushed only when an action is present, because both calls sit
            // inside the action's block.
            FirebaseAppIndex.getInstance(context).update(indexableFragment.indexable)
            FirebaseUserActions.getInstance(context).start(it)
        }
    }
}

fun disconnectIndexingApi(indexableFragment: IndexableFragment) {
    indexableFragment.provideContext()?.let { context ->
        indexableFragment.action?.let { FirebaseUserActions.getInstance(context).end(it) }
    }
}
