/*
 * Shows the vendor list for an employee screen. onCreate builds the views and a non-cancelable
 * progress dialog, then calls hitApi, which fetches vendors with a Volley GET and fills both
 * customerModel and the parallel name list customerlist. Those names feed one adapter shared by
 * the ListView and the AutoCompleteTextView. Each click listener maps the clicked name back to its
 * model entry, saves the id through SharedPreference_main and opens Emp_Section_suctomer_Info with
 * the vendor's fields as extras.
 */
package com.welvora.daiwa.EmployActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.EmployeeModels.CustomerListModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state lives in these fields. customerModel and customerlist are filled together in
 * hitApi, so their entries stay in the same order. The c_* fields declared further down act as
 * scratch space for both click listeners.
 */
public class EmpCustomerLsit extends AppCompatActivity {
    SharedPreference_main sharedPreference_main;
    AutoCompleteTextView searchVendor;
    ListView customerListview;
    /**
     * Holds only the VendorName strings, which the adapters display. The other raw ArrayLists are
     * created in onCreate, but nothing in this class fills or reads them.
     */
    ArrayList customerlist;
    ArrayList CustomerId;
    ArrayList CustomerMobile;
    ArrayList CustomerAddress;
    ArrayList CustomerEmail;
    ArrayList CustomerState;
    ArrayList CustomerCity;
    ArrayList CustomerJoiningDate;
    Boolean key = false;
    List<CustomerListModel.Customer> customerModel;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_customer_lsit);
        customerListview = findViewById(R.id.customerlsit);
        searchVendor = (AutoCompleteTextView) findViewById(R.id.searchCustomer);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        Toolbar toolbar = findViewById(R.id.public_toolbar);
        toolbar.setTitle("Vendor List");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        customerlist = new ArrayList();
        CustomerId = new ArrayList();
        CustomerAddress = new ArrayList();
        CustomerMobile = new ArrayList();
        CustomerEmail = new ArrayList();
        CustomerState = new ArrayList();
        CustomerCity = new ArrayList();
        CustomerJoiningDate = new ArrayList();
        customerModel = new ArrayList<>();

        // The dialog must be fully set up here, because hitApi runs right after and calls
        // pd.show() as soon as a connection is present.
        pd = Dialog_Progress.ctor(this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The request is sent on every onCreate. A recreated activity starts again from the fresh
        // empty lists made just above, so entries are not duplicated.
        hitApi();
        Listeners();
    }

    /**
     * Registers item clicks for the full list and for the search suggestions. Both handlers look
     * up the vendor the same way and pass the same extras.
     */
    private void Listeners() {
        customerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds plain name strings, so the clicked item is the vendor name,
                // not a model object.
                String value = (String) parent.getItemAtPosition(position);
                if (key) {
                    key = true;
                }

                // Finds the record by comparing names rather than using position. With duplicate
                // names, the first matching record in load order is the one opened, and the loop
                // stops at break.
                for (int i = 0; i < customerModel.size(); i++) {
                    if (customerModel.get(i).getCustomerName().equals(value)) {
                        c_id = customerModel.get(i).getId();
                        // The id is saved as a string before navigating, so later screens can read
                        // the selected vendor without the intent extras.
                        sharedPreference_main.setVendorID(String.valueOf(c_id));
                        c_name = customerModel.get(i).getCustomerName();
                        C_mobile = customerModel.get(i).getMobileNumber();
                        c_email = customerModel.get(i).getEmail();
                        c_address = customerModel.get(i).getAddress();
                        c_joiningdate = customerModel.get(i).getJoiningDate();
                        c_state = customerModel.get(i).getStateName();
                        c_city = customerModel.get(i).getCityName();

                        Intent in = new Intent(EmpCustomerLsit.this, Emp_Section_suctomer_Info.class);
                        // These extra keys must match exactly what Emp_Section_suctomer_Info
                        // reads, including the capitalised "C_mobile". A mismatched key arrives
                        // there as null, or as 0 for c_id.
                        in.putExtra("c_id", c_id);
                        in.putExtra("c_name", c_name);
                        in.putExtra("C_mobile", C_mobile);
                        in.putExtra("c_email", c_email);
                        in.putExtra("c_address", c_address);
                        in.putExtra("c_joiningdate", c_joiningdate);
                        in.putExtra("c_state", c_state);
                        in.putExtra("c_city", c_city);
                        startActivity(in);
                        break;
                    }
                }
            }
        });

        searchVendor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion's position is its index in the filtered list, not in customerModel.
                // Matching by name is therefore the only link back to the record here.
                String value = (String) parent.getItemAtPosition(position);
                key = true;
                for (int i = 0; i < customerModel.size(); i++) {
                    if (customerModel.get(i).getCustomerName().equals(value)) {
                        c_id = customerModel.get(i).getId();
                        sharedPreference_main.setVendorID(String.valueOf(c_id));
                        // Shows the selected id as a short toast before the detail screen opens.
                        // The full-list handler above does not do this.
                        Toast.makeText(EmpCustomerLsit.this, "" + c_id, Toast.LENGTH_SHORT).show();
                        c_name = customerModel.get(i).getCustomerName();
                        C_mobile = customerModel.get(i).getMobileNumber();
                        c_email = customerModel.get(i).getEmail();
                        c_address = customerModel.get(i).getAddress();
                        c_joiningdate = customerModel.get(i).getJoiningDate();
                        c_state = customerModel.get(i).getStateName();
                        c_city = customerModel.get(i).getCityName();

                        Intent in = new Intent(EmpCustomerLsit.this, Emp_Section_suctomer_Info.class);
                        in.putExtra("c_id", c_id);
                        in.putExtra("c_name", c_name);
                        in.putExtra("C_mobile", C_mobile);
                        in.putExtra("c_email", c_email);
                        in.putExtra("c_address", c_address);
                        in.putExtra("c_joiningdate", c_joiningdate);
                        in.putExtra("c_state", c_state);
                        in.putExtra("c_city", c_city);
                        startActivity(in);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Both listeners overwrite these fields on every matching click, so they only ever hold the
     * last selected vendor.
     */
    int c_id;
    String c_name, C_mobile, c_address, c_email, c_state, c_city, c_joiningdate;

    /**
     * Runs only when NetworkUtils reports a connection. Otherwise it shows a toast, and the dialog
     * is never shown. Each path that shows the dialog dismisses it in the success, parse-error or
     * network-error callback.
     */
    private void hitApi() {
        if (NetworkUtils.isConnected(this)) {
            pd.show();
            RequestQueue requestQueue = NetworkUtils.requestQueue(EmpCustomerLsit.this);
            StringRequest stringRequest = new StringRequest
                    (Request.Method.GET, "http://app.vendor-portal.example/api/PO_Api/VendorList", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("", "" + response);
                                // The body must be a JSON object whose "Customer" array holds
                                // vendor objects. If that key is missing, a JSONException is
                                // raised and handled by the catch below.
                                JSONObject object = new JSONObject(response);

                                JSONArray jsonArray = object.getJSONArray("Customer");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    CustomerListModel.Customer customer=new CustomerListModel.Customer();
                                    // getInt and getString throw when a field is absent. Entries
                                    // parsed before the failing one stay in both lists, and the
                                    // rest are skipped.
                                    customer.setId(jsonObject.getInt("Id"));
                                    customer.setCustomerName(jsonObject.getString("VendorName"));
                                    customer.setAddress(jsonObject.getString("Address"));
                                    customer.setMobileNumber(jsonObject.getString("MobileNumber"));
                                    customer.setEmail(jsonObject.getString("Email"));
                                    customer.setStateName(jsonObject.getString("StateName"));
                                    customer.setCityName(jsonObject.getString("CityName"));
                                    customer.setJoiningDate(jsonObject.getString("JoiningDate"));

                                    // The name and its model are added together, which keeps the
                                    // two lists index-aligned.
                                    customerlist.add(jsonObject.getString("VendorName"));
                                    customerModel.add(customer);
                                    // The adapter wraps customerlist itself, so the list view and
                                    // the search box show the same names. Since it is rebuilt on
                                    // each pass, the last assignment after the loop covers every
                                    // vendor.
                                    ArrayAdapter<String> customAdapter = new ArrayAdapter<String>(EmpCustomerLsit.this, android.R.layout.simple_list_item_1, customerlist);
                                    customerListview.setAdapter(customAdapter);
                                    // A threshold of 1 makes suggestions appear after the first
                                    // typed character.
                                    searchVendor.setThreshold(1);
                                    searchVendor.setAdapter(customAdapter);
                                    searchVendor.setTextColor(Color.RED);
                                }
                                pd.dismiss();
                            } catch (JSONException ex) {
                                pd.dismiss();
                                // The parser's message is shown directly to the user, and the
                                // screen keeps whatever vendors were added before the error.
                                Toast.makeText(EmpCustomerLsit.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley error shows this message, including timeouts and server
                            // errors, not only slow connections.
                            Toast.makeText(EmpCustomerLsit.this, "OOPS !! Your network connection is slow .", Toast.LENGTH_SHORT).show();
                            Log.e("", "" + error);
                            pd.dismiss();
                        }
                    });
            // Sets a 30000 ms socket timeout per attempt, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(EmpCustomerLsit.this, "!! Please check your network connection", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the previous activity in the
        // back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
