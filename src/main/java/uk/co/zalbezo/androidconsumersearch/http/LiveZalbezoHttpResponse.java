package uk.co.zalbezo.androidconsumersearch.http;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable holder for an HTTP response. A non-null stream is wrapped in a BufferedInputStream.
 */
public class LiveZalbezoHttpResponse implements ZalbezoHttpResponse
{
    public final InputStream bufferedStream;
    public final int statusCode;
    public final Map headers;

    public LiveZalbezoHttpResponse(InputStream stream, int statusCode, Map<String, List<String>> headers)
    {
        this.bufferedStream = stream != null ? new BufferedInputStream(stream) : null;
        this.statusCode = statusCode;
        // A null header map is replaced with an empty one, so callers never get null from
        // getHeaders.
        this.headers = headers == null ? new HashMap() : headers;
    }

    @Override
    public Map<String, List<String>> getHeaders()
    {
        return headers;
    }

    @Override
    public InputStream getInputStream()
    {
        return bufferedStream;
    }

    @Override
    public int getStatusCode()
    {
        return statusCode;
    }
}
