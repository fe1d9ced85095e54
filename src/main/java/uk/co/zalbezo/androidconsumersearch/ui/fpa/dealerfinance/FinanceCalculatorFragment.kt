package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance
