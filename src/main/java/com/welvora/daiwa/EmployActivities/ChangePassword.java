/*
 * Lets a signed-in employee change their password. The button handler checks both fields and
 * compares the current-password input with the locally stored password through
 * SharedPreference_main, and only then calls sendData. sendData POSTs the admin id and the new
 * password. When the server answers Status 1, the new password is saved locally, so later checks
 * compare against it. The server's Message is shown whatever the status.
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
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity{

    Button ChangeBtn;
    EditText NewPass,CurrentPass;
    SharedPreference_main sharedPreference_main;
    /**
     * Non-cancelable dialog shown while the request is in flight and dismissed in every callback.
     */
    private ProgressDialog pd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar)findViewById(R.id.public_toolbar);



        toolbar.setTitle("Change Password");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        pd = Dialog_Progress.ctor(ChangePassword.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        sharedPreference_main = SharedPreference_main.getInstance(ChangePassword.this);

        NewPass = findViewById(R.id.newPassword);
        CurrentPass = findViewById(R.id.CurrentPassword);
        ChangeBtn = findViewById(R.id.change);

        ChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only flags the field; it does not stop the checks below, which still run.
                if(CurrentPass.getText().toString().isEmpty())
                {
                    CurrentPass.setError("This field is required");
                }

                // The request goes out only when the new password is non-empty and isPassword
                // accepts the typed current password; otherwise a field error or a toast appears.
                if (NewPass.getText().toString().isEmpty())
                {
                    NewPass.setError("This field is required");
                }
                else if(sharedPreference_main.isPassword(CurrentPass.getText().toString()))
                {
                    sendData();
                }
                else
                {
                    Toast.makeText(ChangePassword.this, "Please enter your correct current password", Toast.LENGTH_SHORT).show();
                }



            }
        });


    }

    private void sendData() {

        // When offline, nothing is sent and only a toast appears.
        if (NetworkUtils.isConnected(ChangePassword.this)) {
            pd.show();
            RequestQueue queue = NetworkUtils.requestQueue(this);
            // Form POST whose body comes from getParams below; the response is read as JSON with
            // Status and Message fields.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.shop.example/api/EmployeeApi/UpdatePasswordOnForgot",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // response
                                pd.dismiss();

                                Log.e("", "" + response);
                                pd.dismiss();
                                JSONObject temp1 = new JSONObject(response);
                                // Storing the new password locally keeps the isPassword check in
                                // step with the server after a successful change; any other status
                                // leaves the stored value unchanged.
                                if (temp1.getInt("Status") == 1) {
                                    sharedPreference_main.setPassword(NewPass.getText().toString());
                                }

                                // Shown for every parsed response, success or not.
                                Toast.makeText(ChangePassword.this, "" + temp1.getString("Message"), Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                // A missing Status or Message, or a body that is not JSON, ends
                                // here with the parser's message as a toast.
                                pd.dismiss();
                                pd.dismiss();
                                Toast.makeText(ChangePassword.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            pd.dismiss();
                            Log.e("", "" + error);
                            // The same text appears for every Volley failure, including timeouts
                            // and server errors, not only lost connectivity.
                            Toast.makeText(ChangePassword.this, "OOPS You are not Connecte to Internet.", Toast.LENGTH_SHORT).show();

                        }
                    }) {
                // Volley calls this when it builds the request body, so the new password is read
                // from the field at send time; Admin_Id comes from shared preferences.
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("Admin_Id", sharedPreference_main.getAdminId());
                    params.put("Password", NewPass.getText().toString());
                    return params;
                }

        };

            //now append this request to queue
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        queue.add(postRequest);
        }
        else
        {
            Toast.makeText(this, "Please Check Your Network Connection.", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without sending anything.
        if(id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
