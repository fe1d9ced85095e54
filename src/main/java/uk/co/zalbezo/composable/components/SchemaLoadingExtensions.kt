package uk.co.zalbezo.composable.components

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Extension function that performs a transformation of Loading to ActionLink.Loading
 */
fun Schema12.Loading?.toLoading(): CommonModels.ActionLink.Loading? =
    this?.let { CommonModels.ActionLink.Loading(it.componentPage, it.delaySeconds) }
