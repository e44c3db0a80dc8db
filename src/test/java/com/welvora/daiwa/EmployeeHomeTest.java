/*
 * Drives an employee's home screen under Robolectric: each test logs in through ApiStub.login,
 * then checks what the product list, the travel log, the details and profile screens and log-out
 * leave on screen. ApiStub.restart runs before each test, and the expected names and numbers
 * assume that fresh start. Every text check goes through shown, which gathers only visible
 * TextViews, so rows that are hidden or detached do not count.
 */
package com.welvora.daiwa;

import static com.welvora.daiwa.ApiStub.open;
import static com.welvora.daiwa.ApiStub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Employee: the home screen's products, my travelling, my details and profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeHomeTest {

    @Before
    public void api() throws Exception {
        ApiStub.restart();
    }

    @Test
    public void homeListsTheProductsOfTheChosenSubCategory() throws Exception {
        Activity home = ApiStub.login("9123456780", "suresh123");
        // Logging in by mobile number as this employee must land on MainActivity, not the customer
        // home.
        assertTrue(home instanceof MainActivity);
        RecyclerView products = home.findViewById(R.id.productlist);
        // First main category (Home Appliances), first sub category (Fans).
        ApiStub.waitFor(() -> shown(products).contains("Table Fan"));
        assertTrue(shown(products).contains("Price : 1200"));

        ((Spinner) home.findViewById(R.id.category)).setSelection(1); // Water Heaters
        // Waiting for a Water Heaters product shows that the reload has landed before the checks
        // below run.
        ApiStub.waitFor(() -> shown(products).contains("Storage Water Heater"));
        assertTrue(shown(products).contains("Instant Water Heater"));
        // This fails if the new products were added after the old Fans rows instead of replacing
        // them.
        assertFalse(shown(products).contains("Table Fan"));

        // Another main category offers its own sub categories only.
        Spinner sub = home.findViewById(R.id.category);
        ((Spinner) home.findViewById(R.id.maincategory)).setSelection(1); // Air Conditioning
        // A count above zero alone could still be the old list. The last entry must be the new
        // category's, and getCount() > 0 keeps getItemAtPosition from being asked for index -1.
        ApiStub.waitFor(() -> sub.getCount() > 0 && "Air Coolers".equals(sub.getItemAtPosition(sub.getCount() - 1)));
        // Exactly two entries shows that the old sub categories were replaced, not added to.
        assertEquals(2, sub.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every entry on the screen
    public void myTravellingListsEveryEntry() throws Exception {
        Activity home = ApiStub.login("9123456780", "suresh123");
        Activity travelling = open(home, R.id.action_travelling);
        RecyclerView rows = travelling.findViewById(R.id.recyclerview_travelling);
        // Waits on the last entry's end reading, and the tall screen lets every row be laid out so
        // shown sees all of them.
        ApiStub.waitFor(() -> shown(rows).contains("To: 12530 km"));
        // The whole text is each assertion's message, so a failure shows what the list held.
        String shown = shown(rows);
        assertTrue(shown, shown.contains("From: 12350 km") && shown.contains("To: 12410 km"));
        assertTrue(shown, shown.contains("From: 12410 km") && shown.contains("To: 12485 km"));
        // Date shows the full timestamp string, while Time shows only its clock part.
        assertTrue(shown, shown.contains("Date: 2026-11-05T08:40:00") && shown.contains("Time: 08:40:00"));
    }

    @Test
    public void myDetailsAndProfileShowWhatLoginStored() throws Exception {
        // This logs in by email, yet the details must still show the mobile number, address and
        // salary that login stored.
        Activity home = ApiStub.login("suresh@example.com", "suresh123");
        Activity details = open(home, R.id.action_my_details);
        assertEquals("suresh@example.com", text(details, R.id.txt_email));
        assertEquals("9123456780", text(details, R.id.txt_mobile));
        assertEquals("7 Park Street", text(details, R.id.txt_address));
        assertEquals("25000", text(details, R.id.txt_slary));

        // endsWith leaves room for a label before the id in the profile's text.
        assertTrue(text(open(home, R.id.action_profile), R.id.txt_employeeId).endsWith("EMP011"));
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogin() throws Exception {
        Activity home = ApiStub.login("9123456780", "suresh123");
        assertEquals(Activity_Login.class, open(home, R.id.action_logout).getClass());
        // Home must finish, so Back cannot return to it after log-out.
        assertTrue(home.isFinishing());
        // An empty id shows that the stored user was cleared.
        assertEquals("", SharedPreference_main.getInstance(home).getId());
    }

    /** The texts that a view and its children show. */
    private static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        // isShown is false when this view or any ancestor is not VISIBLE, so hidden views add
        // nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // The walk is depth first, parent before children. A childless group or a plain View adds
        // nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
