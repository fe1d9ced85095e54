package uk.co.zalbezo.androidconsumersearch.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface ZalbezoHttpResponse
{
    /**
     * The live implementation never returns null here; a missing header map becomes an empty one.
     */
    Map<String, List<String>> getHeaders();

    /**
     * May be null when the connection has no body stream, for example when an error response has
     * no error stream.
     */
    InputStream getInputStream();

    int getStatusCode();
}
