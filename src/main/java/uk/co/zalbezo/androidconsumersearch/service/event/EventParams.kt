package uk.co.zalbezo.androidconsumersearch.service.event
