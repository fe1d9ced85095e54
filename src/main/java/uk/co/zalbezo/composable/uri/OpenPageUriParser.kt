/*
 * Turns an open-page URI's query parameters into an OpenPageRequest and its
 * ComposableRequestDescriptor. Each parse method reads one parameter from a ParamBundle built from
 * the URI. Multi-value parameters such as const and jsonObject are "key:value" strings, split on
 * the first colon and URL-decoded.
 */
package uk.co.zalbezo.composable.uri

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.network.data.UserVerificationWrapper

class OpenPageUriParser {
  /**
   * Splits only at the first colon, so "a:b:c" gives "a" to "b:c". Values with no colon are
   * dropped, and a repeated key keeps its last value.
   */
  fun parseConstants(params: ParamBundle) = params.get("const")
      .mapNotNull { it.toPairOrNull(":", 2) }
      .toMap()

  fun parseContext(params: ParamBundle) = params.get("context")

  /**
   * Each value is parsed by Gson into an untyped structure such as a map, list, number or string.
   */
  fun parseJsonObjects(params: ParamBundle) = params.get("jsonObject")
      .mapNotNull { it.toPairOrNull(":", 2) }
      .toMap()
      .mapValues { it: Map.Entry<String, String> ->
        AppGson.instance.fromJson(it.value, Any::class.java)
      }

  fun parseNavigationAction(params: ParamBundle): OpenPageRequest.Navigation? {
    // The return inside the let leaves the whole function, so an unknown navigation type gives
    // null rather than a Navigation.
    return params.first("nav-action")?.toPairOrNull(":", 2)?.let { (first, second) ->
      val type = OpenPageRequest.Navigation.NavigationType.forKey(first) ?: return null
      OpenPageRequest.Navigation(type, second)
    }
  }

  /**
   * A missing or unrecognised presentation key falls back to MODAL.
   */
  fun parsePresentation(params: ParamBundle): OpenPageRequest.Presentation {
    return params.first("presentation")?.let {
      OpenPageRequest.Presentation.forKey(it)
    } ?: OpenPageRequest.Presentation.MODAL
  }

  fun parseStore(params: ParamBundle) = params.get("store")

  fun parseTitle(params: ParamBundle) = params.first("title")

  fun parseUrl(params: ParamBundle) = params.first("url")

  fun parseRecaptchaType(params: ParamBundle): UserVerificationWrapper.Type?
      = params.first("recaptcha-action")?.let { UserVerificationWrapper.Type.valueOfOrNull(it) }

  /**
   * Each call to paramBundle parses the URI string again, so this builds the bundle three times.
   */
  fun parseUriToOpenPageRequest(uri: String): OpenPageRequest {
    return OpenPageRequest(uri, parseUriToRequestDescriptor(uri),
        parsePresentation(uri.paramBundle),
        parseNavigationAction(uri.paramBundle))
  }

  fun parseUriToRequestDescriptor(uri: String): ComposableRequestDescriptor {
    val defaultService = "sss/searchone/"
    val bundle = uri.paramBundle

    val url = parseUrl(bundle)
    // Any service other than "sss" is addressed through its versioned api path
    val service = bundle.first("service")?.let {
      // For service=foo and url=bar the path becomes "foo/api/v1_12/bar".
      if (it != "sss") "$it/api/v1_12/" else defaultService
    } ?: defaultService

    return ComposableRequestDescriptor(
        uri = "$service$url",
        title = parseTitle(bundle),
        stores = parseStore(bundle),
        contexts = parseContext(bundle),
        consts = parseConstants(bundle),
        verificationType = parseRecaptchaType(bundle),
        jsonObjects = parseJsonObjects(bundle)
    )
  }
}
