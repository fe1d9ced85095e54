/*
 * Describes a configurator banner. Title, message and destination are always required, while make,
 * model, generation and image may be absent.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfiguratorBanner(
        val title: String,
        val message: String,
        val destination: String,
        val make: String?,
        val model: String?,
        val generationId: String?,
        val imageUri: String?)
