/*
 * Forgot-password screen. It sets up a black toolbar whose up arrow closes the screen, and a
 * single field for an email or mobile number. Submit refuses blank input; otherwise it POSTs that
 * value as Username through the app's shared Volley queue. The server's Message string is shown as
 * a toast. One progress dialog covers the request from queuing until either listener runs.
 */
package com.welvora.daiwa;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget_Activity extends AppCompatActivity {
    EditText et_username;
    Button btn_submit;
    /**
     * Built once in onCreate and reused for every submit; sendRequest shows it before queuing, and
     * each response path dismisses it.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Forgot Password");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back-arrow drawable gets a black SRC_ATOP filter so it matches the black title set
        // just above.
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        pd = Dialog_Progress.ctor(Forget_Activity.this, "Cargando/Loading");
        // Not cancelable, so Back cannot hide it while a request is in flight; only the listeners
        // dismiss it.
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        et_username = findViewById(R.id.et_username);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming applies only to this check: input of spaces alone counts as empty, but
                // getParams sends the untrimmed text.
                if (et_username.getText().toString().trim().isEmpty()) {
                    et_username.setError("Please Enter Email or Mobile Number");
                } else {
                    sendRequest();
                }
            }
        });
    }

    private void sendRequest() {
        // When offline, nothing is queued and the dialog is not shown; only the toast appears.
        if (NetworkUtils.isConnected(Forget_Activity.this)) {
            pd.show();
            // NetworkUtils hands out one queue built on the application context, so repeated taps
            // share its dispatcher threads.
            RequestQueue queue = NetworkUtils.requestQueue(Forget_Activity.this);
            StringRequest request = new StringRequest(Request.Method.POST, "http://api.example/api/LoginAPI/ForgotPassword",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissed before parsing, so the dialog also closes when the
                                // body is not JSON or has no Message key. In either case the catch
                                // shows the exception text.
                                pd.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                Extension.showToastMessage(Forget_Activity.this, jsonObject.getString("Message"));
                            } catch (JSONException e) {
                                pd.dismiss();
                                Extension.showtoast(Forget_Activity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error ends here, whatever its cause (timeout, error status or
                    // no route), and gets the same toast.
                    pd.dismiss();
                    Extension.showToastMessage(Forget_Activity.this, "No internet connection");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Username", et_username.getText().toString());
                    return params;
                }
            };
            // 30000 ms timeout and one retry with the default backoff multiplier of 1, so the
            // retry waits 30000 + 30000 × 1 = 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Extension.showToastMessage(Forget_Activity.this, "No internet connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes this screen, returning to whichever screen started
            // it; super still runs afterwards.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
