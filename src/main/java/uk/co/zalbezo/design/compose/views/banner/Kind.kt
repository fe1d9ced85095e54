/*
 * Declares the two banner kinds, Global and InPanel, with no properties or behaviour of their own.
 */
package uk.co.zalbezo.design.compose.views.banner

enum class Kind { Global, InPanel }
