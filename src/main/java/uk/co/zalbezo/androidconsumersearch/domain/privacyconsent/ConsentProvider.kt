/*
 * Contract for reading and writing the current consent option.
 */
package uk.co.zalbezo.androidconsumersearch.domain.privacyconsent

interface ConsentProvider {
    var consentPermission: ConsentOption
}
