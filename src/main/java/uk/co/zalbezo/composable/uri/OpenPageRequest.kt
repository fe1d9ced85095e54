/*
 * Holds the outcome of parsing an open-page URI: the raw URI, its request descriptor, how the page
 * is shown (modal unless stated) and an optional navigation step.
 */
package uk.co.zalbezo.composable.uri

data class OpenPageRequest(
  val originalUri: String,
  val composableRequestDescriptor: ComposableRequestDescriptor,
  val presentationType: Presentation = Presentation.MODAL,
  val navigationAction: Navigation? = null
) {

  enum class Presentation(private val key: String) {
    MODAL("modal"),
    PUSH("push"),
    PUSH_AS_ROOT("push-as-root");

    companion object {
      /**
       * Matches the URI's key string exactly; an unknown key gives null instead of throwing.
       */
      fun forKey(key: String): Presentation? {
        return values().firstOrNull { it.key == key }
      }
    }
  }

  data class Navigation(
    val key: NavigationType,
    val tag: String
  ) {
    enum class NavigationType(private val key: String) {
      POP_INCLUSIVE("pop-inclusive");

      companion object {
        fun forKey(key: String): NavigationType? = values().firstOrNull { it.key == key }
      }
    }
  }
}
