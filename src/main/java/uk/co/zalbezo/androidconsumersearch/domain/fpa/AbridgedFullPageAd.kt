package uk.co.zalbezo.androidconsumersearch.domain.fpa

/**
 * Shorthand that delegates to the companion factory with this advert.
 */
fun FullPageAd.abridged() = AbridgedFullPageAd.fromFpa(this)
