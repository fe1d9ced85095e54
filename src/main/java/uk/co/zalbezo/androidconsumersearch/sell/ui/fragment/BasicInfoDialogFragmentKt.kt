/*
 * Declares an empty class with no members or behaviour.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

class BasicInfoDialogFragmentKt
