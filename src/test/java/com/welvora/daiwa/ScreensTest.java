/*
 * Opens every activity the app's manifest declares, under Robolectric, with a user id and customer
 * id already stored. It then fails once, naming each screen that threw. Every screen gets the same
 * intent with an amount extra of 1500, so screens that read it find a value.
 */
package com.welvora.daiwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen the manifest declares opens, with its resources, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        ApiStub.restart();
        SharedPreference_main user = SharedPreference_main.getInstance(RuntimeEnvironment.getApplication());
        // Both ids are stored before any screen is built, so screens that need a logged-in user
        // find one.
        user.setId("1");
        user.setCustomerID("1");
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.welvora.daiwa", PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failed = new StringBuilder();
        // Catching Throwable keeps one failing screen from stopping the loop over the rest.
        for (ActivityInfo screen : screens) {
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class),
                        new Intent().putExtra("amount", "1500")).setup().get();
                assertNotNull(screen.name, activity.getWindow().getDecorView());
            } catch (Throwable e) {
                // The cause is added as well, because the real error is often wrapped.
                failed.append(screen.name).append(": ").append(e).append(" / ").append(e.getCause()).append('\n');
            }
        }
        // Comparing with "" prints the whole list of failures when any screen failed.
        assertEquals("", failed.toString());
    }
}
