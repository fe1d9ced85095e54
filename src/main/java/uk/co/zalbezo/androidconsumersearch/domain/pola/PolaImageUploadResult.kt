/*
 * Upload outcome whose filePath is fixed, while imageReference starts null and error starts false
 * until either is set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

data class PolaImageUploadResult(val filePath: String,
                                 var imageReference: String? = null,
                                 var error: Boolean = false)
