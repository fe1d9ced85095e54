/*
 * Names each stage with a display title and up to two optional tracking labels; constants that
 * leave out a label get null for it.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

/**
 * The two labels are independent. A stage can have either one, both or neither, so callers must
 * handle null for each.
 */
enum class NewCarConfigState(
        val title: String,
        val trackingLabel: String? = null,
        val breadcrumbTrackingLabel: String? = null) {
    START("START"),
    /**
     * Only the breadcrumb label is set here, so trackingLabel stays null.
     */
    MAKE("Make", breadcrumbTrackingLabel = "select-car"),
    GENERATION("Model"),
    TRANSMISSION("Gearbox", trackingLabel = "gearbox", breadcrumbTrackingLabel = "configure"),
    FUEL_TYPE("Fuel", trackingLabel = "fuel"),
    DOORS("Doors", trackingLabel = "doors"),
    DRIVE_TRAIN("Drive type", trackingLabel = "drivetrain"),
    TRIM("Trim", trackingLabel = "trim"),
    DERIVATIVE("Model & engine", trackingLabel = "engine-and-model"),
    COLOUR("Colour", trackingLabel = "colour"),
    UPHOLSTERY("Upholstery", trackingLabel = "upholstery"),
    EXTRAS("Extras", trackingLabel = "extras"),
    SUMMARY("Summary", trackingLabel = "summary", breadcrumbTrackingLabel = "summary"),
    CHOOSE_SELLER("Choose seller", trackingLabel = "choose-seller", breadcrumbTrackingLabel = "choose-seller"),
    /**
     * CONTACT and CONFIRMATION set neither label, like START and GENERATION, so both labels are
     * null.
     */
    CONTACT("Contact"),
    CONFIRMATION("Your enquiry")
}
