/*
 * The three media kinds that an AdvertMedia type can take.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

enum class AdvertMediaType {
    IMAGE,
    VIDEO,
    SPIN360
}
