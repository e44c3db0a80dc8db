/*
 * Shows one AMC product's details fetched with Volley. onCreate looks up the views and builds the
 * progress dialog in init, then getData requests the product using the "Id" string extra from the
 * launching Intent and fills the text views and image from the JSON reply. The dialog is shown
 * before each request and dismissed on the success, parse-error and network-error paths.
 * paymentSuccessApi follows the same request, parse and toast pattern against a payment endpoint,
 * keyed by the same extra.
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
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AmcModelViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    Button btn_paynow;
    TextView tv_modelNumber,tv_serialNumber,tv_amc_year,tv_category,tv_subcategory,tv_description,tv_amount,tv_name;
    ImageView imageview;
    /**
     * Created once in init and shared by both requests. It is made non-cancelable, so the user
     * cannot close it while a request is pending.
     */
    ProgressDialog pd;
    /**
     * Holds the numeric "Id" from the product reply; it stays 0 until getData's response has been
     * parsed.
     */
    int Id;


    SharedPreference_main sharedPreference_main;
    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState){

        setContentView(R.layout.amc_modelview_activity);
        super.onCreate(savedInstanceState);
        init();
        // init must run before getData, because getData shows pd and its callback writes into the
        // views that init looked up.
        getData();
        listener();
    }

    private void listener() {
        btn_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void init(){
        toolbar = findViewById(R.id.public_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back-arrow drawable is tinted black with SRC_ATOP, which keeps the icon's shape and
        // replaces its color, and it then becomes the toolbar's up indicator.
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        imageview =findViewById(R.id.imageview);
        tv_modelNumber =findViewById(R.id.tv_modelNumber);
        tv_serialNumber =findViewById(R.id.tv_serialNumber);
        tv_amc_year =findViewById(R.id.tv_amc_year);
        tv_category =findViewById(R.id.tv_category);
        tv_subcategory =findViewById(R.id.tv_subcategory);
        tv_description =findViewById(R.id.tv_description);
        tv_amount =findViewById(R.id.tv_amount);
        btn_paynow =findViewById(R.id.btn_paynow);
        tv_name =findViewById(R.id.tv_name);
        sharedPreference_main = SharedPreference_main.getInstance(AmcModelViewActivity.this);
        pd= Dialog_Progress.ctor(AmcModelViewActivity.this,"Cargando/Loading");
        // A transparent window background plus the cleared FLAG_DIM_BEHIND shows only the dialog's
        // content, with the screen behind it left undimmed.
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    private void getData(){
        // When offline, no request is queued and the dialog is never shown; only the toast
        // appears.
        if (NetworkUtils.isConnected(AmcModelViewActivity.this)) {
        pd.show();
            RequestQueue requestQueue = NetworkUtils.requestQueue(this);


            // The extra is read as a String and appended as is. If the Intent put it as an int or
            // left it out, getStringExtra returns null and the query is sent as Id=null.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/api/CommonApi/GetAMCproduct?Id=" + getIntent().getStringExtra("Id"),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("", response);
                            try {
                                // Each getString or getInt below throws JSONException when its key
                                // is missing or of the wrong type. Views filled before the failing
                                // key keep their new text, and the rest are left unchanged as
                                // control jumps to the catch.
                                JSONObject object = new JSONObject(response);
                                tv_name.setText(object.getString("ProductName"));
                                Id=object.getInt("Id");
                                // Prod_Img holds a path relative to the product image folder.
                                // Glide loads the resulting address asynchronously and sets it on
                                // imageview when it arrives.
                                String url="https://backend.example/Product/"+object.getString("Prod_Img");
                                Glide.with(AmcModelViewActivity.this).load(url).into(imageview);
                                // Each detail line is an HTML snippet, a bold black label followed
                                // by the value in blue, which Html.fromHtml turns into styled
                                // text.
                                tv_modelNumber.setText(Html.fromHtml(" <font color=\"black\"><b>Model No.</b>: <font color=\"Blue\">"+object.getString("ModelNo")+ "</font>"));
                                tv_serialNumber.setText(Html.fromHtml(" <font color=\"black\"><b>Serial No.</b>: <font color=\"Blue\">"+object.getString("SerialNo")+ "</font>"));
                                tv_amc_year.setText(Html.fromHtml(" <font color=\"black\"><b>Year</b>: <font color=\"Blue\">"+object.getString("AmcYear")+ "</font>"));
                                tv_category.setText(Html.fromHtml(" <font color=\"black\"><b>Category</b>: <font color=\"Blue\">"+object.getString("CategoryName")+ "</font>"));
                                tv_subcategory.setText(Html.fromHtml(" <font color=\"black\"><b>Sub Category</b>: <font color=\"Blue\">"+object.getString("SubCategoryName")+ "</font>"));
                                tv_description.setText(Html.fromHtml(" <font color=\"black\"><b>Description</b>: <font color=\"Blue\">"+object.getString("ProductDescription")+ "</font>"));
                                tv_amount.setText(Html.fromHtml(" <font color=\"black\"><b>Total</b>: <font color=\"Blue\">"+object.getString("AMC_Amount")+ "</font>"));



                                // The dialog closes only after every field is set, so it covers
                                // the whole update.
                                pd.dismiss();

                            } catch (JSONException e) {
                                // The parse error's own message is shown to the user as a toast.
                                pd.dismiss();
                                Extension.showToastMessage(AmcModelViewActivity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every Volley error, including HTTP error codes and timeouts, leads
                            // to the same "No network connection" toast.
                            Log.e("", error.toString());
                            pd.dismiss();
                            Extension.showToastMessage(AmcModelViewActivity.this, "No network connection");
                        }
                    });
            requestQueue.add(stringRequest);

        } else {
            Extension.showToastMessage(AmcModelViewActivity.this, "No network connection");
        }
    }
    /**
     * Sends the same "Id" extra to the payment endpoint and reads Status and Message from the JSON
     * reply.
     */
    private void paymentSuccessApi(){
        if (NetworkUtils.isConnected(AmcModelViewActivity.this)) {
            pd.show();
            RequestQueue requestQueue = NetworkUtils.requestQueue(this);


            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example//api/CommonApi/PaySuccess?Id="+getIntent().getStringExtra("Id"),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Both branches toast Message. Status therefore only changes the
                                // outcome when it is missing or not an int, which throws and leads
                                // to the parse-error toast.
                                if(object.getInt("Status")==1){
                                    Extension.showToastMessage(AmcModelViewActivity.this, object.getString("Message"));

                                }else{
                                    Extension.showToastMessage(AmcModelViewActivity.this, object.getString("Message"));

                                }


                                pd.dismiss();

                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showToastMessage(AmcModelViewActivity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("", error.toString());
                            pd.dismiss();
                            Extension.showToastMessage(AmcModelViewActivity.this, "No network connection");
                        }
                    });
            requestQueue.add(stringRequest);

        } else {
            Extension.showToastMessage(AmcModelViewActivity.this, "No network connection");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // android.R.id.home is the toolbar up arrow enabled in init. Tapping it finishes the
        // activity, and the item is still passed on to super.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
