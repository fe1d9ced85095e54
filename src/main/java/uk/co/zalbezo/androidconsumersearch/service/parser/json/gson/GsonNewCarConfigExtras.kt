/*
 * Holds three nullable option groups (colours, upholsteries and extras), each wrapped in the same
 * generic page container.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExtras(
        val colours: GsonNewCarConfigExtrasOption<GsonNewCarConfigColourOption>?,
        val upholsteries: GsonNewCarConfigExtrasOption<GsonNewCarConfigUpholsteryCategory>?,
        val extras: GsonNewCarConfigExtrasOption<GsonNewCarConfigExtrasCategory>?)
