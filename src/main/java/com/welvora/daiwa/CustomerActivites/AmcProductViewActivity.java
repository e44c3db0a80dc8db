/*
 * Lets the customer pick a one- or two-year AMC plan for a product and starts the payment screen.
 * init looks up the views and reads the int "id" extra; listener wires the radio group and the pay
 * button; getdata then fetches the product through the shared Retrofit service and keeps the reply
 * in bean. The radio listener reads bean to set year_key and amount. The pay button forwards
 * amount, year_key, the AMC id and the product id to PayMentGateWay. hitPaySuccessApi posts the
 * customer id, product id, year_key and AMC id to record a payment.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CommonModule.util.util.retrofitClient.ServiceConnection;
import com.welvora.daiwa.CustomerModels.GetAmcPorductViewModel;
import com.welvora.daiwa.CustomerModels.PaySuccessModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;
import com.welvora.daiwa.paymentGateway.PayMentGateWay;
import com.squareup.picasso.Picasso;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class AmcProductViewActivity extends AppCompatActivity {
    Context context;
    TextView tv_pay,tv_productName,tv_modelNamne,tv_PayableAmount;
    ImageView img_product;
    RadioGroup rd_group;
    RadioButton rd_OneYear,rd_TwoYear;
    /**
     * Becomes 1 or 2 when a plan is accepted and is 0 before that. It is always set together with
     * amount.
     */
    private int year_key;
    private String TAG = "PayUactivity";
    LinearLayout linearLayout;


    SharedPreference_main sharedPreference_main;

    private ProgressDialog pd;
    GetAmcPorductViewModel bean;
    /**
     * Stays null until a plan that bean marks as available is selected. The pay button treats null
     * as "no choice yet".
     */
    String amount = null;

    int id;

    private int amc_productId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc_product_view);
        tv_PayableAmount =findViewById(R.id.txt_PayableAmount);
        init();
        listener();
        getdata();

    }

    private void init() {
        context = AmcProductViewActivity.this;
        Toolbar toolbar = findViewById(R.id.public_toolbar);
        toolbar.setTitle(" Amc Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        sharedPreference_main = SharedPreference_main.getInstance(context);
        pd = Dialog_Progress.ctor(context, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_product = findViewById(R.id.img_product);
        tv_productName = findViewById(R.id.tv_productName);
        tv_modelNamne = findViewById(R.id.tv_modelNamne);
        rd_group = findViewById(R.id.rd_group);
        rd_OneYear = findViewById(R.id.rd_OneYear);
        rd_TwoYear = findViewById(R.id.rd_TwoYear);
        tv_pay = findViewById(R.id.txt_pay);
        tv_PayableAmount = findViewById(R.id.txt_PayableAmount);
        linearLayout = findViewById(R.id.linearLayout);

        Intent intent=getIntent();
         // getIntExtra returns 0 when "id" is missing or is not an int. That 0 is then sent as the
         // Id query by getdata and as ProductId by hitPaySuccessApi.
         id=getIntent().getIntExtra("id", 0);


    }
    private void listener() {
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the view id of the checked button. A choice takes effect only if bean has
                // arrived and flags that plan as available. Otherwise year_key and amount keep
                // their earlier values: a button can show as checked while amount is still null or
                // still holds the other plan's price. Choices made before getdata's reply arrives
                // are ignored in the same way.
                switch (i) {
                    case R.id.rd_OneYear:
                        if (bean != null && bean.getIsOneYear()) {
                            year_key = 1;
                            tv_PayableAmount.setText(Html.fromHtml("<font color=\"black\"><b>Pay for one year Rs. </b>: " + bean.getOneYearAmount()));
                            // The amount is kept as a String because it is handed on as a string
                            // extra.
                            amount = String.valueOf(bean.getOneYearAmount());
                        }
                        break;
                    case R.id.rd_TwoYear:
                        if (bean != null && bean.getIsTwoYear()) {
                            year_key = 2;
                            tv_PayableAmount.setText(Html.fromHtml("<font color=\"black\"><b>Pay for two year Rs. </b>: " + bean.getTwoYearAmount()));
                            amount = String.valueOf(bean.getTwoYearAmount());
                        }

                        break;

                }


            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amount is assigned only while bean is non-null, so past this check
                // bean.getAmcId() below always has a loaded bean.
                if (amount == null) {
                    Extension.showtoast(context, "Please choose one or two years");
                    return;
                }
                // PayMentGateWay receives amount as a String, yearkey as an int, amcId from the
                // fetched bean, and id as the product id.
                Intent intent = new Intent(AmcProductViewActivity.this, PayMentGateWay.class);
                intent.putExtra("amount", amount);


                intent.putExtra("yearkey",year_key);
                intent.putExtra("amcId",bean.getAmcId());
                intent.putExtra("id",id);


                startActivity(intent);



            }
        });

    }
    private void getdata() {
        if (NetworkUtils.isConnected(context)) {
            pd.show();
            // The shared proxy is reused. Retrofit delivers callbacks on the Android main thread,
            // so the callbacks below can update views directly.
            ServiceConnection.getInstance().createService().getAmcViewData(id).enqueue(new retrofit2.Callback<GetAmcPorductViewModel>() {
                @Override
                public void onResponse(Call<GetAmcPorductViewModel> call, Response<GetAmcPorductViewModel> response) {
                    Log.e("", String.valueOf(response));
                    // Dismissing here first closes the dialog on every response path. Non-2xx
                    // codes and a null body then show nothing more.
                    pd.dismiss();
                    if (response.isSuccessful()) {
                        // bean is kept even when Status is not 1, so the radio listener can still
                        // read its plan flags and amounts.
                        bean = response.body();
                        if (bean != null) {
                            // Only Status 1 makes linearLayout visible and fills in the product
                            // name, model and image. Any other Status leaves linearLayout as the
                            // layout set it and shows a toast.
                            if (bean.getStatus() == 1) {
                                linearLayout.setVisibility(View.VISIBLE);
                                tv_productName.setText(Html.fromHtml("<font color=\"black\"><b>Product Name</b>: " + bean.getProductName()));
                                tv_modelNamne.setText(Html.fromHtml("<font color=\"black\"><b>Model </b>: " + bean.getModelNo()));
                                // Picasso loads the product image path, relative to the image
                                // folder, asynchronously into img_product.
                                Picasso.with(context).load("https://backend.example/product/"+ bean.getProd_Img()).into(img_product);
                                pd.dismiss();


                            } else {
                                pd.dismiss();
                                Extension.showtoast(context, "Nothing to show");
                            }

                        }

                    }


                }

                @Override
                public void onFailure(Call<GetAmcPorductViewModel> call, Throwable t) {
                    pd.dismiss();

                    // The failure message depends on the exception type: connect failures,
                    // timeouts and unknown hosts each get their own text, and anything unmatched
                    // gets the generic "failure".
                    if (t instanceof ConnectException) {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof SocketTimeoutException) {
                        Toast.makeText(context, "Connection Lost", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof UnknownHostException) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof InternalError) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } else {
            Extension.showtoast(context, "No internet connection");
        }
    }

    /**
     * Needs bean to be loaded and the stored customer id to be a numeric string. Integer.parseInt
     * throws NumberFormatException otherwise, before any request is sent. Arguments follow the
     * interface order CustId, ProductId, amcYear, AMCYearId, so year_key travels as amcYear.
     */
    private void hitPaySuccessApi(){
        if (NetworkUtils.isConnected(context)){
            pd.show();
            ServiceConnection.getInstance().createService().paymentSuccess(Integer.parseInt(sharedPreference_main.getId()),id
                    ,year_key,bean.getAmcId()).enqueue(new retrofit2.Callback<PaySuccessModel>() {
                @Override
                public void onResponse(Call<PaySuccessModel> call, Response<PaySuccessModel> response) {
                    Log.e("", String.valueOf(response));
                    pd.dismiss();
                    if (response.isSuccessful()) {
                        pd.dismiss();
                        // This local bean shadows the field, so the payment reply does not replace
                        // the fetched product.
                        PaySuccessModel bean = response.body();
                        if (bean != null) {
                            // Status 1 shows the message and closes this screen; any other status
                            // keeps the screen open and shows the message.
                            if (bean.getStatus() == 1) {
                                Extension.showToastMessage(context, bean.getMessage());
                                finish();
                            } else {
                                pd.dismiss();
                                Extension.showtoast(context,bean.getMessage());
                            }


                        }
                    }
                }


                @Override
                public void onFailure(Call<PaySuccessModel> call, Throwable t) {
                    pd.dismiss();

                    if (t instanceof ConnectException) {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof SocketTimeoutException) {
                        Toast.makeText(context, "Connection Lost", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof UnknownHostException) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof InternalError) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else{
            Extension.showtoast(context,"No internet connection");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // The up arrow finishes the activity, and the item is still passed on to super.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
