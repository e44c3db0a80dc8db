package com.welvora.daiwa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the API stand-in (stubs/server.py) on the port that http.proxyPort names, fresh for each test,
 * and waits for the app's answers, which Volley and Retrofit deliver on the main looper.
 */
public final class ApiStub {

    private static Process server;

    static {
        // Retrofit hands its answers to the main looper, as on a device, only where it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static synchronized void restart() throws Exception {
        // Each test has a new application; the preferences singleton must not keep the last test's one.
        Field kept = SharedPreference_main.class.getDeclaredField("sharedPreference_main");
        kept.setAccessible(true);
        kept.set(null, null);
        // Likewise the app's one request queue: a new one for each test's application, and no answer
        // still in flight delivered to the last test's screens while the next test runs.
        Field queue = NetworkUtils.class.getDeclaredField("queue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            ((RequestQueue) queue.get(null)).stop();
        }
        queue.set(null, null);
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        String port = System.getProperty("http.proxyPort", "8089");
        server = new ProcessBuilder("python3", "stubs/server.py", port)
                .redirectErrorStream(true).redirectOutput(new File("target/api-stub.log")).start();
        Process started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", Integer.parseInt(port))) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("the API stand-in did not start on port " + port);
    }

    /** Logs in through the launcher and Activity_Add's close button; returns the home screen once its list has loaded. */
    public static Activity login(String username, String password) throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_contactno)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        waitFor(login::isFinishing);
        Activity add = next(login);
        add.findViewById(R.id.close).performClick();
        Activity home = next(add);
        View products = home.findViewById(R.id.productlist);
        if (products instanceof RecyclerView) {
            waitFor(() -> ((RecyclerView) products).getAdapter() != null && ((RecyclerView) products).getAdapter().getItemCount() > 0);
        } else {
            ListView myProducts = home.findViewById(R.id.product_list);
            waitFor(() -> myProducts.getAdapter() != null);
        }
        return home;
    }

    /** Opens the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getLocalClassName() + " started nothing", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps that item of the screen's menu and opens what it started. */
    public static Activity open(Activity screen, int item) throws Exception {
        shadowOf(screen).clickMenuItem(item);
        return next(screen);
    }

    /** The text of the view with that id, in a screen or in a row. */
    public static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Whether the stand-in saw that request ("POST /api/...") come over TLS, and never in the clear. */
    public static boolean overTls(String request) throws IOException {
        List<String> seen = Files.readAllLines(Paths.get("target/api-stub.log"));
        return seen.contains("https " + request) && !seen.contains("http " + request);
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }
}
