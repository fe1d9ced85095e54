/*
 * Implements ZalbezoHttpResponse with a fixed status code, an empty immutable header map and a
 * null stream.
 */
package uk.co.zalbezo.androidconsumersearch.http;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A response made locally to stand for a failed call: it carries only a status code, with no
 * headers and no body.
 */
public class BadZalbezoHttpResponse implements ZalbezoHttpResponse
{
    private final int statusCode;

    public BadZalbezoHttpResponse(int statusCode)
    {
        this.statusCode = statusCode;
    }

    @Override
    public Map<String, List<String>> getHeaders()
    {
        // Collections.emptyMap is immutable, so adding headers to it throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public InputStream getInputStream()
    {
        // There is never a body, so readers must check for null before reading.
        return null;
    }

    @Override
    public int getStatusCode()
    {
        return statusCode;
    }
}
