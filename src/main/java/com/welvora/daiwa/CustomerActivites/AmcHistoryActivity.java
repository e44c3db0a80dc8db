/*
 * Fetches the signed-in customer's AMC history from the Retrofit service and shows it in a
 * RecyclerView. onCreate sets up the toolbar with a black back arrow and a progress dialog, gets
 * the SharedPreference_main instance, then calls getAmcHistory once. The call runs asynchronously,
 * and its callback dismisses the dialog and then either installs a new CustomAmcHistory adapter or
 * shows a toast matched to the kind of failure.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CommonModule.util.util.retrofitClient.ServiceConnection;
import com.welvora.daiwa.CustomerActivites.Customer_Adapters.CustomAmcHistory;
import com.welvora.daiwa.CustomerModels.AmcHistoryModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmcHistoryActivity extends AppCompatActivity {
    Context context;
    ProgressDialog pd;
    RecyclerView recyclerView;
    SharedPreference_main sharedPreference_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc_history);
        // Kept in a field so the anonymous Retrofit callback can use it for toasts and for
        // building the adapter.
        context = AmcHistoryActivity.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("AMC History");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        pd = Dialog_Progress.ctor(context, "Cargando/Loading");
        // A non-cancelable dialog can't be closed with the back key; only the callbacks dismiss
        // it.
        pd.setCancelable(false);
        // A transparent background with no dimming means only the spinner and message appear over
        // the screen.
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        recyclerView = findViewById(R.id.amc_history_list);
        sharedPreference_main = SharedPreference_main.getInstance(this);
        getAmcHistory();
    }

    private void getAmcHistory() {
        // With no connection, no request is sent and only a toast is shown.
        if (NetworkUtils.isConnected(context)) {
            pd.show();
            // The stored customer ID must be a decimal integer string, because Integer.parseInt
            // throws NumberFormatException on null or non-numeric text.
            Call<AmcHistoryModel> call = ServiceConnection.getInstance().createService().getAmcHistory(Integer.parseInt(sharedPreference_main.getCustomerID()));
            call.enqueue(new Callback<AmcHistoryModel>() {
                @Override
                public void onResponse(Call<AmcHistoryModel> call, Response<AmcHistoryModel> response) {
                    // Dismissed first so that the dialog closes for every response, including HTTP
                    // error responses.
                    pd.dismiss();
                    // A non-2xx response or a null body leaves the list as it was and shows no
                    // message.
                    if (response.isSuccessful()) {
                        AmcHistoryModel model = response.body();
                        if (model != null) {
                            CustomAmcHistory customAmcHistory = new CustomAmcHistory(context, model.getAmcHistory());
                            recyclerView.setAdapter(customAmcHistory);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AmcHistoryModel> call, Throwable t) {
                    pd.dismiss();
                    // Each exception type maps to its own toast: ConnectException shows "Network
                    // Error", SocketTimeoutException shows "Connection Lost", UnknownHostException
                    // shows "Server Error", and anything else shows "failure".
                    if (t instanceof ConnectException) {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof SocketTimeoutException) {
                        Toast.makeText(context, "Connection Lost", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof UnknownHostException) {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Extension.showtoast(context, "No Internet Connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and goes back to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
