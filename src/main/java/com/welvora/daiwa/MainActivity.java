/*
 * Home screen that hosts the MainCategory fragment and routes its options menu to other screens.
 * Each menu item starts its own activity and leaves this one on the back stack. The exceptions are
 * up, which closes this screen, and log out, which clears the stored preferences, opens login and
 * finishes this screen.
 */
package com.welvora.daiwa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.welvora.PatientProfile;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.EmployActivities.Activity_PO;
import com.welvora.daiwa.EmployActivities.ChangePassword;
import com.welvora.daiwa.EmployActivities.EmpCustomerLsit;
import com.welvora.daiwa.EmployActivities.EmployeProfile;
import com.welvora.daiwa.EmployActivities.MainCategory;
import com.welvora.daiwa.EmployActivities.TravellingHistory;

public class MainActivity extends AppCompatActivity {
    /**
     * Fetched in onCreate; here it is used only by log out.
     */
    SharedPreference_main sharedPreference_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        // Only on first creation: after a rotation or restore, the fragment manager brings back
        // the saved fragment itself, and adding again would stack a second MainCategory.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainCategory()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_vendors:
                startActivity(new Intent(this, EmpCustomerLsit.class));
                break;
            case R.id.action_orders:
                startActivity(new Intent(this, Activity_PO.class));
                break;
            case R.id.action_travelling:
                startActivity(new Intent(this, TravellingHistory.class));
                break;
            case R.id.action_profile:
                startActivity(new Intent(this, EmployeProfile.class));
                break;
            case R.id.action_my_details:
                startActivity(new Intent(this, PatientProfile.class));
                break;
            case R.id.action_change_password:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.action_faq:
                startActivity(new Intent(this, Activity_Faq.class));
                break;
            case R.id.action_website:
                startActivity(new Intent(this, website.class));
                break;
            case R.id.action_logout:
                // Preferences are cleared before login opens. finish() then drops this screen so
                // Back from login cannot return to it.
                sharedPreference_main.removePreference();
                startActivity(new Intent(this, Activity_Login.class));
                finish();
                break;
        }
        // super runs for every item, handled or not, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }
}
