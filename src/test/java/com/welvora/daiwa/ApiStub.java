package com.welvora.daiwa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Runs the API stand-in (stubs/server.py) on the port that http.proxyPort names, fresh for each test,
 * and waits for the app's answers, which Volley and Retrofit deliver on the main looper.
 */
public final class ApiStub {

    private static Process server;

    public static synchronized void restart() throws Exception {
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
