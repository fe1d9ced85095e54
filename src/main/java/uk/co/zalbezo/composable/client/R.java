package uk.co.zalbezo.composable.client;

public final class R {
}
