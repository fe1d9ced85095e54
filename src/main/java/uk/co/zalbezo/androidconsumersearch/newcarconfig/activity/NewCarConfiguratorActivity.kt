package uk.co.zalbezo.androidconsumersearch.newcarconfig.activity
