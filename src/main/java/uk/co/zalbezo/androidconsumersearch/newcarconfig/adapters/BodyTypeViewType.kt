/*
 * Cell kinds of the body type carousel; their ordinals serve as adapter view types.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import androidx.annotation.VisibleForTesting

@VisibleForTesting
enum class BodyTypeViewType {
    BODY_TYPE_PLACEHOLDER,
    ALL_BODY_TYPES,
    BODY_TYPE
}
