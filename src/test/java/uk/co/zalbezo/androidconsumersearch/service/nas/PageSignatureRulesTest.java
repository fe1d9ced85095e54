/*
 * Feeds GetGenericCwsRequestTask a fake 200 response with a chosen body and x-signature header,
 * then reads the event it packages. Signatures come from the stub server's signing function. The
 * task checks them with the app's MessageAuthenticator, taken from Koin.
 */
package uk.co.zalbezo.androidconsumersearch.service.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import cws.CwsStubServer;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.network.data.RequestData;
import uk.co.zalbezo.network.data.RequestMetadata;
import uk.co.zalbezo.network.data.SearchChannel;

/** A page that brings JavaScript stores is taken only with the x-signature of its body; any other is refused. */
@RunWith(RobolectricTestRunner.class)
public class PageSignatureRulesTest {

    /**
     * A page whose resources list one store, the kind of body whose signature is checked.
     */
    private static final String PAGE = "{\"components\":[],\"resources\":{\"stores\":"
            + "[{\"executable\":\"search\",\"path\":\"search.js\",\"checksum\":\"c\"}]}}";

    @Test
    public void pageWithStoresIsRefusedUnlessItsSignatureMatches() throws Exception {
        assertEquals(PAGE, read(PAGE, CwsStubServer.signature(PAGE)).getBody());

        // Signing a body that differs only in the store's path gives a well-formed signature for
        // the wrong content. The body is dropped and an error is set.
        CwsResponseEvent tampered = read(PAGE, CwsStubServer.signature(PAGE.replace("search.js", "other.js")));
        assertNull(tampered.getBody());
        assertNotNull(tampered.getError());
        assertNotNull(read(PAGE, null).getError());
    }

    private static CwsResponseEvent read(String body, String signature) throws Exception {
        GetGenericCwsRequestTask task = new GetGenericCwsRequestTask(none(CwsClient.class), none(ProxyMessenger.class),
                new CwsRequestEvent("nas/api/v1_12/search", null, RequestData.HttpMethod.GET, new RequestMetadata(SearchChannel.All), null),
                KoinJavaComponent.get(MessageAuthenticator.class));
        // With no signature, the header is left out entirely rather than sent empty.
        Map<String, List<String>> headers = signature == null ? Map.of() : Map.of("x-signature", List.of(signature));
        ZalbezoHttpResponse response = new ZalbezoHttpResponse() {
            @Override
            public Map<String, List<String>> getHeaders() {
                return headers;
            }

            @Override
            public InputStream getInputStream() {
                // Returns a new stream on every call, so the body can be read from the start more
                // than once.
                return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public int getStatusCode() {
                return 200;
            }
        };
        return CwsResponseEvent.fromEventParams(task.parseAndPackage(response));
    }

    /** The task's network side is not used when it reads a response. */
    private static <T> T none(Class<T> type) {
        // Every call on the proxy returns null. Proxy.newProxyInstance accepts only interfaces, so
        // this works only for interface types such as the two passed above.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }
}
