/*
 * Lists three colour states, GREEN, AMBER and RED, in that declared order.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

enum class ProgressBarStatus {
    GREEN,
    AMBER,
    RED;
}
