/*
 * Customer home screen. It loads the products the signed-in customer has ordered into a ListView,
 * and its options menu opens the other customer screens or logs out. onCreate prepares the
 * progress dialog and an empty myproductsList, then calls getProducts, which sends a Volley GET
 * with the stored customer ID in the query string. Each entry of the reply's data array is copied
 * field by field into a MyProductsModel.Myproducts appended to myproductsList, and then a
 * CustomMyProducts adapter is set over that list.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.Activity_Faq;
import com.welvora.daiwa.Activity_Login;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.Customer_Adapters.CustomMyProducts;
import com.welvora.daiwa.CustomerModels.MyProductsModel;
import com.welvora.daiwa.EmployActivities.ChangePassword;
import com.welvora.daiwa.EmployActivities.EmployeProfile;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;
import com.welvora.daiwa.website;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHome extends AppCompatActivity {
    ProgressDialog pd;
    ListView product_list;
    SharedPreference_main sharedPreference_main;
    /**
     * getProducts appends to this list without clearing it first, and onCreate calls getProducts
     * once.
     */
    List<MyProductsModel.Myproducts> myproductsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Home");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        pd = Dialog_Progress.ctor(CustomerHome.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        product_list = findViewById(R.id.product_list);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        myproductsList = new ArrayList<>();
        getProducts();
    }

    private void getProducts() {
        if (NetworkUtils.isConnected(CustomerHome.this)) {
            pd.show();
            RequestQueue requestQueue = NetworkUtils.requestQueue(CustomerHome.this);
            // The customer ID is added to the query string exactly as stored, with no URL
            // encoding.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://app.shop.example/api/CustomerAPI/MyProducts?UserId=" + sharedPreference_main.getCustomerID(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissed before parsing so the dialog closes whether parsing
                                // succeeds or throws; the catch block dismisses it as well.
                                pd.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array, and the catch block then shows the parser's
                                // message as a toast.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every key read below is required, because getString throws
                                    // if one is missing. That ends the loop early, so no adapter
                                    // is set even for the entries already parsed.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MyProductsModel.Myproducts myproducts = new MyProductsModel.Myproducts();
                                    myproducts.setProductId(object.getString("ProductId"));
                                    myproducts.setOrderDetailId(object.getString("OrderDetailId"));
                                    myproducts.setOrder_Id(object.getString("Order_Id"));
                                    myproducts.setProductName(object.getString("ProductName"));
                                    myproducts.setPrice(object.getString("Price"));
                                    myproducts.setOrderDate(object.getString("OrderDate"));
                                    myproducts.setStatusName(object.getString("StatusName"));
                                    myproducts.setProd_Img(object.getString("Prod_Img"));
                                    myproductsList.add(myproducts);
                                }
                                // An empty data array still sets an adapter, over an empty list.
                                product_list.setAdapter(new CustomMyProducts(CustomerHome.this, myproductsList));
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showtoast(CustomerHome.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, including an HTTP error from the server, is reported as
                    // having no network connection.
                    pd.dismiss();
                    Extension.showtoast(CustomerHome.this, "No network Connection");
                }
            });
            // A 30-second initial timeout with one retry, so the dialog can stay up through two
            // timed-out attempts before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            Extension.showtoast(CustomerHome.this, "No internet connection");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_menu, menu);
        // Returning true makes the inflated customer menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu entry except logout starts its screen and leaves this one on the back stack.
        switch (item.getItemId()) {
            case R.id.action_pay_amc:
                startActivity(new Intent(this, PayAmc.class));
                break;
            case R.id.action_amc_history:
                startActivity(new Intent(this, AmcHistoryActivity.class));
                break;
            case R.id.action_replacement_history:
                startActivity(new Intent(this, ReplacementHistory.class));
                break;
            case R.id.action_service_history:
                startActivity(new Intent(this, ServiceHistory.class));
                break;
            case R.id.action_complaint:
                startActivity(new Intent(this, Complaint.class));
                break;
            case R.id.action_service_utility:
                startActivity(new Intent(this, Service_Utility.class));
                break;
            case R.id.action_profile:
                startActivity(new Intent(this, EmployeProfile.class));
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
                // Stored preferences are cleared before the login screen starts, and finish() then
                // removes this screen so back does not return to it.
                sharedPreference_main.removePreference();
                startActivity(new Intent(this, Activity_Login.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
