/*
 * Lists the tests the app knows about, pairing each server test name with a label; displayable
 * defaults to true, and STUB is the only entry marked false.
 */
package uk.co.zalbezo.androidconsumersearch.abtesting

enum class ActiveABTest(val testName: String, val displayName: String, val displayable: Boolean = true) {
    STUB("stubT", "Stub AB test", false),

    //active
    LOCAL_MY_CAR_NOTIFICATION("lmvnA", "Use local my vehicle notification"),
    DIGITAL_RETAILING_VANS("rwatvT", "Digital Retailing Search Filter for Vans"),
    IMAGE_WIDTH("iwT", "Image width request"),
    TWO_FACTOR_AUTHENTICATION_PHASE_ONE("tfpoT", "Two factor authentication phase one"),
    PERSONAL_DETAILS_PANEL("pdpT", "Personal details panel"),
    TWO_FACTOR_AUTHENTICATION_PHASE_TWO("tfptT", "Two factor authentication phase two"),
}
