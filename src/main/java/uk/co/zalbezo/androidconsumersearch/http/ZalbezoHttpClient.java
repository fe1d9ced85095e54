package uk.co.zalbezo.androidconsumersearch.http;

import java.io.File;
import java.io.IOException;

/**
 * HTTP abstraction. Only the single-argument post declares IOException, but the live
 * implementation can still throw it undeclared from the other methods.
 */
public interface ZalbezoHttpClient
{
    ZalbezoHttpResponse post(String url) throws IOException;

    /**
     * The live implementation returns null when the URL fails validation.
     */
    ZalbezoHttpResponse post(String url, String body, ATHeader... headers);

    ZalbezoHttpResponse get(String url, ATHeader... headers);

    ZalbezoHttpResponse put(String url, String body, ATHeader... headers);

    ZalbezoHttpResponse delete(String url, ATHeader... headers);

    ZalbezoHttpResponse executeMultiPartPost(String url, File file, ATHeader... headers) throws IOException;

    void setCookies();
}
