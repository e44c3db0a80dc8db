/*
 * Shows the logged-in employee's travel records. On creation it sets up a toolbar with a black
 * back arrow, sends one GET request with the employee id as a query parameter, and fills a
 * RecyclerView from the reply. The reply is read twice: once with org.json into parallel string
 * lists with one entry per KmList element, and once with Gson into a single model. That model is
 * passed to CustomTravellingData inside a one-element list. A JSON error or a network error shows
 * a toast and leaves no adapter set. The toolbar's home arrow closes the activity.
 */
package com.welvora.daiwa.EmployActivities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.EmployActivities.EmployeeAdapter.CustomTravellingData;
import com.welvora.daiwa.EmployeeModels.MyTravellingModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelingActivity extends AppCompatActivity {
    StringRequest stringRequest;
    RequestQueue requestQueue;
    ArrayList<String> expenseID;
    ArrayList<String> expenseTo;
    ArrayList<String> expenseFrom;
    ArrayList<String> expenseOnDate;
    ArrayList<String> ImageExpense;
    ArrayList<String> expenseIsChecked;
    ArrayList<String> expenseIsApproved;
    ArrayList<String> expenseIsDeleted;
    ArrayList<String> employeeName;

    RecyclerView Emp_Expense_List;
    SharedPreferences Employee_preference;
    String emp_id;
    SharedPreference_main sharedPreference_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveling);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.public_toolbar);
        mToolbar.setTitle("Products");
        mToolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        // SRC_ATOP tints the back-arrow drawable solid black while keeping its shape.
        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        Emp_Expense_List =(RecyclerView) findViewById(R.id.travel);
        sharedPreference_main=SharedPreference_main.getInstance(this);
        Employee_preference= getSharedPreferences("Employee_preference",MODE_PRIVATE);


        // The id is read once here and appended to the query string exactly as stored.
        emp_id=sharedPreference_main.getId();
        // The lists start empty and are appended in step for each KmList element, so index i in
        // every list refers to the same record.
        expenseID = new ArrayList<>();
        expenseTo = new ArrayList<>();
        expenseFrom = new ArrayList<>();
        expenseOnDate = new ArrayList<>();
        expenseIsChecked = new ArrayList<>();
        expenseIsApproved = new ArrayList<>();
        expenseIsDeleted = new ArrayList<>();
        employeeName = new ArrayList<>();
        ImageExpense=new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        Emp_Expense_List.setLayoutManager(layoutManager);

        requestQueue= NetworkUtils.requestQueue(this);

        stringRequest = new StringRequest(Request.Method.GET, "http://app.salesportal.example/api/EmployeeApi/ViewExpense?Empid="+emp_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.e("", "" + response);
                    JSONObject object = new JSONObject(response);
                    // getJSONArray throws if KmList is absent or is not an array. The catch then
                    // shows "There is no data" and sets no adapter. The same happens if any
                    // element lacks one of the eight keys, and by then the earlier elements have
                    // already been appended.
                    JSONArray jsonArray=object.getJSONArray("KmList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objects=jsonArray.getJSONObject(i);
                        expenseID.add(objects.getString("Id"));
                        expenseTo.add(objects.getString("to"));
                        expenseFrom.add(objects.getString("from"));
                        expenseOnDate.add(objects.getString("OnDate"));
                        expenseIsChecked.add(objects.getString("IsChecked"));
                        expenseIsApproved.add(objects.getString("IsApproved"));
                        expenseIsDeleted.add(objects.getString("IsDeleted"));
                        employeeName.add(objects.getString("EmployeeName"));
                    }
                    // Gson parses the whole response again into one MyTravellingModel.
                    // Collections.singletonList wraps it in an immutable list of exactly one
                    // element, which becomes the adapter's data.
                    Emp_Expense_List.setAdapter(new CustomTravellingData(TravelingActivity.this,
                            Collections.singletonList(new Gson().fromJson(response, MyTravellingModel.class))));
                } catch (JSONException e) {
                    Toast.makeText(TravelingActivity.this, "There is no data", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its cause, shows the same no-connection toast.
                Toast.makeText(TravelingActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        // Sets an initial timeout of 30 seconds and one retry, so the request can be attempted
        // twice before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued at the end of onCreate, after the views and lists exist. Volley
        // delivers the reply on the main thread, so the listener can set the adapter directly.
        requestQueue.add(stringRequest);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow finishes the activity, and the event is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
