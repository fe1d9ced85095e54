/*
 * Drives ComposableActivity end to end under Robolectric against a local stub backend whose root
 * is given to the app through LauncherActivityArgumentParser, with an access token saved in the
 * app's preferences. Pages open from a ComposableRequestDescriptor through the activity's own
 * intent and are then polled: idle sleeps and advances the main looper, and waitForText and
 * nextStarted repeat it until a text appears or an activity start is recorded. Robolectric's
 * WebView runs no script, so StoreScriptWebView answers the store's scripts in Java through the
 * StoreBridgeImpl registered as JSBridge. savedSnapshot is public and static so other tests can
 * wait for a store's snapshot the same way.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import cws.CwsStubServer;
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser;
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor;
import uk.co.zalbezo.multiplatform.store.StoreBridgeImpl;
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository;

/**
 * A server-driven page: ComposableActivity fetches it from the backend and renders its components; a missing page shows
 * the error state; a form posts its store to the next page; links open an advert or another page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComposablePageTest.StoreScriptWebView.class)
public class ComposablePageTest {

    /**
     * A new stub backend is started for every test and stopped after it.
     */
    private CwsStubServer server;

    @Before
    public void setUp() throws Exception {
        // The shadow's store id and state are static, so they are reset here; otherwise one test
        // would see the store left by the one before.
        StoreScriptWebView.clearStore();
        // Port 0 lets the system pick a free port, and server.root() then gives the base address
        // the app must call.
        server = CwsStubServer.start(0);
        // Points the app's backend root at the stub; tearDown sets it back to empty once the
        // server stops.
        LauncherActivityArgumentParser.Companion.setCwsRoot(server.root());
        ((ConsumerSearchApplication) RuntimeEnvironment.getApplication()).getApplicationPreferences().saveAccessToken("test-access-token");
    }

    @After
    public void tearDown() {
        LauncherActivityArgumentParser.Companion.setCwsRoot("");
        server.stop();
    }

    @Test
    public void serverPageIsRenderedWithItsTitle() throws Exception {
        ComposableActivity activity = open("safety-and-security-centre");
        // waitForText returns the texts from its last round whether or not the text appeared, so
        // the assertion message can print what the page actually showed.
        List<String> texts = waitForText(activity, "Buying safely");

        assertTrue("page texts: " + texts, texts.contains("Buying safely"));
        assertTrue(texts.contains("Always see the vehicle in person and never pay a deposit before viewing."));
        // The activity's title comes from the page the backend returned, not from the path it was
        // opened with.
        assertEquals("Safety and security", String.valueOf(activity.getTitle()));
        assertEquals(View.GONE, activity.findViewById(R.id.componentFragmentErrorView).getVisibility());
    }

    @Test
    public void missingPageShowsTheErrorState() throws Exception {
        ComposableActivity activity = open("no-such-page");
        View error = activity.findViewById(R.id.componentFragmentErrorView);
        // At most 200 rounds of idle, each sleeping 50 ms and advancing the looper 50 ms, which is
        // about 10 s before the assertion below fails.
        for (int i = 0; i < 200 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }

        assertEquals(View.VISIBLE, error.getVisibility());
        TextView message = activity.findViewById(R.id.composableErrorViewMessage);
        assertTrue(String.valueOf(message.getText()).startsWith("We’re unable to perform this action"));
        // The loading screen is hidden as well, so a failed load does not leave the page waiting.
        assertEquals(View.GONE, activity.findViewById(R.id.componentFragmentLoadingScreen).getVisibility());
        // The container is read directly to show that none of the real page's text was rendered.
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.componentFragmentContainer), texts);
        assertFalse(texts.contains("Buying safely"));
    }

    /** The make typed into the form reaches its store, the button posts the store, and the backend's results for that make come back. */
    @Test
    public void formPostsItsValuesAndTheNextPageComesBack() throws Exception {
        ComposableActivity activity = open("search/by-make");
        waitForText(activity, "Find a vehicle by make");
        // find returns the first EditText in depth-first order, which is the form's make field.
        EditText make = find(activity.findViewById(R.id.componentFragmentContainer), EditText.class);
        assertNotNull("the form has no text field", make);

        // setText makes the form's store run set, which the shadow below answers by posting the
        // change and saving the snapshot.
        make.setText("Fenwick");
        // The whole snapshot is compared, so the store must hold the make and nothing else.
        assertEquals("{\"make\":\"Fenwick\"}", savedSnapshot("make-search", "Fenwick"));
        // The submit button is found by its view tag and tapped in its middle.
        tap(activity.findViewById(R.id.componentFragmentContainer).findViewWithTag("make-search-submit"));

        // The expected count comes from the backend's own data with expired adverts left out, so
        // the test follows the data rather than a fixed number.
        String expected = liveAdverts("Fenwick").size() + " Fenwick vehicles for sale";
        assertTrue(waitForText(activity, expected).contains(expected));
        assertEquals("Results", String.valueOf(activity.getTitle()));
    }

    /** On a results page, an advert's link opens it in FullPageAdvertActivity and another link opens the linked page. */
    @Test
    public void linksOpenTheirAdvertAndTheirPage() throws Exception {
        List<JsonObject> adverts = liveAdverts("Calloway");
        String advertId = adverts.get(0).get("id").getAsString();
        // Opens the results page directly, with make-search already holding the make in the last
        // argument, instead of typing it into the form. The other arguments are left empty or
        // null.
        ComposableActivity activity = open(new ComposableRequestDescriptor("nas/api/v1_12/search/by-make/results", null, List.of(), List.of(),
                Map.of(), null, Map.of("make-search", Map.of("make", "Calloway"))));
        waitForText(activity, adverts.size() + " Calloway vehicles for sale");

        tap(activity.findViewById(R.id.componentFragmentContainer).findViewWithTag("advert-" + advertId));
        // nextStarted polls the activity's record of started intents until one appears.
        Intent advert = nextStarted(activity);
        assertEquals(FullPageAdvertActivity.class.getName(), advert.getComponent().getClassName());
        // The advert's id reaches FullPageAdvertActivity as the AdvertId extra.
        assertEquals(advertId, advert.getStringExtra("AdvertId"));

        tap(activity.findViewById(R.id.componentFragmentContainer).findViewWithTag("safety"));
        Intent page = nextStarted(activity);
        assertEquals(ComposableActivity.class.getName(), page.getComponent().getClassName());
        // The next page's descriptor travels as a serialised extra under the COMPONENT_REQUEST key
        // name, and its uri already carries the nas prefix.
        ComposableRequestDescriptor descriptor = (ComposableRequestDescriptor) page.getSerializableExtra(StorageKey.COMPONENT_REQUEST.name());
        assertEquals("nas/api/v1_12/safety-and-security-centre", descriptor.getUri());
        // The intent is built into a real activity to show that the linked page itself loads.
        ComposableActivity next = Robolectric.buildActivity(ComposableActivity.class, page).setup().get();
        assertTrue(waitForText(next, "Buying safely").contains("Buying safely"));
    }

    private ComposableActivity open(String path) {
        return open(ComposableRequestDescriptor.forPath(path));
    }

    private ComposableActivity open(ComposableRequestDescriptor descriptor) {
        // The intent comes from createIntent, as the app builds it, and setup takes the activity
        // through its start-up until it is visible.
        Intent intent = ComposableActivity.createIntent(RuntimeEnvironment.getApplication(), descriptor);
        return Robolectric.buildActivity(ComposableActivity.class, intent).setup().get();
    }

    /**
     * The snapshot the app keeps for a store, once it holds {@code part} (null if not within 15 s); read off the main
     * thread, which the store's scripts need, while the main looper runs.
     */
    public static String savedSnapshot(String store, String part) throws Exception {
        // The repository is taken from Koin, so it is the same one the app's store writes to.
        StoreStatesRepository states = KoinJavaComponent.get(StoreStatesRepository.class);
        // The deadline is in wall-clock time because the wait depends on real threads as well as
        // the looper.
        long end = System.currentTimeMillis() + 15_000;
        FutureTask<String> read = null;
        while (System.currentTimeMillis() < end) {
            // Only one read runs at a time; a new one starts after the last has finished without
            // holding the part.
            if (read == null) {
                // Kotlin's runBlocking called from Java: the lambda gets the coroutine scope and
                // the continuation, and the continuation is handed straight to the suspending
                // readSnapshot.
                read = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, done) -> states.readSnapshot(store, (Continuation<? super String>) done)));
                new Thread(read).start();
            }
            // The main looper is advanced while the read waits, because the read can only finish
            // as the main thread runs.
            idle();
            if (read.isDone()) {
                // get does not block here, since isDone is already true.
                String saved = read.get();
                // A snapshot that does not yet hold the part, such as one saved before the latest
                // set, is dropped and the read is repeated.
                if (saved != null && saved.contains(part)) {
                    return saved;
                }
                read = null;
            }
        }
        // Gives null after 15 s; callers assert on it.
        return null;
    }

    /** The backend's live adverts of a make, read from its data. */
    private static List<JsonObject> liveAdverts(String make) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Reads the stub server's own data resource, which holds the adverts the backend serves.
        try (InputStreamReader in = new InputStreamReader(CwsStubServer.class.getResourceAsStream("/cws/cws-data.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("adverts")) {
                JsonObject a = e.getAsJsonObject();
                // An advert counts as live when it has no expired field or that field is false.
                if (make.equals(a.get("make").getAsString()) && !(a.has("expired") && a.get("expired").getAsBoolean())) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private static Intent nextStarted(ComposableActivity activity) throws InterruptedException {
        Intent intent = null;
        // At most 100 rounds, about 5 s of sleeping.
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            // getNextStartedActivity removes the intent it returns, so every call sees the next
            // start and an earlier one is not returned twice.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", intent);
        return intent;
    }

    /** A tap in the middle of a (Compose) view, as a finger would make it. */
    private static void tap(View view) throws InterruptedException {
        assertNotNull("no such view", view);
        // The middle of the view in its own coordinates, where both events are sent.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, so the pair reads as one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle lets the click's effects run before the caller checks them.
        idle();
    }

    /**
     * Depth-first search that checks the view itself before its children; gives null when no view
     * of the type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric's WebView runs no script. For the store's hidden WebView this plays the part of the backend's
     * stores/make-search.js through the page's JSBridge: setUp keeps the initial state, postAllChanges posts it, and
     * set(key, value) posts the change and saves the store's snapshot (setState); as the script does, each posted value
     * is JSON text. Every script is answered.
     */
    @Implements(WebView.class)
    public static class StoreScriptWebView extends ShadowWebView {
        /**
         * Captures the store id between the quotes and the initial-state JSON after it. DOTALL
         * lets the JSON span lines, so $.store.setUp("make-search", {}) gives make-search and {}.
         */
        private static final Pattern SET_UP = Pattern.compile("\\$\\.store\\.setUp\\(\"([^\"]*)\", (.*)\\)", Pattern.DOTALL);
        /**
         * Allows whitespace around the call and captures the key and the value's JSON text, so
         * $.store.set("make", "x") gives make and "x".
         */
        private static final Pattern SET = Pattern.compile("\\s*\\$\\.store\\.set\\(\"([^\"]*)\", (.*)\\)\\s*", Pattern.DOTALL);
        /**
         * Static, so every WebView in a test shares one store; clearStore resets it.
         */
        private static String id;
        private static JsonObject state;

        public static void clearStore() {
            id = null;
            state = new JsonObject();
        }

        @Override
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // super keeps the default shadow's handling of the script before the store is played.
            super.evaluateJavascript(script, callback);
            // Only a WebView with a StoreBridgeImpl registered as JSBridge is treated as the
            // store; any other script is left to the default shadow.
            Object bridge = getJavascriptInterface("JSBridge");
            if (!(bridge instanceof StoreBridgeImpl)) {
                return;
            }
            StoreBridgeImpl store = (StoreBridgeImpl) bridge;
            Matcher m;
            // A setUp replaces both the id and the whole state.
            if ((m = SET_UP.matcher(script)).matches()) {
                id = m.group(1);
                state = JsonParser.parseString(m.group(2)).getAsJsonObject();
            } else if (script.trim().equals("$.store.postAllChanges()")) {
                // postAllChanges posts the whole state as one set of changes.
                store.postChanges(posted(state));
            } else if ((m = SET.matcher(script)).matches()) {
                // A set posts only the changed key, merges it into the state, and then saves the
                // whole state as the store's snapshot.
                JsonObject change = new JsonObject();
                change.add(m.group(1), JsonParser.parseString(m.group(2)));
                // The value is parsed a second time so the posted change and the kept state do not
                // share one element.
                state.add(m.group(1), JsonParser.parseString(m.group(2)));
                store.postChanges(posted(change));
                JsonObject saved = new JsonObject();
                // setState gets a JSON object holding the identifier and the snapshot, where the
                // snapshot is the state's JSON written as a string.
                saved.addProperty("identifier", id);
                saved.addProperty("snapshot", state.toString());
                store.setState(saved.toString());
            }
            if (callback != null) {
                // The callback gets "null", the JSON text of a script that returns nothing.
                callback.onReceiveValue("null");
            }
        }

        /** The changes as the script posts them: each value as its JSON text. */
        private static String posted(JsonObject values) {
            JsonObject posted = new JsonObject();
            // Each value becomes a string holding its JSON, so {"make":"x"} is posted as
            // {"make":"\"x\""} and 2019 is posted as "2019".
            values.entrySet().forEach(e -> posted.addProperty(e.getKey(), e.getValue().toString()));
            return posted.toString();
        }
    }

    private static List<String> waitForText(ComposableActivity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // At most 200 rounds; the list is rebuilt on every round, so only what is on screen now
        // counts.
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            idle();
            texts.clear();
            collectTexts(activity.findViewById(R.id.componentFragmentContainer), texts);
        }
        return texts;
    }

    private static void idle() throws InterruptedException {
        // The sleep gives background threads such as network and coroutines real time to run, and
        // idleFor moves the looper's clock 50 ms and runs whatever falls due.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void collectTexts(View view, List<String> out) {
        // Depth-first walk that keeps every TextView's text in order; an EditText counts because
        // it is a TextView.
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
