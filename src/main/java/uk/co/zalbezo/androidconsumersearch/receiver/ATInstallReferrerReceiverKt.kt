package uk.co.zalbezo.androidconsumersearch.receiver
