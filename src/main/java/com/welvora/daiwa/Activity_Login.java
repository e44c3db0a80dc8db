/*
 * Signs a user in against a remote login endpoint and routes them by role. onClick validates the
 * two fields before hitLoginApi posts them with Volley. On a successful response the profile
 * fields are written into SharedPreference_main, which later screens read, and the user moves to
 * Activity_Add; failures show as toasts. A shared progress dialog is shown for the request and
 * dismissed on each outcome, and the back key asks for confirmation before closing.
 */
package com.welvora.daiwa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.CustomerSignUp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends AppCompatActivity implements View.OnClickListener {

    EditText login_input_email, login_input_pssword;
    Button signin_login_btn,signupBtn;
    SharedPreference_main sharedPreference_main;
    /**
     * Both are reassigned from each login response; data holds the nested user object whose fields
     * are copied into preferences.
     */
    JSONObject jsonObject, data;
    TextView tv_forgot_pwd,txt_createAccount;
    /**
     * One builder is reused by every back press; onBackPressed sets its message and buttons again
     * each time before creating a fresh dialog.
     */
    AlertDialog.Builder builder1;
    private View view;
    ProgressDialog pd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__login);


        builder1 = new AlertDialog.Builder(Activity_Login.this);
        pd = Dialog_Progress.ctor(Activity_Login.this, "Cargando/Loading");
        // Not cancelable, so the back key cannot hide it while a request is pending; only the
        // branches in hitLoginApi dismiss it.
        pd.setCancelable(false);

        pd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // init must run before any sign-in tap, since it creates the SharedPreference_main that
        // the login response writes into.
        init();
        listener();
    }

    private void listener() {

        // Neither link finishes this activity, so backing out of the opened screen returns to the
        // login form.
        findViewById(R.id.tv_forgot_pwd).setOnClickListener(v -> {
            startActivity(new Intent(this, Forget_Activity.class));
        });

        findViewById(R.id.txt_createAccount).setOnClickListener(v -> {
            startActivity(new Intent(this, CustomerSignUp.class));
        });

    }

    public void init() {
        sharedPreference_main = new SharedPreference_main(this);
        login_input_email = (EditText) findViewById(R.id.et_contactno);
        login_input_pssword = (EditText) findViewById(R.id.et_password);
        signin_login_btn = (Button) findViewById(R.id.btnSignIn);
        signin_login_btn.setOnClickListener(this);

        login_input_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the text color changes: white once the email field has any character,
                // silver when it is emptied; the button stays clickable either way, and the
                // password field has no watcher.
                if (!editable.equals("") && !editable.equals(null) && !editable.toString().isEmpty()) {
                    signin_login_btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    signin_login_btn.setTextColor(getResources().getColor(R.color.silver));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                // The email is trimmed before the empty check, so "   " fails here, while the
                // password is not trimmed and a password of only spaces passes on to hitLoginApi.
                if (login_input_email.getText().toString().trim().isEmpty()) {
                    login_input_email.setError(getString(R.string.err_msg_email));
                    requestFocus(login_input_email);
                } else if (login_input_pssword.getText().toString().isEmpty()) {
                    login_input_pssword.setError(getString(R.string.err_msg_password));
                    requestFocus(login_input_pssword);
                } else
                    hitLoginApi();
                break;
        }
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void hitLoginApi() {

        // The dialog is shown before the connectivity check, so both the online and offline
        // branches have to dismiss it.
        pd.show();
        RequestQueue queue = NetworkUtils.requestQueue(Activity_Login.this);
        if (NetworkUtils.isConnected(Activity_Login.this)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/api/LoginAPI/Login",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                pd.dismiss();
                                jsonObject = new JSONObject(response);
                                // Status 1 is the only success value; any other number leaves the
                                // user here with a wrong-credentials toast.
                                if (jsonObject.getInt("Status") == 1) {
                                    data = jsonObject.getJSONObject("data");
                                    // The role comes from the top-level object and the rest from
                                    // data; it is stored first because the switch below reads it
                                    // back from preferences.
                                    sharedPreference_main.setRole(jsonObject.getString("role"));
                                    sharedPreference_main.setId(data.getString("Id"));
                                    sharedPreference_main.setEmail(data.getString("Email"));
                                    sharedPreference_main.setMobileNo(data.getString("MobileNumber"));
                                    sharedPreference_main.setAddress(data.getString("Address"));
                                    sharedPreference_main.setPassword(data.getString("Password"));
                                    sharedPreference_main.setState(data.getString("StateName"));
                                    sharedPreference_main.setisAtive(data.getString("IsActive"));
                                    sharedPreference_main.setAdminId(data.getString("Admin_Id"));
                                    // The shared fields above are already stored at this point.
                                    // "employee" adds EmployeeName, JoiningDate, Pan_AadharNo,
                                    // Salary and EmployeeId; "customer" copies Id again as the
                                    // customer id, plus PinCode and District. Any other role
                                    // string stores only the shared fields, never sets the
                                    // logged-in flag and stays on this screen.
                                    switch (sharedPreference_main.getRole()) {
                                        case "employee":
                                            sharedPreference_main.setUsername(data.getString("EmployeeName"));
                                            sharedPreference_main.setjoiningdate(data.getString("JoiningDate"));
                                            sharedPreference_main.setPanNumber(data.getString("Pan_AadharNo"));
                                            // getInt throws JSONException when Salary is missing
                                            // or not numeric; the catch then reports it, but every
                                            // field written before this line stays in preferences.
                                            sharedPreference_main.setSalary(data.getInt("Salary"));
                                            sharedPreference_main.setEmpId(data.getString("EmployeeId"));
                                            // The logged-in flag is set only after the
                                            // role-specific fields, so a failure on an earlier key
                                            // leaves it unset.
                                            sharedPreference_main.setIs_LoggedIn(true);
                                            sharedPreference_main.setStateName(data.getString("StateName"));
                                            Intent intent = new Intent(Activity_Login.this, Activity_Add.class);
                                            startActivity(intent);
                                            // Finishing removes the login form from the back
                                            // stack, so back from Activity_Add does not return
                                            // here.
                                            finish();
                                            break;
                                        case  "customer":
                                            sharedPreference_main.setCustomerID(data.getString("Id"));
                                            sharedPreference_main.setUsername(data.getString("CustomerName"));
                                            sharedPreference_main.setIs_LoggedIn(true);
                                            sharedPreference_main.setPinCode(data.getString("PinCode"));
                                            sharedPreference_main.setDistrict(data.getString("District"));
                                            sharedPreference_main.setStateName(data.getString("StateName"));
                                            Intent intent1 = new Intent(Activity_Login.this, Activity_Add.class);
                                            startActivity(intent1);
                                            finish();
                                            break;

                                    }
                                } else {
                                    Extension.showToastMessage(Activity_Login.this, "Email & password Wrong");
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                Toast.makeText(Activity_Login.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                Log.e("", "" + e.getMessage());
                                e.printStackTrace();
                            }finally {
                                // The finally block dismisses the dialog again on every path,
                                // including after startActivity has already run.
                                pd.dismiss();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every Volley failure, whether a timeout after the retry, an HTTP
                            // error status or no route, shows the same no-connection message.
                            pd.dismiss();
                            Extension.showToastMessage(Activity_Login.this, "No internet connection");

                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Username", login_input_email.getText().toString());
                    params.put("Password", login_input_pssword.getText().toString());
                    return params;
                }
            };

            // 30000 ms timeout with one retry; with the default multiplier of 1 the retry waits
            // 30000 + 30000 × 1 = 60000 ms, so the user can wait about 90 s before an error.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);


        } else {
            // Offline, the request is never queued, so the dialog shown above is dismissed right
            // away.
            pd.dismiss();
            Extension.showToastMessage(Activity_Login.this, "No internet connection");

        }
    }

    @Override
    public void onBackPressed() {
        builder1.setMessage("Are Sure Want To Exit!!");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If user press yes then close the login screen
                        finish();
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
