/*
 * A name and value pair used as an HTTP header, where either part may be null.
 */
package uk.co.zalbezo.androidconsumersearch.http

import uk.co.zalbezo.androidconsumersearch.domain.NameValue

class ATHeader(name: String?, value: String?) :
    NameValue<String?, String?>(name, value)
