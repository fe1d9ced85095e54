/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.app.Activity

class DarkIconActivity : Activity()
