package uk.co.zalbezo.androidconsumersearch.ui.activity
