/*
 * Checks the login screen and the two screens it leads to, sign-up and forgotten password, under
 * Robolectric. A test either logs in through ApiStub.login or builds Activity_Login itself and
 * taps through it. It reads the outcome from toasts, field errors, started activities and
 * ApiStub.overTls. Where a field is empty, the tests assert that no toast follows, so validation
 * has to stop the request before it is sent.
 */
package com.welvora.daiwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.welvora.daiwa.CustomerActivites.CustomerHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void api() throws Exception {
        ApiStub.restart();
    }

    @Test
    public void customerLogsInToCustomerHome() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        // An email login for a customer must land on CustomerHome.
        assertTrue(home instanceof CustomerHome);
        // The login POST must be recorded as sent over TLS.
        assertTrue(ApiStub.overTls("POST /api/LoginAPI/Login"));
        // The password is kept only as a salted hash.
        String kept = home.getSharedPreferences("Shared_Pre", Context.MODE_PRIVATE).getAll().toString();
        // getAll() covers every stored key, so the password in plain text under any key fails. The
        // dump is the failure message.
        assertFalse(kept, kept.contains("ravi123"));
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyPasswordMarked() throws Exception {
        // setup() runs the activity through create, start and resume, so its views are ready to
        // use.
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        EditText password = login.findViewById(R.id.et_password);
        type(login, R.id.et_contactno, "ravi@example.com");
        password.setText("ravi999");
        login.findViewById(R.id.btnSignIn).performClick();
        // This waits for any toast and then checks its text, so a wrong message fails showing that
        // text instead of timing out.
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email & password Wrong", ShadowToast.getTextOfLatestToast());

        password.setText("");
        login.findViewById(R.id.btnSignIn).performClick();
        // An empty password is caught on the screen itself: the field shows the error and no
        // activity starts.
        assertEquals(login.getString(R.string.err_msg_password), String.valueOf(password.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Offline: the message, and the progress dialog does not stay over the screen.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The password is valid now, so only the missing network can stop the login.
        password.setText("ravi123");
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed again when the network check fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpMarksEmptyFieldsThenCreatesAnAccountThatLogsIn() throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        login.findViewById(R.id.txt_createAccount).performClick();
        // The sign-up screen is the activity started by the create-account link.
        Activity signUp = ApiStub.next(login);
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_mobile, R.id.et_password, R.id.et_address, R.id.et_pincode};
        signUp.findViewById(R.id.btn_signup).performClick();
        for (int field : fields) {
            // Submitting the empty form must mark each of the six fields.
            assertNotNull(((EditText) signUp.findViewById(field)).getError());
        }
        // No toast means nothing was sent for the empty form.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The values are in the same order as fields, one for each.
        String[] values = {"Asha Rao", "asha@example.com", "9000000001", "asha123", "1 Lake Road", "560001"};
        for (int i = 0; i < fields.length; i++) {
            type(signUp, fields[i], values[i]);
        }
        signUp.findViewById(R.id.btn_signup).performClick();
        // Sign-up finishes its screen on success, so the test waits for that before reading the
        // toast.
        ApiStub.waitFor(signUp::isFinishing);
        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiStub.overTls("POST /api/CustomerAPI/CustomerSignUp"));
        // The new account must log in by its mobile number and reach CustomerHome.
        assertTrue(ApiStub.login("9000000001", "asha123") instanceof CustomerHome);
    }

    @Test
    public void forgotPasswordNeedsARegisteredUser() throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        Activity forget = ApiStub.next(login);
        EditText username = forget.findViewById(R.id.et_username);
        forget.findViewById(R.id.btn_submit).performClick();
        // The empty username is marked on the field and nothing is sent.
        assertNotNull(username.getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        username.setText("nobody@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email or mobile number is not registered", ShadowToast.getTextOfLatestToast());

        // Clearing the last toast keeps the next wait from passing on the earlier message.
        ShadowToast.reset();
        // A registered mobile number must be accepted just as an email would be.
        username.setText("9876543210");
        forget.findViewById(R.id.btn_submit).performClick();
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your password has been sent to your registered email", ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
