/*
 * Loads the logged-in employee's travel history through a Retrofit service and shows it in a
 * RecyclerView with CustomTravellingData. onCreate calls init before getData, because getData
 * needs the progress dialog and the preference helper that init creates. getData shows the dialog
 * only when a connection is reported and enqueues the call with the stored id as an integer. Every
 * callback outcome dismisses the dialog and then either sets the adapter or shows a toast.
 */
package com.welvora.daiwa.EmployActivities;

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
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CommonModule.util.util.retrofitClient.ServiceConnection;
import com.welvora.daiwa.EmployActivities.EmployeeAdapter.CustomTravellingData;
import com.welvora.daiwa.EmployeeModels.MyTravellingModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravellingHistory extends AppCompatActivity {

    private Context context;
    RecyclerView recyclerView;
    /**
     * Holds the parsed replies. Each successful load appends one model, so after the single load
     * in onCreate it holds one element.
     */
    List<MyTravellingModel>travellingModelList;
    private ProgressDialog pd;
    SharedPreference_main sharedPreference_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelling_history);
        // The list is created before getData runs, so the callback always has a list to append to.
        travellingModelList = new ArrayList<>();
        init();
        getData();
    }


    private void init(){
        // context is assigned first because the preference helper and the dialog below are built
        // from it.
        context = this;
        sharedPreference_main = SharedPreference_main.getInstance(context);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.public_toolbar);
        mToolbar.setTitle(" My Travelling ");
        mToolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_travelling);
        // The dialog is built once here and reused. It cannot be cancelled, so the screen waits
        // until the callback dismisses it.
        pd = Dialog_Progress.ctor(context,"Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void getData(){

        if(NetworkUtils.isConnected(this)){
            pd.show();
            // Integer.parseInt throws NumberFormatException if the stored id is not a plain
            // decimal integer, and this happens before the call is enqueued.
            ServiceConnection.getInstance().createService().getTravellingData(Integer.parseInt(sharedPreference_main.getId())).enqueue(new Callback<MyTravellingModel>() {
                @Override
                public void onResponse(Call<MyTravellingModel> call, Response<MyTravellingModel> response) {
                    Log.e("",String.valueOf(response.body()));

                    // isSuccessful means an HTTP status in the 2xx range; any other status shows
                    // "Server Error".
                    if (response.isSuccessful()){
                        // A reply whose KmList is null is treated as having no data, and no
                        // adapter is set.
                        if (response.body().getKmList() !=null){
                            travellingModelList.add(response.body());
                           // The adapter is built with the application context rather than the
                           // activity, and it receives the list holding the new model.
                           CustomTravellingData customizedAdapter=new CustomTravellingData(getApplicationContext(),travellingModelList);
                            recyclerView.setAdapter(customizedAdapter);
                            pd.dismiss();
                        }else {
                            pd.dismiss();
                            Toast.makeText(TravellingHistory.this,"There is no data",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        pd.dismiss();
                        Toast.makeText(context,"Server Error",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MyTravellingModel> call, Throwable t) {
                    pd.dismiss();
                    // Failures are mapped by exception type: a refused connection shows "Network
                    // Error" and a timeout shows "Connection Lost". An unknown host or an
                    // InternalError shows "Server Error", and anything else shows "failure".
                    if (t instanceof ConnectException){
                        Toast.makeText(context,"Network Error",Toast.LENGTH_SHORT).show();
                    }else if (t instanceof SocketTimeoutException){
                        Toast.makeText(context,"Connection Lost",Toast.LENGTH_SHORT).show();
                    }else if (t instanceof UnknownHostException){
                        Toast.makeText(context,"Server Error",Toast.LENGTH_SHORT).show();
                    }else if (t instanceof InternalError){
                        Toast.makeText(context,"Server Error",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,"failure",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else
            Extension.showtoast(this,"No Internet Connection");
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
