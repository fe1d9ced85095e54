/*
 * A module-internal single-method callback that receives one KeyFact for implementers to handle.
 */
package uk.co.zalbezo.leasing.di

import uk.co.zalbezo.leasing.domain.KeyFact

internal interface OpenTooltip {
    fun invoke(keyFact: KeyFact)
}
