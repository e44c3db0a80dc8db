/*
 * Shows one vendor's details, taken entirely from the intent extras that EmpCustomerLsit sets when
 * a vendor is picked. onCreate sets up the toolbar and listeners, reads each extra and writes it
 * into the matching TextView. The floating button moves on to Add_Products_Activity.
 */
package com.welvora.daiwa.EmployActivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welvora.daiwa.R;

public class Emp_Section_suctomer_Info extends AppCompatActivity {
    String c_name, C_mobile, c_address, c_email, c_state, c_city, c_joiningdate;
    FloatingActionButton FloatCartButton;
    int c_id;
    TextView name, email, mobile, address, joiningdate, state, city, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before Listeners runs, because Listeners attaches to
        // FloatCartButton.
        setContentView(R.layout.activity_emp__section_suctomer__info);
        name = (TextView) findViewById(R.id.cst_name);
        email = (TextView) findViewById(R.id.cst_email);
        mobile = (TextView) findViewById(R.id.cst_mobile);
        address = (TextView) findViewById(R.id.cst_address);
        state = (TextView) findViewById(R.id.cst_state);
        city = (TextView) findViewById(R.id.cst_city);
        joiningdate = (TextView) findViewById(R.id.cst_joiningdate);
        FloatCartButton = (FloatingActionButton) findViewById(R.id.cart);

        Toolbar toolbar = findViewById(R.id.public_toolbar);
        toolbar.setTitle("Vendor Detail");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        Listeners();

        Intent in = getIntent();
        // The keys must match those EmpCustomerLsit uses. A missing int extra gives 0, and a
        // missing string gives null.
        c_id = in.getIntExtra("c_id", 0);
        c_name = in.getStringExtra("c_name");
        C_mobile = in.getStringExtra("C_mobile");
        c_email = in.getStringExtra("c_email");
        c_address = in.getStringExtra("c_address");
        c_joiningdate = in.getStringExtra("c_joiningdate");
        c_state = in.getStringExtra("c_state");
        c_city = in.getStringExtra("c_city");

        name.setText(c_name);
        mobile.setText(C_mobile);
        email.setText(c_email);
        // Combines three extras with commas, for example address "A", city "B" and state "C"
        // become "A,B,C". A null value is concatenated as the text "null".
        address.setText(c_address + "," + c_city + "," + c_state);
        joiningdate.setText("Joining Date:" + c_joiningdate);
    }

    /**
     * Wires the floating button to open Add_Products_Activity without any extras. The selected
     * vendor reaches later screens only through the id that EmpCustomerLsit saved in
     * SharedPreference_main.
     */
    private void Listeners() {
        FloatCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Emp_Section_suctomer_Info.this, Add_Products_Activity.class);
                startActivity(in);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity and returns to the vendor list.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
