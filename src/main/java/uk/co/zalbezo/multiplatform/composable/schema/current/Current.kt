package uk.co.zalbezo.multiplatform.composable.schema.current
