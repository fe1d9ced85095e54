/*
 * Contract a fragment implements so the indexing helpers can read its indexable content, user
 * action and context.
 */
package uk.co.zalbezo.androidconsumersearch.appindexing

import android.content.Context
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.Indexable

interface IndexableFragment {

    val indexable : Indexable?

    val action: Action?

    fun provideContext(): Context?
}
