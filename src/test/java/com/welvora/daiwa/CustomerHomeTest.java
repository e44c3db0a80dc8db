/*
 * Robolectric tests of the logged-in customer's screens against the API stub. Each test logs in
 * through ApiStub, then checks list contents row by row and follows menu items and row clicks with
 * ApiStub.open and next. The replacement test submits a form twice, first empty to check local
 * validation, then filled. It then confirms that the request reached the stub over TLS and shows
 * up in the replacement history.
 */
package com.welvora.daiwa;

import static com.welvora.daiwa.ApiStub.open;
import static com.welvora.daiwa.ApiStub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.Complaint;
import com.welvora.daiwa.CustomerActivites.ReplaceView;
import com.welvora.daiwa.CustomerActivites.ReplacementActivity;
import com.welvora.daiwa.CustomerActivites.Service_Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Customer: home with my products and returns, histories, menu screens, log out. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {

    @Before
    public void api() throws Exception {
        // A new stub per test resets its data; the first test adds a replacement request, and the
        // second expects only the one request the stub starts with.
        ApiStub.restart();
    }

    @Test
    public void homeListsMyProductsAndReturnSendsAReplacementRequest() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        assertEquals("Home", ((Toolbar) home.findViewById(R.id.public_toolbar)).getTitle());
        ListView products = home.findViewById(R.id.product_list);
        // ListView children exist only once laid out, so the test waits for 2 rows instead of
        // reading the adapter.
        ApiStub.waitFor(() -> products.getChildCount() == 2);
        assertEquals("Ceiling Fan", text(products.getChildAt(0), R.id.product_name));
        assertEquals("Delivered", text(products.getChildAt(0), R.id.mstatus));
        assertEquals("Pending", text(products.getChildAt(1), R.id.mstatus));
        // The pending product's return button is hidden; only the delivered one can be returned.
        assertEquals(View.GONE, products.getChildAt(1).findViewById(R.id.mreturn).getVisibility());

        products.getChildAt(0).findViewById(R.id.mreturn).performClick();
        Activity replacement = ApiStub.next(home);
        assertTrue(replacement instanceof ReplacementActivity);
        EditText reason = replacement.findViewById(R.id.reason);
        EditText description = replacement.findViewById(R.id.description);
        // An empty submit sets both field errors and shows no toast, so validation runs before
        // anything is sent.
        replacement.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Reason", String.valueOf(reason.getError()));
        assertEquals("Please Enter Description", String.valueOf(description.getError()));
        assertNull(ShadowToast.getTextOfLatestToast());

        reason.setText("Blade wobbles");
        description.setText("The fan shakes at every speed.");
        replacement.findViewById(R.id.submit).performClick();
        // The toast comes from the network answer, so the main looper is idled until it appears.
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Replacement request sent successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiStub.overTls("POST /api/CustomerAPI/ReplacementRequest"));

        ListView history = open(home, R.id.action_replacement_history).findViewById(R.id.ReplaceHistory);
        // The stub's existing request plus the one just sent gives 2 rows; the new one is at
        // position 1 and is still Pending.
        ApiStub.waitFor(() -> history.getChildCount() == 2);
        assertEquals("Ceiling Fan", text(history.getChildAt(1), R.id.Rproduct_name));
        assertEquals("Pending", text(history.getChildAt(1), R.id.Rstatus));
    }

    @Test
    public void replacementHistoryRowOpensItsDetails() throws Exception {
        Activity history = open(ApiStub.login("ravi@example.com", "ravi123"), R.id.action_replacement_history);
        ListView list = history.findViewById(R.id.ReplaceHistory);
        // Without a new request, the history holds just the stub's single request.
        ApiStub.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("SO-0005", text(row, R.id.Rpo_num));
        assertEquals("Noisy motor", text(row, R.id.Rreason));
        assertEquals("2026-10-20 12:00:00", text(row, R.id.Rrequest_date));
        assertEquals("The fan grinds at high speed.", text(row, R.id.Rdescription));
        // Position 0 and id 0 make the row click look like a tap on the first item, which opens
        // ReplaceView.
        list.performItemClick(row, 0, 0);
        Activity view = ApiStub.next(history);
        assertTrue(view instanceof ReplaceView);
        assertEquals("Ceiling Fan", text(view, R.id.tv_name));
        assertEquals("Closed", text(view, R.id.Rstatus));
        assertEquals("Noisy motor", text(view, R.id.txt_reason));
        assertEquals("The fan grinds at high speed.", text(view, R.id.txt_description));
    }

    @Test
    public void serviceHistoryListsModelTypeDateAndTime() throws Exception {
        ListView list = open(ApiStub.login("ravi@example.com", "ravi123"), R.id.action_service_history)
                .findViewById(R.id.history_list);
        ApiStub.waitFor(() -> list.getChildCount() == 2);
        View second = list.getChildAt(1);
        // Rows show label and value; endsWith checks only the value after the colon.
        assertTrue(text(second, R.id.tv_modelName).endsWith(": CF-1200"));
        assertTrue(text(second, R.id.tv_callType).endsWith(": Repair"));
        assertTrue(text(second, R.id.tv_requestDate).endsWith(": 2026-11-12 15:30:00"));
        assertTrue(text(second, R.id.tv_requestTime).endsWith(": 15:30:00"));
    }

    @Test
    public void menuOpensTheLayoutScreens() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        // The three arrays match by index: menu item i should open screen class i, whose layout's
        // first child shows title i.
        int[] items = {R.id.action_complaint, R.id.action_service_utility, R.id.action_faq, R.id.action_website};
        Class<?>[] screens = {Complaint.class, Service_Utility.class, Activity_Faq.class, website.class};
        String[] titles = {"Complaint", "Service utility", "FAQ", "Website"};
        for (int i = 0; i < items.length; i++) {
            Activity screen = open(home, items[i]);
            assertEquals(screens[i], screen.getClass());
            // android.R.id.content holds what setContentView inflated, so its child 0 is the
            // layout root and that root's child 0 is the title view.
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(titles[i], ((TextView) layout.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        Activity login = open(home, R.id.action_logout);
        assertTrue(login instanceof Activity_Login);
        // Log out finishes home, so Back from login cannot return to it.
        assertTrue(home.isFinishing());
        SharedPreference_main user = SharedPreference_main.getInstance(home);
        assertFalse(user.getIs_LoggedIn());
        // After removal the customer id reads as an empty string and the logged-in flag as false.
        assertEquals("", user.getCustomerID());
    }
}
