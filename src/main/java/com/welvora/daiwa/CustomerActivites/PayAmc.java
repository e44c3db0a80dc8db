/*
 * Loads the AMC type list from a Retrofit service and shows it in a RecyclerView through
 * ProductAmcAdapter. onCreate builds the toolbar, finds the views, creates the empty lists and a
 * non-cancelable progress dialog, then registers the listeners, and only after that starts the
 * fetch. getAmcType shows the dialog while the call is in flight and dismisses it in both
 * callbacks before doing anything else. The spinner listener turns the selected position into
 * TypeID by indexing AmcTypeId, so that list has to stay in step with the spinner's items.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CommonModule.util.util.retrofitClient.ServiceConnection;
import com.welvora.daiwa.CustomerActivites.Customer_Adapters.ProductAmcAdapter;
import com.welvora.daiwa.CustomerModels.ProductAmcModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayAmc extends AppCompatActivity {

    Spinner AmcType;
    Button Pay_AMcBTN;
    SharedPreference_main sharedPreference_main;
    String id;
    private Context context;
    ProgressDialog pd;
    RecyclerView recyclerView;
    /**
     * These are parallel lists: position i in each belongs to the same AMC type, and AmcTypeId is
     * read by spinner position.
     */
    ArrayList<String> AmcTypeListData ;
    ArrayList<String> AmcTypeId;
    ArrayList<String> AmcTypeAmount;
    private ArrayList<String> AmcYear;
    /**
     * Holds the id of the currently selected type as text; it stays null until the spinner reports
     * a selection.
     */
    String TypeID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_amc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.public_toolbar);
        toolbar.setTitle("Pay AMC");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow is tinted black with SRC_ATOP so it matches the black title text set
        // above.
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        AmcType =findViewById(R.id.TypeAmc);
        Pay_AMcBTN =findViewById(R.id.PayAmc);
        recyclerView = findViewById(R.id.recyclerview);
        // The lists are created before Listner runs, so the spinner callback never reads a null
        // list.
        AmcTypeListData = new ArrayList<>();
        AmcTypeAmount = new ArrayList<>();
        AmcTypeId = new ArrayList<>();
        AmcYear = new ArrayList<>();

        sharedPreference_main = SharedPreference_main.getInstance(this);
        id = sharedPreference_main.getId();
        context = PayAmc.this;
        // The dialog is non-cancelable, so the user cannot close it while the request runs; it has
        // a transparent background and no dimming behind it.
        pd = Dialog_Progress.ctor(PayAmc.this,"Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Listner();

        getAmcType();

    }

    private void getAmcType() {
       // When offline, only a toast is shown: there is no dialog and no request, so nothing is
       // left to dismiss.
       if (NetworkUtils.isConnected(PayAmc.this)){
           pd.show();
           // enqueue returns at once; Retrofit later delivers onResponse or onFailure on the main
           // thread, where touching views is allowed.
           Call<ProductAmcModel> call = ServiceConnection.getInstance().createService().getAmc();
           call.enqueue(new Callback<ProductAmcModel>() {
               @Override
               public void onResponse(Call<ProductAmcModel> call, Response<ProductAmcModel> response) {
                   // The dialog is dismissed first so it closes for every HTTP outcome, including
                   // error status codes.
                   pd.dismiss();
                   if (response.isSuccessful()){
                       ProductAmcModel model = response.body();
                       // A non-2xx status or an empty body leaves the list blank without any
                       // message.
                       if (model!=null){
                        // A new adapter is built from the response list on each successful call,
                        // replacing whatever the RecyclerView showed.
                        ProductAmcAdapter productAmcAdapter = new ProductAmcAdapter(PayAmc.this,model.getAmcTypeList());
                       recyclerView.setAdapter(productAmcAdapter);
                       }
                   }
               }

               @Override
               public void onFailure(Call<ProductAmcModel> call, Throwable t) {
               pd.dismiss();
                   // Maps the failure type to a short message; for example, an unresolvable host
                   // gives "Server Error" and anything unmatched gives "failure".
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
       }else {
           Extension.showtoast(PayAmc.this,"No Internet Connection");

       }

    }



    private void Listner() {
        AmcType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes AmcTypeId directly, so i must be below that list's size when
                // an item is selected.
                TypeID = String.valueOf(AmcTypeId.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Pay_AMcBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; every item
        // is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
