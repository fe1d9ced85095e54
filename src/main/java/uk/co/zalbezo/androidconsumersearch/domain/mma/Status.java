/*
 * Nine named states with no data or behaviour beyond the constants and their order.
 */
package uk.co.zalbezo.androidconsumersearch.domain.mma;

public enum Status {

    IN_PROGRESS,
    IN_PROGRESS_PAYMENT_PENDING,
    PAYMENT_CALLBACK_PENDING,
    FAILED_SECURITY,
    FAILED_CLEANERS,
    PUBLISHING,
    PUBLISHED,
    DELETED_PUBLISHED,
    EXPIRED;
}
