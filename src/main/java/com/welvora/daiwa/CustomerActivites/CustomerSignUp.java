/*
 * Sign-up form for new customers. It checks that six fields are filled in, then posts them to the
 * CustomerSignUp API with Volley as form parameters. onCreate sets up the toolbar, back arrow and
 * progress dialog, then calls init to bind the views and listener to attach the button handler.
 * listener must come after init because it uses btn_signup. The server's Message is always shown,
 * and the screen closes only when Status is 1.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSignUp extends AppCompatActivity {
    EditText et_name, et_email, et_mobile, et_password, et_address, et_pincode;
    Button btn_signup;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sign_up);
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Create Account");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        pd = Dialog_Progress.ctor(CustomerSignUp.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Order matters: listener() dereferences btn_signup, which is assigned only in init().
        init();
        listener();
    }

    private void init() {
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        et_address = findViewById(R.id.et_address);
        et_pincode = findViewById(R.id.et_pincode);
        btn_signup = findViewById(R.id.btn_signup);
    }

    private void listener() {
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every check runs instead of stopping at the first failure, so each empty field
                // gets its error mark from a single tap.
                boolean valid = true;
                if (et_name.getText().toString().trim().isEmpty()) {
                    et_name.setError("Please Enter Name");
                    valid = false;
                }
                if (et_email.getText().toString().trim().isEmpty()) {
                    et_email.setError("Please Enter Email");
                    valid = false;
                }
                if (et_mobile.getText().toString().trim().isEmpty()) {
                    et_mobile.setError("Please Enter Mobile Number");
                    valid = false;
                }
                // Unlike the other fields, the password is not trimmed, so a password of three
                // spaces passes this check.
                if (et_password.getText().toString().isEmpty()) {
                    et_password.setError("Please Enter Password");
                    valid = false;
                }
                if (et_address.getText().toString().trim().isEmpty()) {
                    et_address.setError("Please Enter Address");
                    valid = false;
                }
                if (et_pincode.getText().toString().trim().isEmpty()) {
                    et_pincode.setError("Please Enter Pincode");
                    valid = false;
                }
                if (valid) {
                    signUp();
                }
            }
        });
    }

    private void signUp() {
        if (NetworkUtils.isConnected(CustomerSignUp.this)) {
            pd.show();
            RequestQueue queue = NetworkUtils.requestQueue(CustomerSignUp.this);
            // Volley sends the map from getParams as the form-encoded POST body.
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/CustomerAPI/CustomerSignUp",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                pd.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                // The reply must contain Message; if it doesn't, getString throws
                                // and the catch block shows the parser's message instead.
                                Extension.showToastMessage(CustomerSignUp.this, jsonObject.getString("Message"));
                                // getInt also accepts a numeric string such as "1". Any other
                                // status leaves the form open so the user can correct it.
                                if (jsonObject.getInt("Status") == 1) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showtoast(CustomerSignUp.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    // Every Volley error, including a server error, is reported as "No internet
                    // connection".
                    Extension.showToastMessage(CustomerSignUp.this, "No internet connection");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("CustomerName", et_name.getText().toString());
                    params.put("Email", et_email.getText().toString());
                    params.put("MobileNumber", et_mobile.getText().toString());
                    params.put("Password", et_password.getText().toString());
                    params.put("Address", et_address.getText().toString());
                    params.put("PinCode", et_pincode.getText().toString());
                    return params;
                }
            };
            // 30-second initial timeout with one retry.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Extension.showToastMessage(CustomerSignUp.this, "No internet connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
