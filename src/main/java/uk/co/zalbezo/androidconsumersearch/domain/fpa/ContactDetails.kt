/*
 * Serializable contract for six advert and dealer contact fields, plus a nested three-value
 * PageType enum.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

interface ContactDetails: Serializable {
    val advertId: String?
    val advertiserPhone: String?
    val advertiserPhoneTwo: String?
    val advertiserPhoneClean: String?
    val dealer: Dealer?
    val pageType: PageType?

    enum class PageType { NEAR_ME, ADVERT, TFD }
}
