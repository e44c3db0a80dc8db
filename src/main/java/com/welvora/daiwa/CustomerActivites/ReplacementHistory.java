/*
 * Lists the current customer's replacement requests and opens ReplaceView for the one tapped.
 * onCreate reads the customer id, creates the empty list and the progress dialog, then runs init,
 * listeners and getProducts in that order. That order matters because the click listener needs the
 * ListView, and the fetch fills the list the listener reads. getProducts sends a Volley GET with
 * the id as UserId and turns each element of the ReplacementHistory JSON array into a
 * ReplacementHistoryModel. It attaches a ReplacementHistoryAdapter only when at least one entry
 * arrived. The click handler indexes the same list by row position, so the adapter's rows have to
 * follow the list's order.
 */
package com.welvora.daiwa.CustomerActivites;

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
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.Customer_Adapters.ReplacementHistoryAdapter;
import com.welvora.daiwa.CustomerModels.ReplacementHistoryModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementHistory extends AppCompatActivity {
    ListView listView;
    ProgressDialog pd;
    SharedPreference_main sharedPreference_main;
    String Id;
    /**
     * Shared between the response handler, which appends to it, and the click handler, which reads
     * it by row position.
     */
    List<ReplacementHistoryModel> replacementHistoryModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Replacement History");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        Id = sharedPreference_main.getCustomerID();
        // Created here, before getProducts runs, so the response handler has a list to append to.
        replacementHistoryModelList = new ArrayList<>();

        pd = Dialog_Progress.ctor(ReplacementHistory.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        init();
        listeners();
        getProducts();

    }

    private void init() {
        listView = findViewById(R.id.ReplaceHistory);

    }

    private void listeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReplacementHistory.this, ReplaceView.class);
                intent.putExtra("name", replacementHistoryModelList.get(i).getProductName());
                intent.putExtra("status", replacementHistoryModelList.get(i).getStatus());
                intent.putExtra("description", replacementHistoryModelList.get(i).getDescription());
                intent.putExtra("reason", replacementHistoryModelList.get(i).getReason());
                intent.putExtra("image", replacementHistoryModelList.get(i).getproductImage());
                startActivity(intent);
            }
        });
    }

    private void getProducts() {
        if (NetworkUtils.isConnected(ReplacementHistory.this)) {
            RequestQueue requestQueue = NetworkUtils.requestQueue(ReplacementHistory.this);
            pd.show();
            // The customer id goes into the query string as UserId.
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "http://app.shop.example/api/CustomerAPI/ReplacementHistory?UserId=" + Id,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("", "" + response);
                            try {
                                // Any missing key makes getString throw. Entries added before that
                                // stay in the list, but no adapter is set, because setAdapter
                                // comes after the loop.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("ReplacementHistory");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReplacementHistoryModel replacementHistoryModel = new ReplacementHistoryModel();
                                    replacementHistoryModel.setId(object.getString("Id"));
                                    replacementHistoryModel.setProductName(object.getString("ProductName"));
                                    replacementHistoryModel.setProductId(object.getString("ProductId"));
                                    replacementHistoryModel.setDescription(object.getString("Description"));
                                    replacementHistoryModel.setOrder_No(object.getString("Order_No"));
                                    replacementHistoryModel.setDescription(object.getString("Description"));
                                    replacementHistoryModel.setReason(object.getString("Reason"));
                                    replacementHistoryModel.setRequestDate(object.getString("RequestDate"));
                                    replacementHistoryModel.setStatus(object.getString("Status"));
                                    replacementHistoryModel.setproductImage(object.getString("Prod_Img"));
                                    // Appends without clearing, so each successful call adds to
                                    // whatever an earlier one left; here the fetch runs once per
                                    // onCreate.
                                    replacementHistoryModelList.add(replacementHistoryModel);
                                }
                                // An empty array gives a toast and leaves the ListView without an
                                // adapter.
                                if (replacementHistoryModelList.size() > 0) {
                                    ReplacementHistoryAdapter adapter = new
                                            ReplacementHistoryAdapter(getApplicationContext(), replacementHistoryModelList);
                                    listView.setAdapter(adapter);
                                } else {
                                    Extension.showToastMessage(ReplacementHistory.this, "There is no Data.");
                                }
                                // The dialog is dismissed only after the adapter is set or the
                                // empty-data message is shown.
                                pd.dismiss();
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showtoast(ReplacementHistory.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, connection errors and error status codes all end here with the
                    // same message.
                    pd.dismiss();
                    Toast.makeText(ReplacementHistory.this, "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
                }
            });
            // Uses a 30-second timeout with one retry. With the default backoff multiplier of 1,
            // the retry's timeout grows to 60 seconds (30000 + 30000 × 1), so a failing request
            // can take about 90 seconds before the error toast appears.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // When offline, there is no request and no dialog.
            Toast.makeText(this, "Please Check Your Network Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                this.finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
