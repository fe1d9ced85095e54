package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model
