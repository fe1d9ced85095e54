/*
 * Lists vehicle attributes for a manual lookup, each paired with its label text in value.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

enum class ManualLookupOption(val value: String) {
  MAKE(value = "Make"),
  MODEL(value = "Model"),
  VARIANT(value = "Variant"),
  /**
   * Only this label marks its step as optional; the enum enforces nothing.
   */
  TRIM(value = "Trim (optional)"),
  DERIVATIVE(value = "Derivative"),
  BODY_TYPE(value = "Body type"),
  TRANSMISSION(value = "Transmission"),
  FUEL_TYPE(value = "Fuel type"),
  COLOUR(value = "Colour"),
  FIRST_REG(value = "Date of first registration");
}
