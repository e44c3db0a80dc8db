/*
 * Activity that loads the service-request history for the user id kept in shared preferences and
 * lists it. onCreate runs init first, which sets up the toolbar, a non-cancelable progress dialog,
 * the preference store and four empty lists, and only then runs getHistory, which needs all of
 * those. The Volley response fills the lists in parallel, hands three of them to
 * CustomServiceHistory and sets that adapter on the ListView. On success, on a parse failure and
 * on a network error, the progress dialog is dismissed.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.Customer_Adapters.CustomServiceHistory;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHistory extends AppCompatActivity {
    ProgressDialog pd;
    ListView history_list;
    SharedPreference_main sharedPreference_main;
    /**
     * These are parallel lists: index i in each holds a field of the same history entry, in
     * response order.
     */
    ArrayList<String> RequestDate;
    ArrayList<String> CallName;
    ArrayList<String> WarrantyName;
    ArrayList<String> ModelNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        init();
        getHistory();
    }

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("History");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(ServiceHistory.this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        pd = Dialog_Progress.ctor(ServiceHistory.this, "Cargando/Loading");
        // A non-cancelable dialog stays up until one of getHistory's callbacks dismisses it.
        pd.setCancelable(false);
        // The transparent window background and cleared dimming leave only the dialog content over
        // the screen.
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        history_list = findViewById(R.id.history_list);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        RequestDate = new ArrayList<>();
        CallName = new ArrayList<>();
        WarrantyName = new ArrayList<>();
        ModelNo = new ArrayList<>();
    }

    public void getHistory() {
        pd.show();
        RequestQueue requestQueue = NetworkUtils.requestQueue(ServiceHistory.this);
        // The user id from SharedPreference_main is appended as the UserId query parameter. Volley
        // delivers both callbacks on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://app.example/api/ServiceRequestAPI/ServiceHistory?UserId=" + sharedPreference_main.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("RequestHistory");
                    // Each entry's fields are appended to lists that are never cleared, so calling
                    // getHistory again adds its rows after those already held.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString throws JSONException if any of the four keys is missing.
                        // Control then jumps to the catch block before the adapter is set, and
                        // entries read earlier stay in the lists.
                        JSONObject product = jsonArray.getJSONObject(i);
                        RequestDate.add(product.getString("RequestDate"));
                        CallName.add(product.getString("CallName"));
                        WarrantyName.add(product.getString("WarrantyName"));
                        ModelNo.add(product.getString("ModelNo"));
                    }
                    // The application context is passed in, and the adapter uses it to obtain a
                    // LayoutInflater for its rows.
                    CustomServiceHistory customServiceHistory = new CustomServiceHistory(getApplicationContext(), RequestDate, CallName, ModelNo);
                    history_list.setAdapter(customServiceHistory);
                    pd.dismiss();
                } catch (JSONException e) {
                    pd.dismiss();
                    Extension.showToastMessage(ServiceHistory.this, e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Any VolleyError, including a timeout or an HTTP error status, shows the same
                // fixed message.
                Extension.showtoast(ServiceHistory.this, "No network Connection");
            }
        });
        // A 30000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier, means a slow server is retried before the error listener fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home case has no break, so after finish the call still reaches the superclass
            // handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
