/*
 * Exception carrying the signature and full response body for failure reports.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas

internal class ResourceVerificationException(signature: String, body: String) :
    RuntimeException("Signature invalid: [$signature] expected for [$body]")
