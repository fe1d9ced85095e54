/*
 * Names three fixed info pages; the declaration order sets each constant's ordinal.
 */
package uk.co.zalbezo.androidconsumersearch.domain;

public enum InfoPage
{
    CONDITION,
    WHAT_EFFECTS_A_VALUE,
    MANAGE_REMINDERS
}
