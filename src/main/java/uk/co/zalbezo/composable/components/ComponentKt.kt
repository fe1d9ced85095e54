package uk.co.zalbezo.composable.components
