/*
 * Robolectric tests of the customer's profile editing and password change against the API stub.
 * The profile test drives the edit dialog: it types pincodes one digit at a time, reads the
 * looked-up district through reflection, saves, and then checks the screen, a reopened profile and
 * a fresh login with the new mobile number. The password test walks the local validation first,
 * then the accepted change.
 */
package com.welvora.daiwa;

import static com.welvora.daiwa.ApiStub.open;
import static com.welvora.daiwa.ApiStub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.CustomerHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Customer: profile with pincode lookup, change password. */
@RunWith(RobolectricTestRunner.class)
public class CustomerProfileTest {

    @Before
    public void api() throws Exception {
        // A fresh stub per test means the edited mobile and the changed password do not carry into
        // the other test.
        ApiStub.restart();
    }

    @Test
    public void profileEditLooksUpThePincodeAndSavesTheTypedMobile() throws Exception {
        Activity home = ApiStub.login("ravi@example.com", "ravi123");
        Activity profile = open(home, R.id.action_profile);
        assertEquals("Ravi Kumar", text(profile, R.id.tv_name));
        assertEquals("9876543210", text(profile, R.id.tv_contact_no));
        assertEquals("12 MG Road", text(profile, R.id.tv_address));
        // The employee id row is hidden for a customer.
        assertEquals(View.GONE, profile.findViewById(R.id.txt_employeeId).getVisibility());

        profile.findViewById(R.id.edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText mobile = dialog.findViewById(R.id.et_phone_no);
        assertEquals("9876543210", mobile.getText().toString());
        assertEquals("ravi@example.com", ((EditText) dialog.findViewById(R.id.et_email)).getText().toString());
        // An unknown pincode gets a rejection toast from the lookup.
        typePincode(dialog, "999999");
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Pincode is not valid", ShadowToast.getTextOfLatestToast());

        // Cleared so the next toast wait cannot pass on the earlier rejection.
        ShadowToast.reset();
        typePincode(dialog, "400001");
        // The lookup's district is kept in a field and never shown, so the wait reads it through
        // reflection.
        ApiStub.waitFor(() -> "Mumbai".equals(lookedUp(profile)));
        mobile.setText("9876511111");
        ((EditText) dialog.findViewById(R.id.et_address)).setText("14 Hill Road");
        dialog.findViewById(R.id.button_submit).performClick();
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiStub.overTls("POST /api/CustomerAPI/UpdateCustomerProfile"));
        // The save updates the open profile in place, and reopening the profile from home shows
        // the same number.
        assertEquals("9876511111", text(profile, R.id.tv_contact_no));
        assertEquals("14 Hill Road", text(profile, R.id.tv_address));
        assertEquals("9876511111", text(open(home, R.id.action_profile), R.id.tv_contact_no));

        // Logging in with the new mobile proves the server stored it; the preferences then hold
        // the pincode, district and state from the lookup.
        assertTrue(ApiStub.login("9876511111", "ravi123") instanceof CustomerHome);
        SharedPreference_main user = SharedPreference_main.getInstance(home);
        assertEquals("400001", user.getPinCode());
        assertEquals("Mumbai", user.getDistrict());
        assertEquals("Maharashtra", user.getStateName());
    }

    @Test
    public void changePasswordNeedsTheCurrentOneAndLoginTakesTheNewOne() throws Exception {
        Activity change = open(ApiStub.login("ravi@example.com", "ravi123"), R.id.action_change_password);
        EditText current = change.findViewById(R.id.CurrentPassword);
        EditText newPassword = change.findViewById(R.id.newPassword);
        current.setText("ravi123");
        change.findViewById(R.id.change).performClick();
        // A blank new password is caught before any request, so no toast appears.
        assertEquals("This field is required", String.valueOf(newPassword.getError()));
        assertNull(ShadowToast.getTextOfLatestToast());

        newPassword.setText("ravi456");
        current.setText("ravi000");
        change.findViewById(R.id.change).performClick();
        // Asserted without waiting, so the wrong current password must be rejected at once, before
        // any network answer.
        assertEquals("Please enter your correct current password", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        current.setText("ravi123");
        change.findViewById(R.id.change).performClick();
        ApiStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // The accepted change is posted over TLS, and a later login succeeds only with the new
        // password.
        assertTrue(ApiStub.overTls("POST /api/EmployeeApi/UpdatePasswordOnForgot"));
        assertTrue(ApiStub.login("ravi@example.com", "ravi456") instanceof CustomerHome);
    }

    /** Types the pincode digit by digit, as the lookup fires on the sixth. */
    private static void typePincode(AlertDialog dialog, String pincode) {
        EditText zip = dialog.findViewById(R.id.et_zip);
        // Clearing first matters for the second call: appending 400001 to the earlier 999999 would
        // give 12 digits, never a six-digit value.
        zip.setText("");
        for (char digit : pincode.toCharArray()) {
            // Appending one digit at a time lets the screen's text watcher see each length from 1
            // to 6.
            zip.append(String.valueOf(digit));
        }
    }

    /** The district that the lookup answered (the screen keeps it for the save, showing nothing). */
    private static Object lookedUp(Activity profile) {
        try {
            Field district = profile.getClass().getDeclaredField("district");
            district.setAccessible(true);
            return district.get(profile);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field makes the test fail with the cause, instead of the wait
            // timing out.
            throw new AssertionError(e);
        }
    }
}
