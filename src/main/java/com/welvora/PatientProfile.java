/*
 * Shows the signed-in user's email, mobile number, address and salary, read from
 * SharedPreference_main once when the screen is created; these are the values Activity_Login
 * stored at login, and the screen does not refresh them later.
 */
package com.welvora;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.R;

public class PatientProfile extends AppCompatActivity {

    TextView txt_Email;
    TextView txt_Mobile;
    TextView txt_Address;
    TextView txt_Salary;
    SharedPreference_main sharedPreference_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_profile);
        sharedPreference_main = new SharedPreference_main(this);

        txt_Address=(TextView)findViewById(R.id.txt_address);
        txt_Email=(TextView)findViewById(R.id.txt_email);
        txt_Mobile=(TextView)findViewById(R.id.txt_mobile);
        txt_Salary=(TextView)findViewById(R.id.txt_slary);
        txt_Email.setText(sharedPreference_main.getEmail());
        txt_Mobile.setText(sharedPreference_main.getMobileNo());
        txt_Address.setText(sharedPreference_main.getAddress());
        // String.valueOf turns the salary into text, because setText with an int argument would
        // look it up as a string resource id instead.
        txt_Salary.setText(String.valueOf(sharedPreference_main.getSalary()));
    }
}
