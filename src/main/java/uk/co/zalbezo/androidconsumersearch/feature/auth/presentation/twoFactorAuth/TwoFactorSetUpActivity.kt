package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth
