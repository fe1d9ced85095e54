package uk.co.zalbezo.composable.uri

import java.io.Serializable
import uk.co.zalbezo.network.data.UserVerificationWrapper

/**
 * Describes a request for the Composable framework
 *
 * @property uri                         : Request uri for the Composable API
 * @property title                       : Page title
 * @property stores                      : List of data stores
 * @property contexts                    : Data keys that correspond with the data stores
 * @property consts                      : Key value map of constants
 * @property verificationType            : User verification type
 * @property jsonObjects                 : Key value map of json objects
 * @property navigationAction            : Navigation action
 */
data class ComposableRequestDescriptor @JvmOverloads constructor(
    val uri: String,
    val title: String? = null,
    val stores: List<String> = emptyList(),
    val contexts: List<String> = emptyList(),
    val consts: Map<String, String> = emptyMap(),
    val verificationType: UserVerificationWrapper.Type? = null,
    val jsonObjects: Map<String, Any> = emptyMap(),
    val navigationAction: OpenPageRequest.Navigation? = null
) : Serializable {

    companion object {

        @JvmStatic
        fun forPath(path: String): ComposableRequestDescriptor {
            // The version segment is part of the path, so forPath("search") gives
            // "nas/api/v1_12/search". Changing the API version means editing this literal.
            val apiUri = String.format("nas/api/%s", "v1_12/" + path)
            // All other fields keep their defaults: no title, empty stores, contexts, consts and
            // jsonObjects, and null verification and navigation.
            return ComposableRequestDescriptor(uri = apiUri)
        }
    }
}
