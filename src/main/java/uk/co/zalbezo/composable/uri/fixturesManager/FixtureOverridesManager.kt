/*
 * Extracts a clientOverrides JSON parameter from a fixtures URI, parses it with Gson into a
 * channel and headers, and returns them with the URI minus that parameter.
 * removeClientOverridesParam strips the parameter name so only the JSON object reaches Gson, whose
 * Channel fields go through ChannelDeserializer.
 */
package uk.co.zalbezo.composable.uri.fixturesManager

import com.google.gson.GsonBuilder
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

class FixtureOverridesManager {

    /**
     * This method get channel and headers overrides from a URI, if available.
     */
    fun getFixtureUriOverrides(uri: String): FixtureOverrides? {
        if (uri.contains("/fixtures")) {
            // Greedy match from the parameter name, with its leading '?' or '&', to the last '}'
            // in the URI.
            val pattern = "[?&]clientOverrides=\\{.*\\}"
            val regex = pattern.toRegex()
            val clientOverrides = regex.find(uri)?.value

            if (!clientOverrides.isNullOrEmpty()) {
                val gson = GsonBuilder()
                    .registerTypeAdapter(Channel::class.java, ChannelDeserializer())
                    .create()
                return try {
                    val clientOverridesJson = gson.fromJson(
                        """${removeClientOverridesParam(clientOverrides)}""",
                        ClientOverrides::class.java,
                    )

                    // The URI is returned with the whole matched parameter removed, including its
                    // leading '?' or '&'; a leading '?' is kept when other parameters follow.
                    FixtureOverrides(
                        if (clientOverrides.startsWith("?")) {
                            // Example: 'a/fixtures?clientOverrides={..}&p=1' becomes
                            // 'a/fixtures?p=1'.
                            uri.replace("$clientOverrides&", "?").replace(clientOverrides, "")
                        } else {
                            uri.replace(clientOverrides, "")
                        },
                        clientOverridesJson.channel,
                        clientOverridesJson.headers?.associate { it.key to it.value },
                    )
                } catch (e: Exception) {
                    // Unparseable JSON gives null, as does a URI without the parameter.
                    e.printStackTrace()
                    null
                }
            }
        }

        return null
    }

    fun removeClientOverridesParam(input: String): String {
        // Example: '?clientOverrides={}' becomes '{}'.
        return input.replace("[?&]clientOverrides=".toRegex(), "")
    }
}
