/*
 * Runs a PayU hosted checkout inside a WebView and reports a completed payment to the app's
 * server. onCreate reads the amount and ids from the intent and the payer details from
 * SharedPreference_main, then builds a transaction id and a SHA-512 request hash.
 * webview_ClientPost then loads an auto-submitting HTML form that posts everything to the payment
 * URL. The WebView clients show and dismiss progressDialog while pages load. Page script calls the
 * "PayUMoney" bridge, and a success reported from the success URL triggers hitPaySuccessApi. On a
 * status of 1, that call opens CustomerHome and finishes this activity.
 */
package com.welvora.daiwa.paymentGateway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CommonModule.util.util.retrofitClient.ServiceConnection;
import com.welvora.daiwa.CustomerActivites.CustomerHome;
import com.welvora.daiwa.CustomerModels.PaySuccessModel;
import com.welvora.daiwa.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayMentGateWay extends Activity {
    private ArrayList<String> post_val = new ArrayList<>();
    private String post_Data = "";
    final Activity activity = this;
    /**
     * amcId, id and year_key are taken from intent extras in onCreate and sent unchanged to the
     * payment-success API.
     */
    private int amcId;
    Context context;
    private String hash;
    private String hashSequence;
    private int id;

    ProgressDialog pDialog;
    /**
     * Holds every request field. onCreate fills it before the hash is computed, and the hash reads
     * its values from here, so any field change must happen before hashing.
     */
    Map<String, String> params;
    ProgressDialog progressDialog;
    SharedPreference_main sharedPreference_main;
    private String tag = "PayMentGateWay";
    WebView webView;
    private int year_key;

    // Shows the progress dialog while pages load, on top of the URL handling of MyWebViewClient
    class LoadingWebViewClient extends MyWebViewClient {

        /**
         * Dismisses the dialog after every page, including the auto-submitted form page and each
         * redirect target.
         */
        public void onPageFinished(WebView view, String url) {
            Log.e("", "" + url);
            progressDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("", "" + url);
            // The check keeps show from being called again when shouldOverrideUrlLoading has
            // already shown the dialog for the same navigation.
            if (!PayMentGateWay.this.progressDialog.isShowing()) {
                PayMentGateWay.this.progressDialog.show();
            }
        }
    }

    /**
     * Exposed to page script as window.PayUMoney. Bridge methods run on a WebView background
     * thread, not the main thread. Each one therefore posts its work through mHandler, which was
     * created with the activity on the main thread, before touching views or toasts.
     */
    private final class PayUJavaScriptInterface {
        @JavascriptInterface
        public void success(long id, final String paymentId) {
            PayMentGateWay.this.mHandler.post(new Runnable() {
                public void run() {
                    // Only PayU's success page (surl) reports a payment; a call from any other page is ignored.
                    if (!String.valueOf(PayMentGateWay.this.webView.getUrl()).startsWith(PayMentGateWay.this.SUCCESS_URL)) {
                        return;
                    }
                    PayMentGateWay.this.mHandler = null;
                    // Reports the payment to the server using the ids captured from the intent.
                    // Navigation to CustomerHome happens only in that call's response.
                    PayMentGateWay.this.hitPaySuccessApi();
                    Toast.makeText(PayMentGateWay.this.getApplicationContext(), "Successfully payment", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * The failure overloads only show a toast. None of them calls the server or closes the
         * activity, so the user stays on the current page.
         */
        @JavascriptInterface
        public void failure() {
            failure("");
        }

        @JavascriptInterface
        public void failure(final String id) {
            PayMentGateWay.this.mHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(PayMentGateWay.this.getApplicationContext(), "Failed payment", Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void failure(final String id, String error) {
            PayMentGateWay.this.mHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(PayMentGateWay.this.getApplicationContext(), "Cancel payment", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Schemes other than http and https return false, so the WebView handles them itself. Web
         * URLs are loaded into the same view with the dialog shown, and returning true tells the
         * WebView the load has already been started here.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http")) {
                return false;
            }
            PayMentGateWay.this.progressDialog.show();
            view.loadUrl(url);
            System.out.println("myresult " + url);
            Log.e("", "" + url);
            return true;
        }
    }

    String action1 = "";
    /**
     * Base of the payment endpoint; onCreate appends /_payment to it to form action1.
     */
    String base_url = "https://secure.payu.in";
    int error = 0;
    String hashString = "";
    Handler mHandler = new Handler();
    String merchant_key = "YOUR_PAYU_MERCHANT_KEY";
    /**
     * FAILED_URL and SUCCESS_URL are sent as furl and surl. The bridge's success handler compares
     * the current page against SUCCESS_URL by prefix.
     */
    String FAILED_URL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
    static String getNumber;
    static String getRechargeAmt;
    static String getFirstName;
    static String getEmailAddress;
    String SUCCESS_URL = "https://www.payumoney.com/mobileapp/payumoney/success.php";
    String salt = "YOUR_PAYU_SALT";
    String txnid = "";

    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.progressDialog = new ProgressDialog(this.activity);
        this.context = this;
        this.sharedPreference_main = SharedPreference_main.getInstance(this);
        PackageManager pkgManager = getPackageManager();
        String packageName = getPackageName();
        PackageInfo info = null;
        try {
            info = pkgManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String dataDir = info.applicationInfo.dataDir;
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        this.webView = new WebView(this);
        setContentView(this.webView);
        Intent i = getIntent();
        // The intent must carry extras. A missing amount leaves this null, which the
        // required-field check then catches, and the int extras default to 0 when their keys are
        // absent.
        getRechargeAmt = i.getExtras().getString("amount");
        this.year_key = i.getExtras().getInt("yearkey", 0);
        this.amcId = i.getExtras().getInt("amcId", 0);
        this.id = i.getExtras().getInt("id", 0);
        this.params = new HashMap<>();
        this.params.put("key", this.merchant_key);

        this.params.put("amount", getRechargeAmt);
        // Name, email and phone come from the stored login. An empty value in any of them sets
        // error, and the activity closes before loading anything.
        this.params.put("firstname", this.sharedPreference_main.getUsername());
        this.params.put("email", this.sharedPreference_main.getEmail());
        this.params.put("phone", this.sharedPreference_main.getMobileNo());

        this.params.put("productinfo", "FoxSky");
        this.params.put("surl", this.SUCCESS_URL);
        this.params.put("furl", this.FAILED_URL);
        this.params.put("service_provider", "payu_paisa");
        this.params.put("lastname", "");
        this.params.put("address1", "");
        this.params.put("address2", "");
        this.params.put("city", "");
        this.params.put("state", "");
        this.params.put("country", "");
        this.params.put("zipcode", "");
        this.params.put("udf1", "");
        this.params.put("udf2", "");
        this.params.put("udf3", "");
        this.params.put("udf4", "");
        this.params.put("udf5", "");
        this.params.put("pg", "");
        // txnid is not put into params above, so a new one is made: the SHA-256 hex of a random
        // int followed by the current epoch seconds, cut to the first 20 of its 64 hex characters.
        // For example, random 42 and 1000 seconds hash the text "421000".
        if (empty(this.params.get("txnid"))) {
            this.txnid = hashCal("SHA-256", Integer.toString(new Random().nextInt()) + (System.currentTimeMillis() / 1000));
            this.txnid = this.txnid.substring(0, 20);
            this.params.put("txnid", this.txnid);
        } else {
            this.txnid = this.params.get("txnid");
        }
        this.hash = "";
        if (empty(this.params.get("hash")) && this.params.size() > 0) {
            // Each listed field is checked with empty, so a value made only of spaces counts as
            // missing and sets error.
            if (empty(this.params.get("key"))
                    || empty(this.params.get("txnid"))
                    || empty(this.params.get("amount"))
                    || empty(this.params.get("firstname"))
                    || empty(this.params.get("email"))
                    || empty(this.params.get("phone"))
                    || empty(this.params.get("productinfo"))
                    || empty(this.params.get("surl"))
                    || empty(this.params.get("furl"))
                    || empty(this.params.get("service_provider"))) {
                this.error = 1;
            } else {
                // Request hash: the listed fields joined by '|', followed by the salt
                String[] hashVarSeq = "key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|udf6|udf7|udf8|udf9|udf10".split("\\|");

                // Missing keys such as udf6 to udf10 add no text but still get their separator, so
                // the 16 names always yield 16 pipes. With key K, txnid T, amount 100, productinfo
                // FoxSky, firstname A and email e, the text is K|T|100|FoxSky|A|e, then eleven
                // pipes, then the salt.
                for (String s : hashVarSeq) {
                    this.hashString = (empty(this.params.get(s))) ? this.hashString.concat("") : this.hashString.concat(this.params.get(s));
                    this.hashString = this.hashString.concat("|");
                }
                this.hashString = this.hashString.concat(this.salt);
                // The hash covers exactly these fields in this order. A field changed after this
                // line is still sent, but the change is not reflected in the hash.
                this.hash = hashCal("SHA-512", this.hashString);
                this.action1 = this.base_url.concat("/_payment");
            }
        } else if (!empty(this.params.get("hash"))) {
            this.hash = this.params.get("hash");
            this.action1 = this.base_url.concat("/_payment");
        }
        this.webView.setWebViewClient(new LoadingWebViewClient());
        this.webView.setVisibility(View.VISIBLE);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.clearHistory();
        this.webView.clearCache(true);
        // JavaScript must be on both for the form's onload submit and for page script to reach the
        // PayUMoney bridge.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.getSettings().setLoadWithOverviewMode(false);
        this.webView.addJavascriptInterface(new PayUJavaScriptInterface(), "PayUMoney");
        // mapParams is the set actually posted. It repeats params field by field, with null or
        // blank values turned into empty strings, and adds the hash alongside them. HashMap order
        // is arbitrary, which only affects the order of the hidden inputs.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("key", this.merchant_key);
        mapParams.put("hash", this.hash);
        mapParams.put("txnid", empty(this.params.get("txnid")) ? "" : this.params.get("txnid"));
        Log.d(this.tag, "txnid: " + this.params.get("txnid"));
        mapParams.put("service_provider", "payu_paisa");
        mapParams.put("amount", empty(this.params.get("amount")) ? "" : this.params.get("amount"));
        mapParams.put("firstname", empty(this.params.get("firstname")) ? "" : this.params.get("firstname"));
        mapParams.put("email", empty(this.params.get("email")) ? "" : this.params.get("email"));
        mapParams.put("phone", empty(this.params.get("phone")) ? "" : this.params.get("phone"));
        mapParams.put("productinfo", empty(this.params.get("productinfo")) ? "" : this.params.get("productinfo"));
        mapParams.put("surl", empty(this.params.get("surl")) ? "" : this.params.get("surl"));
        mapParams.put("furl", empty(this.params.get("furl")) ? "" : this.params.get("furl"));
        mapParams.put("lastname", empty(this.params.get("lastname")) ? "" : this.params.get("lastname"));
        mapParams.put("address1", empty(this.params.get("address1")) ? "" : this.params.get("address1"));
        mapParams.put("address2", empty(this.params.get("address2")) ? "" : this.params.get("address2"));
        mapParams.put("city", empty(this.params.get("city")) ? "" : this.params.get("city"));
        mapParams.put("state", empty(this.params.get("state")) ? "" : this.params.get("state"));
        mapParams.put("country", empty(this.params.get("country")) ? "" : this.params.get("country"));
        mapParams.put("zipcode", empty(this.params.get("zipcode")) ? "" : this.params.get("zipcode"));
        mapParams.put("udf1", empty(this.params.get("udf1")) ? "" : this.params.get("udf1"));
        mapParams.put("udf2", empty(this.params.get("udf2")) ? "" : this.params.get("udf2"));
        mapParams.put("udf3", empty(this.params.get("udf3")) ? "" : this.params.get("udf3"));
        mapParams.put("udf4", empty(this.params.get("udf4")) ? "" : this.params.get("udf4"));
        mapParams.put("udf5", empty(this.params.get("udf5")) ? "" : this.params.get("udf5"));
        mapParams.put("pg", empty(this.params.get("pg")) ? "" : this.params.get("pg"));
        // The error check comes after the WebView setup, so a failed validation still builds the
        // view before finish closes it.
        if (this.error == 1) {
            // PayU's form needs the payer's name, email and phone.
            Extension.showToastMessage(this, "Please complete your name, email and mobile number to pay");
            finish();
            return;
        }
        webview_ClientPost(this.webView, this.action1, mapParams.entrySet());
    }

    /**
     * Builds a page holding one form whose onload submits it, with each entry as a hidden input.
     * Each value is HTML-encoded so that quotes and angle brackets stay inside the attribute.
     * Loading this page with loadData makes the WebView send a POST to url.
     */
    public void webview_ClientPost(WebView webView, String url, Collection<Map.Entry<String, String>> postData) {
        String outHtml = "<html><head></head>" +
                "<body onload='form1.submit()'>" +
                String.format("<form id='form1' action='%s' method='%s'>", url, "post");
        for (Map.Entry<String, String> item : postData) {
            outHtml = outHtml + String.format("<input name='%s' type='hidden' value='%s' />", item.getKey(), TextUtils.htmlEncode(String.valueOf(item.getValue())));
        }
        outHtml = outHtml + "</form></body></html>";
        Log.d(tag, "webview_ClientPost called");
        // The dialog is only configured here; LoadingWebViewClient shows it when the form page
        // starts loading.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage("Loading. Please wait...");
        webView.loadData(outHtml, "text/html", "utf-8");
    }

    /**
     * Mirrors the bridge's success path on the activity itself, but only clears mHandler and shows
     * a toast. It neither checks the page URL nor reports to the server.
     */
    public void success(long id, final String paymentId) {
        this.mHandler.post(new Runnable() {
            public void run() {
                PayMentGateWay.this.mHandler = null;
                Toast.makeText(PayMentGateWay.this.getApplicationContext(), "Successfully payment\n redirect from Success Function", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Returns true for null, empty or whitespace-only text; for example, " " counts as empty but "
     * a " does not.
     */
    public boolean empty(String s) {
        if (s == null || s.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, so SHA-256 gives 64 characters
     * and SHA-512 gives 128. getBytes() uses the platform default charset, which is UTF-8 on
     * Android.
     */
    public String hashCal(String type, String hashString) {
        StringBuffer hash = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            messageDigest.reset();
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (int i = 0; i < mdbytes.length; i++) {
                // Masking with 255 turns the signed byte into a value from 0 to 255, and a single
                // hex digit is padded. So byte -1 becomes ff and byte 10 becomes 0a.
                String hex = Integer.toHexString(mdbytes[i] & 255);
                if (hex.length() == 1) {
                    hash.append(0);
                }
                hash.append(hex);
            }
        } catch (NoSuchAlgorithmException nsa) {

        }
        return hash.toString();
    }

    /**
     * When offline, this only shows a toast. The stored user id must be numeric text because
     * Integer.parseInt converts it. It is sent along with id, year_key and amcId from the intent.
     */
    private void hitPaySuccessApi() {
        if (NetworkUtils.isConnected(this.context)) {
            this.progressDialog.show();
            ServiceConnection.getInstance().createService().paymentSuccess(Integer.parseInt(this.sharedPreference_main.getId()),
                    this.id,
                    this.year_key,
                    this.amcId).enqueue(new Callback<PaySuccessModel>() {
                public void onResponse(Call<PaySuccessModel> call, Response<PaySuccessModel> response) {
                    Log.e("", String.valueOf(response));
                    // Only a body with status 1 leaves the activity, by opening CustomerHome and
                    // finishing. Any other status keeps the user here and shows the server's
                    // message. A successful response with no body dismisses the dialog and shows
                    // nothing.
                    if (response.isSuccessful()) {
                        PayMentGateWay.this.progressDialog.dismiss();
                        PaySuccessModel successModel = response.body();
                        if (successModel != null) {
                            if (successModel.getStatus() == 1) {
                                Extension.showToastMessage(PayMentGateWay.this.context, successModel.getMessage());
                                Intent intent = new Intent(PayMentGateWay.this, CustomerHome.class);
                                PayMentGateWay.this.startActivity(intent);
                                PayMentGateWay.this.finish();
                                return;
                            }
                            PayMentGateWay.this.progressDialog.dismiss();
                            Extension.showtoast(PayMentGateWay.this.context, successModel.getMessage());
                        }
                    } else {
                        PayMentGateWay.this.progressDialog.dismiss();
                        Extension.showtoast(PayMentGateWay.this.context, "Server Error");
                    }
                }

                // Transport failures are sorted by exception type into a short toast. The user
                // stays on this screen, and the call is not retried.
                public void onFailure(Call<PaySuccessModel> call, Throwable t) {
                    PayMentGateWay.this.progressDialog.dismiss();
                    if (t instanceof ConnectException) {
                        Toast.makeText(PayMentGateWay.this.context, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof SocketTimeoutException) {
                        Toast.makeText(PayMentGateWay.this.context, "Connection Lost", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof UnknownHostException) {
                        Toast.makeText(PayMentGateWay.this.context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof InternalError) {
                        Toast.makeText(PayMentGateWay.this.context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayMentGateWay.this.context, "failure", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return;
        }
        Extension.showtoast(this.context, "No internet connection");
    }
}
