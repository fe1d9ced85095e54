package uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync
