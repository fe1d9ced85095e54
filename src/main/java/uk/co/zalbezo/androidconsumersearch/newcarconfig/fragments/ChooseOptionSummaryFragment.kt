package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

/**
 * Keys used to signal a reset of all choices or a reset to one section.
 */
const val resetAllKey = "resetAllKey"
const val resetToSectionKey = "resetToSectionKey"
