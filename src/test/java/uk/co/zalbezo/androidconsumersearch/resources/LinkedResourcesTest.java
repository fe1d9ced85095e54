/*
 * Checks the app's linked resources under Robolectric without starting the app's own class. The
 * first test finds every generated view-binding class in the listed packages by scanning the class
 * directories, and inflates each one through reflection. Failures are traced to their root cause.
 * Those caused by a class kept out of the build, or by the missing app start, are excused; the
 * rest are collected and reported together. The second test checks that resources the code refers
 * to by literal ids still resolve to the expected entries.
 */
package uk.co.zalbezo.androidconsumersearch.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;

/** The linked resource set: every built binding inflates its layout, and the ids the code writes as numbers resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkedResourcesTest {

    /**
     * Written as classpath resource paths with slashes, so they can be found with getResource.
     * They are turned into class names by replacing the slashes with dots.
     */
    private static final String[] BINDING_PACKAGES = {
            "uk/co/zalbezo/androidconsumersearch/databinding",
            "uk/co/zalbezo/androidconsumersearch/newcarconfig/databinding",
            "uk/co/zalbezo/androidconsumersearch/sell/databinding",
            "uk/co/zalbezo/design/databinding",
    };

    /**
     * A layout may name a class kept out of the build (build/excluded-sources.txt), or a view that needs the app's Koin
     * graph or the app class, which this resource-only test does not start; that binding is not counted.
     */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so views that read theme attributes during inflation find
        // them.
        controller.get().setTheme(R.style.Theme_ConsumerSearch);
        AppCompatActivity context = controller.setup().get();
        LayoutInflater inflater = context.getLayoutInflater();
        List<String> keptOut = new ArrayList<>();
        // Read relative to the working directory. Each line is a source path; for example
        // "a/b/C.kt" becomes "a.b.C", so it can be compared with a ClassNotFoundException's
        // message.
        for (String path : Files.readAllLines(Paths.get("build/excluded-sources.txt"))) {
            keptOut.add(path.replaceAll("\\.(java|kt)$", "").replace('/', '.'));
        }
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Class<?> binding : bindingClasses()) {
            try {
                ViewBinding result;
                try {
                    // Bindings for most layouts have inflate(LayoutInflater). A binding whose
                    // layout root is <merge> has only the form that takes a parent, so that form
                    // is tried next.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                    result = (ViewBinding) inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                    // A throwaway FrameLayout serves as the parent that a merge layout needs.
                    result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context));
                }
                assertNotNull(result.getRoot());
                inflated++;
            } catch (Throwable t) {
                // Reflection wraps the layout's exception, so the chain is followed down to its
                // deepest cause before it is classified.
                Throwable cause = t;
                while (cause.getCause() != null) cause = cause.getCause();
                // The message of a ClassNotFoundException is the missing class name, which is
                // looked up among the kept-out names.
                boolean needsKeptOutClass = cause instanceof ClassNotFoundException && keptOut.contains(cause.getMessage());
                // Either message means a view needed the app's Koin graph or the app class, which
                // this test's plain Application does not provide.
                boolean needsKeptOutKoin = String.valueOf(cause.getMessage()).contains("KoinApplication has not been started")
                        || String.valueOf(cause.getMessage()).contains("cannot be cast to class uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication");
                if (!needsKeptOutClass && !needsKeptOutKoin) {
                    failures.add(binding.getSimpleName() + ": " + cause);
                }
            }
        }
        // Guards against a scan that finds no bindings and would otherwise pass with no failures.
        assertTrue("no binding was found", inflated > 0);
        // The assertion message lists every failing binding with its root cause, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void numberedFeatureResourcesResolveAtTheirIds() {
        // The ids below are written as numbers, so this checks that the built resource table still
        // gives these entry names at those exact values.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("activitySellContainer", resources.getResourceEntryName(-2147287040));
        assertEquals("bottom_sheet_content_container", resources.getResourceEntryName(0x81040014));
        assertEquals("start_again_text", resources.getResourceEntryName(0x810400a9));
        // Only checks that the string at that id exists and is not empty.
        assertTrue(resources.getString(0x81070031).length() > 0);
    }

    /**
     * Lists the binding classes by scanning the compiled class directories of each package,
     * without loading any other classes.
     */
    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = LinkedResourcesTest.class.getClassLoader();
        for (String pkg : BINDING_PACKAGES) {
            java.net.URL url = loader.getResource(pkg);
            // A package with nothing on the classpath is skipped.
            if (url == null) continue;
            File[] files = new File(url.toURI()).listFiles();
            // listFiles returns null when the path is not a directory.
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith("Binding.class")) continue;
                // `false` loads the class without running its static initialisers.
                Class<?> type = Class.forName(pkg.replace('/', '.') + "." + name.replace(".class", ""), false, loader);
                // Keeps only concrete ViewBinding implementations, whose inflate methods can be
                // called.
                if (ViewBinding.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    classes.add(type);
                }
            }
        }
        return classes;
    }
}
