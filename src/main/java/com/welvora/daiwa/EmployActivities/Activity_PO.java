/*
 * Employee purchase-order screen. It lists past orders, and its button places a new order. Order
 * history is kept in eight parallel string lists that onCreate passes to a single
 * EmployeeSalesHistoryAdapter, so a refresh clears and refills those same lists and then calls
 * notifyDataSetChanged. hitOrderHistoryApi runs once on open. hitPlaceOrderApi posts the stored
 * employee and vendor IDs and, when the reply's Status is "1", calls hitOrderHistoryApi so the new
 * order shows up. Both requests share the non-cancelable progress dialog.
 */
package com.welvora.daiwa.EmployActivities;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.Adapter.EmployeeSalesHistoryAdapter;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_PO extends AppCompatActivity {

    Button placeOrder;
    ListView orderList;
    /**
     * Parallel lists: index i in each one describes the same order, so all eight must be cleared
     * and filled together, or a row would mix fields from different orders.
     */
    ArrayList<String> OrderDate, Total, Order_No, PaymentType, Invoice_No, StatusName, OrderId, InvoicePDF;
    EmployeeSalesHistoryAdapter adapter;
    SharedPreference_main sharedPreference_main;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__po);

        Toolbar toolbar = findViewById(R.id.public_toolbar);
        toolbar.setTitle("Purchase Order");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        pd = Dialog_Progress.ctor(Activity_PO.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        sharedPreference_main = SharedPreference_main.getInstance(Activity_PO.this);
        placeOrder = findViewById(R.id.placeorder);
        orderList = findViewById(R.id.orderlist);

        OrderDate = new ArrayList<>();
        Total = new ArrayList<>();
        Order_No = new ArrayList<>();
        PaymentType = new ArrayList<>();
        Invoice_No = new ArrayList<>();
        StatusName = new ArrayList<>();
        OrderId = new ArrayList<>();
        InvoicePDF = new ArrayList<>();
        // The refresh clears and refills these same list objects, then calls notifyDataSetChanged
        // so the adapter picks up the new contents.
        adapter = new EmployeeSalesHistoryAdapter(Activity_PO.this, OrderDate, Total, Order_No, PaymentType, Invoice_No, StatusName, OrderId, InvoicePDF);
        orderList.setAdapter(adapter);

        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modal progress dialog shown during the request stops the button from being
                // tapped again until a reply or an error arrives.
                hitPlaceOrderApi();
            }
        });

        // History loads once when the screen opens, and again after each order placed
        // successfully.
        hitOrderHistoryApi();
    }

    private void hitPlaceOrderApi() {
        if (NetworkUtils.isConnected(Activity_PO.this)) {
            pd.show();
            RequestQueue queue = NetworkUtils.requestQueue(Activity_PO.this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, "http://app.salesportal.example/api/PO_Api/PlaceOrder",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("", "" + response);
                            try {
                                pd.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                Extension.showToastMessage(Activity_PO.this, jsonObject.getString("Message"));
                                // Status is compared as text, and getString turns a numeric 1 into
                                // "1", so both "1" and 1 match, while 1.0 would become "1.0" and
                                // would not.
                                if (jsonObject.getString("Status").equals("1")) {
                                    // The dialog was dismissed just above, and hitOrderHistoryApi
                                    // shows it again for the refresh.
                                    hitOrderHistoryApi();
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showToastMessage(Activity_PO.this, "" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            Log.e("", "" + error);
                            Extension.showToastMessage(Activity_PO.this, "No internet connection");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Both IDs are read from stored preferences when the request body is built.
                    params.put("Emp_Id", sharedPreference_main.getId());
                    params.put("Vendor_Id", sharedPreference_main.getVendorID());
                    return params;
                }
            };
            // 30-second initial timeout with Volley's default retry count.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(postRequest);
        } else {
            Extension.showToastMessage(Activity_PO.this, "No internet connection");
        }
    }

    private void hitOrderHistoryApi() {
        if (NetworkUtils.isConnected(Activity_PO.this)) {
            pd.show();
            RequestQueue queue = NetworkUtils.requestQueue(Activity_PO.this);
            StringRequest request = new StringRequest(Request.Method.GET, "http://app.salesportal.example/api/PO_Api/OrderHistory?EmpId=" + sharedPreference_main.getId(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("", "" + response);
                            try {
                                pd.dismiss();
                                // All eight lists are emptied before parsing, so a refresh
                                // replaces the rows instead of appending to them.
                                OrderDate.clear();
                                Total.clear();
                                Order_No.clear();
                                PaymentType.clear();
                                Invoice_No.clear();
                                StatusName.clear();
                                OrderId.clear();
                                InvoicePDF.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Keys are read one at a time, so if one order lacks, say,
                                // "Order_No", the exception comes after OrderDate and Total were
                                // already added. The lists are then left at unequal lengths and
                                // notifyDataSetChanged is skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject order = jsonArray.getJSONObject(i);
                                    OrderDate.add(order.getString("OrderDate"));
                                    Total.add(order.getString("Total"));
                                    Order_No.add(order.getString("Order_No"));
                                    PaymentType.add(order.getString("PaymentType"));
                                    Invoice_No.add(order.getString("Invoice_No"));
                                    StatusName.add(order.getString("StatusName"));
                                    // The order's "Id" key is stored in OrderId.
                                    OrderId.add(order.getString("Id"));
                                    InvoicePDF.add(order.getString("InvoicePDF"));
                                }
                                // Tells the ListView to redraw from the refilled lists; an empty
                                // data array leaves the list empty.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showToastMessage(Activity_PO.this, "" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            Log.e("", "" + error);
                            Extension.showToastMessage(Activity_PO.this, "No internet connection");
                        }
                    });
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Extension.showToastMessage(Activity_PO.this, "No internet connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
