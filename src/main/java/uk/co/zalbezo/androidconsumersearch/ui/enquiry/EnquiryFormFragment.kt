package uk.co.zalbezo.androidconsumersearch.ui.enquiry

/**
 * Keys for saved instance state; renaming them drops values saved under the old name.
 */
const val hasRunValidationsKey = "hasRunValidationsKey"
const val isQuestionFieldVisibleKey = "isQuestionFieldVisibleKey"
