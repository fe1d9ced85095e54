package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris
