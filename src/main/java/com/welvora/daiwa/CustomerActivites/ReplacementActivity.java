/*
 * Lets a customer ask for a replacement of one ordered product. onCreate takes the product data
 * from Intent extras, shows the product name as the toolbar title along with its image, and reads
 * the customer id from shared preferences. Tapping submit checks that Reason and Description are
 * not empty, and only then calls SubmitData. SubmitData posts the form through Volley behind a
 * progress dialog that both response paths dismiss. The server's Message is shown as a toast
 * whatever its Status, and the screen stays open afterwards.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementActivity extends AppCompatActivity {
    /**
     * Filled from Intent extras in onCreate; PId and POrderDetailId go into the request, while
     * Pimage and Pname go into the image view and the title.
     */
    String PId, PorderId, POrderDetailId, Pimage, Pdate, PRs, PorderID, Pname;
    EditText Reason, Description;
    Button sumbitBtn;
    /**
     * Holds the customer id from shared preferences, which is sent as the UserId form field.
     */
    String Id;
    private ProgressDialog pd;
    SharedPreference_main sharedPreference_main;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement);
        Intent intent = getIntent();
        Pimage = intent.getStringExtra("image");
        PId = intent.getStringExtra("ProductId");
        PorderID = intent.getStringExtra("orderId");
        POrderDetailId = intent.getStringExtra("orderDetailId");
        PRs = intent.getStringExtra("price");
        Pdate = intent.getStringExtra("date");
        Pname = intent.getStringExtra("name");
        pd = Dialog_Progress.ctor(ReplacementActivity.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Toolbar toolbar = findViewById(R.id.public_toolbar);
        toolbar.setTitle(Pname);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        // Read before listener registers the submit handler, so Id is set by the time a request
        // can be built.
        Id = sharedPreference_main.getCustomerID();
        init();
        listener();
    }


    private void init() {
        Reason = findViewById(R.id.reason);
        Description = findViewById(R.id.description);
        sumbitBtn = findViewById(R.id.submit);
        imageView = findViewById(R.id.imageview);
        Picasso.with(ReplacementActivity.this).load("http://app.shop.example/Product/" + Pimage).
                placeholder(R.drawable.placeholder).into(imageView);

    }

    private void listener() {
        sumbitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked on every tap, so two empty fields get two error marks at
                // once and no request is sent.
                boolean valid = true;
                // Only zero length fails; for example, a reason of one space has length 1 and
                // passes.
                if (Reason.getText().toString().length() == 0) {
                    Reason.setError("Please Enter Reason");
                    valid = false;
                }
                if (Description.getText().toString().length() == 0) {
                    Description.setError("Please Enter Description");
                    valid = false;
                }

                if (valid) {
                    SubmitData();
                }
            }
        });
    }

    private void SubmitData() {
        if (NetworkUtils.isConnected(ReplacementActivity.this)) {
            // The queue comes from NetworkUtils rather than being created here for each request.
            RequestQueue requestQueu = NetworkUtils.requestQueue(ReplacementActivity.this);
            pd.show();
            // Volley runs the POST off the main thread and calls the listeners back on the main
            // thread, so the toasts and dismiss calls below are allowed there.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.shop.example/api/CustomerAPI/ReplacementRequest",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("", "" + response);
                            try {
                                // The dialog is dismissed before parsing, so it closes even when
                                // the body is not valid JSON or lacks a Status key.
                                pd.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing Status or Message key makes getString throw
                                // JSONException, which lands in the catch and shows the parser's
                                // message. Status "1" and any other value both show Message.
                                if (jsonObject.getString("Status").equals("1")) {
                                    Toast.makeText(ReplacementActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ReplacementActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                Toast.makeText(ReplacementActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, connection failures and non-2xx responses all end here with the
                    // same network message.
                    pd.dismiss();
                    Log.e("", "" + error);
                    Toast.makeText(ReplacementActivity.this, "Please check your network connection", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> header = new HashMap<>();
                    header.put("UserId", Id);
                    header.put("ProductId", PId);
                    header.put("OrderDetailId", POrderDetailId);
                    header.put("Reason", Reason.getText().toString());
                    header.put("Description", Description.getText().toString());
                    return header;
                }
            };
            // Uses a 30-second timeout and zero retries, so a timed-out POST is sent once and not
            // repeated.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueu.add(stringRequest);
        } else {
            // When offline, nothing is sent and the dialog is never shown.
            Toast.makeText(this, "Please Check Your Network Connection..", Toast.LENGTH_SHORT).show();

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
