/*
 * Gson target pairing a list of generations with a list of body types.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigGenerations(
    val generations: List<GsonNewCarConfigGeneration>,
    val bodyTypes: List<GsonNewCarConfigBodyType>
)
