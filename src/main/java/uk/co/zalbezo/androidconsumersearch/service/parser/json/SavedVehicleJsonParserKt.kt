package uk.co.zalbezo.androidconsumersearch.service.parser.json
