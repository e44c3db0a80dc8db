/*
 * Shows the signed-in user's profile from the shared preference store and lets the user edit it in
 * a dialog that posts the changes to a server. onCreate runs init, which binds the views and seeds
 * district and state from preferences, then setUserDetail, which fills the read-only fields, then
 * listener, which attaches the edit button. In the dialog, typing the pincode can start a lookup
 * that replaces district and state. Submit sends the dialog fields plus those two values, and a
 * success status writes them all back to preferences and refreshes the display.
 */
package com.welvora.daiwa.EmployActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeProfile extends AppCompatActivity {

    /**
     * Read-only display views, filled from the preference store by setUserDetail.
     */
    TextView tv_name, tv_contact_no, tv_emailid, tv_address, tv_zipcode;
    /**
     * Reassigned each time the edit dialog opens, so they are null before the first open. The
     * lookup and update callbacks read whichever dialog was opened last.
     */
    EditText et_contact_person, et_phone_no, et_email, et_address, et_zip;
    SharedPreference_main sharedPreference_main;
    FloatingActionButton edit;
    TextView txt_employeeId;
    /**
     * Shared progress dialog shown by UpdateProfile and dismissed on every success, parse-failure
     * and error path.
     */
    ProgressDialog pd;
    /**
     * district and state start with the stored values, can be overwritten by a pincode lookup, are
     * sent as update parameters, and are saved on success.
     */
    String district, state, key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employe_profile);
        // Order matters: setUserDetail and listener use the views and the preference store that
        // init assigns.
        init();
        setUserDetail();
        listener();
    }

    private void listener() {
        edit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click. Its fields are prefilled from preferences,
                // so editing starts from the saved profile.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmployeProfile.this);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.edit_profile, null);
                alertDialog.setView(dialogView);
                alertDialog.setCancelable(true);
                final AlertDialog alertDialog1 = alertDialog.create();

                et_contact_person = (EditText) dialogView.findViewById(R.id.et_contact_person);
                et_phone_no = (EditText) dialogView.findViewById(R.id.et_phone_no);
                et_email = (EditText) dialogView.findViewById(R.id.et_email);
                et_address = (EditText) dialogView.findViewById(R.id.et_address);
                et_zip = (EditText) dialogView.findViewById(R.id.et_zip);

                et_contact_person.setText(sharedPreference_main.getUsername());
                et_phone_no.setText(sharedPreference_main.getMobileNo());
                et_email.setText(sharedPreference_main.getEmail());
                et_address.setText(sharedPreference_main.getAddress());
                et_zip.setText(sharedPreference_main.getPinCode());


                Button submit_btn = (Button) dialogView.findViewById(R.id.button_submit);
                ImageView btn_cancel = (ImageView) dialogView.findViewById(R.id.btn_cancel);

                et_zip.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                        Log.e("before", "beforestart" + start + " after" + i2 + "count" + i1);
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Fires only when text is inserted at index 5. Typing "123456" one digit
                        // at a time makes the last insert start at 5 with count 1, so the lookup
                        // runs when the sixth character is typed at the end. Pasting the whole
                        // code at once has start 0 and does not trigger it.
                        if (start == 5 && count > 0) {
                            hitPostalApi();
                        }
                        Log.e("onchange", "onChangestart" + start + " before" + before + "count" + count);

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        Log.e("after", "after  " + editable.length());

                    }
                });


                submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is not dismissed here, so it stays open while the update
                        // runs.
                        UpdateProfile();

                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                    }
                });

                alertDialog1.show();
            }
        });
    }

    /**
     * Sends a GET with the current pincode text appended to the path, and takes district and state
     * from the response. Any JSONException is only printed, so district and state keep whatever
     * they held before.
     */
    private void hitPostalApi() {
        if (NetworkUtils.isConnected(EmployeProfile.this)) {
            StringRequest request = new StringRequest(Request.Method.GET, "http://postalpincode.in/api/pincode/" + et_zip.getText().toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.e("", "" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A Status of "0" shows a toast and blanks both values.
                        if (jsonObject.getString("Status").equals("0")) {
                            Extension.showToastMessage(EmployeProfile.this, "Pincode is not valid");
                            district = state = "";
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("PostOffice");
                        // Only the first post office entry is used. An empty array throws a
                        // JSONException, which the catch below handles.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        district = jsonObject1.getString("District");
                        state = jsonObject1.getString("State");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Every Volley error, including server-side ones, is reported with the same
                    // connection message.
                    Extension.showToastMessage(EmployeProfile.this, "No internet connection");
                }
            });

            RequestQueue requestQueue1 = NetworkUtils.requestQueue(EmployeProfile.this);
            requestQueue1.add(request);

        } else {
            Extension.showToastMessage(EmployeProfile.this, "No internet connection");

        }
    }

    /**
     * Sets up the toolbar with a black up arrow and the progress dialog, binds the views, and
     * loads the stored district and state. An update sent without a new lookup therefore resends
     * the saved values.
     */
    private void init() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Profile");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(EmployeProfile.this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        pd = Dialog_Progress.ctor(EmployeProfile.this, "Cargando/Loading");
        // The progress dialog cannot be cancelled with back, and its window has a transparent
        // background with no dimming.
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tv_name = findViewById(R.id.tv_name);
        tv_contact_no = findViewById(R.id.tv_contact_no);
        tv_emailid = findViewById(R.id.tv_emailid);
        tv_address = findViewById(R.id.tv_address);
        tv_zipcode = findViewById(R.id.tv_zipcode);
        edit = findViewById(R.id.edit);
        txt_employeeId = (TextView) findViewById(R.id.txt_employeeId);
        sharedPreference_main = SharedPreference_main.getInstance(EmployeProfile.this);


        state = sharedPreference_main.getStateName();
        district = sharedPreference_main.getDistrict();
    }

    /**
     * Called at start and after each successful update, so the screen always reflects the
     * preference store.
     */
    private void setUserDetail() {
        tv_name.setText(sharedPreference_main.getUsername());
        tv_contact_no.setText(sharedPreference_main.getMobileNo());
        tv_emailid.setText(sharedPreference_main.getEmail());
        tv_address.setText(sharedPreference_main.getAddress());
        tv_zipcode.setText(sharedPreference_main.getPinCode());
        // Only the label's visibility depends on an empty id. The text is still set below.
        if (sharedPreference_main.getEmpId().equals("")) {
            txt_employeeId.setVisibility(View.GONE);
        } else {
            txt_employeeId.setVisibility(View.VISIBLE);
        }
        // Html.fromHtml renders "Employee ID" in bold black, followed by the stored id.
        txt_employeeId.setText(Html.fromHtml("<font color=\"black\"><b>Employee ID </b>: " + sharedPreference_main.getEmpId()));
    }


    /**
     * Posts the profile as form parameters. On Status "1" it copies the dialog values and the
     * current district and state into preferences and refreshes the display. The server's Message
     * is shown as a toast in either case.
     */
    private void UpdateProfile() {

        if (NetworkUtils.isConnected(EmployeProfile.this)) {
            RequestQueue requestQueue = NetworkUtils.requestQueue(EmployeProfile.this);

            pd.show();
            StringRequest request = new StringRequest(Request.Method.POST, "https://app.vendor.example/api/CustomerAPI/UpdateCustomerProfile", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("", response);
                    try {
                        // Dismissed before parsing so the progress dialog closes even if parsing
                        // throws. The catch dismisses it again.
                        pd.dismiss();
                        JSONObject jsonObject2 = new JSONObject(response);
                        if (jsonObject2.getString("Status").equals("1")) {
                            // The dialog fields are read when the response arrives, not when
                            // submit is pressed, so edits made while the request is in flight are
                            // the ones saved.
                            sharedPreference_main.setUsername(et_contact_person.getText().toString());
                            sharedPreference_main.setMobileNo(et_phone_no.getText().toString());
                            sharedPreference_main.setEmail(et_email.getText().toString());
                            sharedPreference_main.setAddress(et_address.getText().toString());
                            sharedPreference_main.setPinCode(et_zip.getText().toString());
                            sharedPreference_main.setDistrict(district);
                            sharedPreference_main.setStateName(state);
                            setUserDetail();
                        }
                        Toast.makeText(EmployeProfile.this, "" + jsonObject2.getString("Message"), Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        pd.dismiss();
                        Toast.makeText(EmployeProfile.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    pd.dismiss();
                    Log.e("", "" + volleyError);
                    Extension.showToastMessage(EmployeProfile.this, "No internet connection");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The stored Id identifies which record the server updates.
                    params.put("Id", sharedPreference_main.getId());
                    params.put("CustomerName", et_contact_person.getText().toString());
                    params.put("MobileNumber", et_phone_no.getText().toString());
                    params.put("Email", et_email.getText().toString());
                    params.put("StateName", state);
                    params.put("District", district);
                    params.put("Address", et_address.getText().toString());
                    params.put("PinCode", et_zip.getText().toString());

                    return params;
                }
            };

            // Uses a 30 second timeout with one retry. With the default multiplier of 1, the retry
            // waits 30000 + 30000 × 1 = 60000 ms, so the whole request can take about 90 s.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(this, "OOPS !! You  are not Connected to internet.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
