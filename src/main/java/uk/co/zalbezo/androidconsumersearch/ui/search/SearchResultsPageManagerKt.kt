package uk.co.zalbezo.androidconsumersearch.ui.search
