/*
 * Lets an employee browse products through a two-level category chain, then move on to a
 * purchase-order screen. onCreate sets up the spinners and the progress dialog and fetches main
 * categories. Choosing a main category clears the sub-category and product lists and fetches
 * sub-categories for its id. Choosing a sub-category fetches its products into the list view. All
 * three loads are Volley GET requests whose responses fill parallel string lists indexed by
 * spinner position, and the category lists keep a placeholder entry at index 0. The next button
 * opens Activity_PO.
 */
package com.welvora.daiwa.EmployActivities;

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
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.EmployActivities.EmployeeAdapter.CustomProductAdd;
import com.welvora.daiwa.EmployeeModels.CategoryModel;
import com.welvora.daiwa.EmployeeModels.MainCategoryModel;
import com.welvora.daiwa.EmployeeModels.ProductsModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_Products_Activity extends AppCompatActivity {

    /**
     * Rebuilt on every product load from the name, price and id lists only; the description, tax,
     * tax name and quantity lists never reach it.
     */
    CustomProductAdd adapter ;
    MaterialSpinner MainCategorySpinner,CategorySpinner;
    ListView ProductList;
    /**
     * Name and id lists run in parallel: index i of each belongs to the same category, and i is
     * the spinner position, so a selection becomes an id by a plain index lookup.
     */
    ArrayList<String> MainCategoryName,MainCategoryID,CategoryName,CategoryID;
    List<MainCategoryModel.MainCategory> mainCategoryListModel;
    List<CategoryModel.SubCategory> subCategoryListModel;
    List<ProductsModel.Product> productListModel;
    /**
     * Parallel per-product lists filled in response order by hitProductApi. They are cleared
     * before every new product load, so they only ever describe one sub-category.
     */
    ArrayList<String> ProductID,ProductName,ProductPrice,ProductDescription,ProduuctTax,ProductTaxName,ProductQty;
    /**
     * Current selections, appended as the mainId and subId query parameters of the sub-category
     * and product requests.
     */
    String MainCategoryId,SubCategoryID;
    /**
     * One non-cancelable dialog shared by all three loads; every response, parse failure and error
     * path dismisses it.
     */
    ProgressDialog pd;
    SharedPreference_main sharedPreference_main;
    SparseBooleanArray sparseBooleanArray;
    SparseBooleanArray checked;
    TextView next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__products_);



        MainCategorySpinner = findViewById(R.id.maincategory);
        CategorySpinner = findViewById(R.id.category);
        ProductList = findViewById(R.id.productlist);
        next = findViewById(R.id.nxt);



        // Only warns; the main category request below is still queued.
        if (!NetworkUtils.isConnected(Add_Products_Activity.this)) {
            Toast.makeText(Add_Products_Activity.this, "you are not connected to internet", Toast.LENGTH_SHORT).show();
        }


        MainCategoryName = new ArrayList<>();
        MainCategoryID = new ArrayList<>();
        CategoryID = new ArrayList<>();
        CategoryName = new ArrayList<>();
        mainCategoryListModel = new ArrayList<>();
        subCategoryListModel = new ArrayList<>();
        productListModel = new ArrayList<>();

        ProductID = new ArrayList<>();
        ProductName = new ArrayList<>();
        ProductPrice = new ArrayList<>();
        ProductDescription = new ArrayList<>();
        ProduuctTax = new ArrayList<>();
        ProductTaxName = new ArrayList<>();
        ProductQty = new ArrayList<>();




        // The sub-category spinner shows only this placeholder until a main category is chosen;
        // its id "0" is what choosing position 0 sends as subId.
        CategoryName.add(0,"Select");
        CategoryID.add(0,"0");

        sharedPreference_main = SharedPreference_main.getInstance(Add_Products_Activity.this);
        pd = Dialog_Progress.ctor(Add_Products_Activity.this, "Cargando/Loading");
        pd.setCancelable(false);
        // Transparent window background with dimming cleared, so only the dialog's own content
        // shows over the screen.
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Products");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        ArrayAdapter arrayAdapter = new ArrayAdapter(Add_Products_Activity.this,R.layout.listitem,R.id.text,CategoryName);
        CategorySpinner.setAdapter(arrayAdapter);

        // Queued before the listeners are set; Volley delivers the response on the main thread
        // after onCreate returns, by which time the listeners are registered.
        hitMAinCategoryApi();


        Listeners();





    }

    private void Listeners() {


        MainCategorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Position 0 is the "Select Category" placeholder, so picking it yields "-1" and
                // still issues the sub-category request with mainId=-1.
                MainCategoryId = MainCategoryID.get(position);


                // Resets dependent state so sub-categories and products from the previous main
                // category cannot be matched against new spinner positions.
                CategoryName.clear();
                CategoryID.clear();
                CategoryName.add(0,"Select");
                CategoryID.add(0,"0");
                ProductID.clear();
                ProductName.clear();
                ProductPrice.clear();
                ProductDescription.clear();
                ProduuctTax.clear();
                ProductTaxName.clear();
                ProductQty.clear();

                hitCategoryApi();
            }
        });

        CategorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                ProductID.clear();
                ProductName.clear();
                ProductPrice.clear();
                ProductDescription.clear();
                ProduuctTax.clear();
                ProductTaxName.clear();
                ProductQty.clear();
                // Example: with CategoryID ["0","12","15"], picking position 2 sets SubCategoryID
                // to "15" and requests products for subId=15.
                SubCategoryID = CategoryID.get(position);
                hitProductApi();


                // Shows the raw id of the chosen sub-category.
                Toast.makeText(Add_Products_Activity.this, ""+SubCategoryID, Toast.LENGTH_SHORT).show();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Carries no extras; nothing chosen on this screen is passed along by the intent.
                Intent in = new Intent(Add_Products_Activity.this,Activity_PO.class);
                startActivity(in);

            }
        });
    }

    private void hitMAinCategoryApi() {
        pd.show();
        RequestQueue queue = NetworkUtils.requestQueue(Add_Products_Activity.this);
        StringRequest postRequest = new StringRequest(Request.Method.GET,
                "http://api.shop.example/api/CommonApi/MainCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.e("", "" + response);

                        try {
                            // Dismissed before parsing so the dialog closes even when getJSONArray
                            // or getString throws.
                            pd.dismiss();
                            JSONObject temp = new JSONObject(response);
                            JSONArray tempa = temp.getJSONArray("MainCategories");

                            // The placeholder goes in at index 0 of both lists before the entries,
                            // which keeps names and ids aligned with spinner positions. Example:
                            // two categories give names ["Select Category", A, B] and ids ["-1",
                            // idA, idB].
                            MainCategoryID.add(0,"-1");
                            MainCategoryName.add(0,"Select Category");

                            for(int i = 0; i < tempa.length(); i++){

                                JSONObject tempo = tempa.getJSONObject(i);
                                MainCategoryModel.MainCategory mainCategory = new MainCategoryModel.MainCategory();
                                mainCategory.setCategoryName(tempo.getString("CategoryName"));
                                mainCategory.setId(tempo.getString("Id"));


                                MainCategoryID.add(tempo.getString("Id"));
                                MainCategoryName.add(tempo.getString("CategoryName"));
                                mainCategoryListModel.add(mainCategory);

                                // Re-created on each pass over the same name list, so after the
                                // loop the spinner shows every entry; an empty array leaves the
                                // spinner with no adapter.
                                ArrayAdapter arrayAdapter = new ArrayAdapter(Add_Products_Activity.this,R.layout.listitem,R.id.text,MainCategoryName);
                                MainCategorySpinner.setAdapter(arrayAdapter);
                                arrayAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            // A missing key or a malformed body lands here: the dialog closes and
                            // the parser's message is toasted.
                            pd.dismiss();
                            Toast.makeText(Add_Products_Activity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the user sees no message and the spinner stays
                        // as it was.
                        pd.dismiss();
                        // error
                        Log.e("", "" + error);
                    }

                });

        //now append this request to queue
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy set just above gives each attempt a 30000 ms timeout, with Volley's
        // default retry count and backoff multiplier.
        queue.add(postRequest);



    }
    private void hitCategoryApi() {
        pd.show();

        // Rebuilt from the placeholder here as well, so response entries always start at index 1
        // and line up with spinner positions.
        CategoryName.clear();
        CategoryID.clear();
        CategoryName.add(0,"Select");
        CategoryID.add(0,"0");
        RequestQueue queue = NetworkUtils.requestQueue(Add_Products_Activity.this);
        StringRequest postRequest = new StringRequest(Request.Method.GET,
                "http://api.shop.example/api/CommonApi/SubCategory"+"?mainId="+MainCategoryId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.e("", "" + response);

                        try
                        {
                            pd.dismiss();
                            JSONObject temp = new JSONObject(response);
                            JSONArray tempa = temp.getJSONArray("SubCategories");

                            // An empty array leaves only "Select" in the list and shows a toast;
                            // the spinner keeps its current adapter.
                            if(tempa.length() >0)
                            {
                                for(int i = 0; i < tempa.length(); i++){

                                    CategoryModel.SubCategory subCategory = new CategoryModel.SubCategory();
                                    JSONObject tempo = tempa.getJSONObject(i);

                                    // The spinner selection reads CategoryID, which takes each
                                    // entry's Id field; the Cat_Id kept in the model is not used
                                    // for lookups here.
                                    subCategory.setSubCatId(tempo.getString("Cat_Id"));
                                    subCategory.setSubCategoryName(tempo.getString("SubCategoryName"));


                                    CategoryID.add(tempo.getString("Id"));
                                    CategoryName.add(tempo.getString("SubCategoryName"));
                                    subCategoryListModel.add(subCategory);

                                    ArrayAdapter arrayAdapter = new ArrayAdapter(Add_Products_Activity.this,R.layout.listitem,R.id.text,CategoryName);
                                    CategorySpinner.setAdapter(arrayAdapter);
                                    arrayAdapter.notifyDataSetChanged();

                                }
                            }
                            else
                            {
                                Extension.showToastMessage(Add_Products_Activity.this,"There is no data");
                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            Toast.makeText(Add_Products_Activity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        // error
                        Log.e("", "" + error);
                    }
                });

        //now append this request to queue
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }
    private void hitProductApi() {
        // Cleared here too, so a request that fails or is never sent leaves the product lists
        // empty rather than holding the previous sub-category's items.
        ProductID.clear();
        ProductName.clear();
        ProductPrice.clear();
        ProductDescription.clear();
        ProduuctTax.clear();
        ProductTaxName.clear();
        ProductQty.clear();

        // The only load that checks connectivity before sending; when offline it shows a toast and
        // queues nothing.
        if(NetworkUtils.isConnected(Add_Products_Activity.this))
        {
            pd.show();
            RequestQueue queue = NetworkUtils.requestQueue(Add_Products_Activity.this);

            StringRequest postRequest = new StringRequest(Request.Method.GET,
                    "http://api.shop.example/api/PO_Api/productList"+"?subId="+SubCategoryID,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.e("", "" + response);

                            try
                            {
                                pd.dismiss();
                                JSONObject temp = new JSONObject(response);
                                JSONArray tempa = temp.getJSONArray("Products");

                                if(tempa.length() >0)
                                {
                                    for(int i = 0; i < tempa.length(); i++){

                                        JSONObject tempo = tempa.getJSONObject(i);
                                        ProductsModel.Product product = new ProductsModel.Product();
                                        // getString throws when any of these eight keys is
                                        // missing; the catch below then abandons the rest of the
                                        // array, and products already added stay in the lists.
                                        product.setProductId(tempo.getString("Id"));
                                        product.setProductName(tempo.getString("ProductName"));
                                        product.setPrice(tempo.getString("Price"));
                                        product.setProductDescription(tempo.getString("ProductDescription"));
                                        product.setTax(tempo.getString("Tax"));
                                        product.setTaxName(tempo.getString("TaxName"));
                                        product.setQty(tempo.getString("Qty"));
                                        product.setModelNo(tempo.getString("ModelNo"));

                                        ProductID.add(tempo.getString("Id"));
                                        ProductName.add(tempo.getString("ProductName"));
                                        ProductPrice.add(tempo.getString("Price"));
                                        ProductDescription.add(tempo.getString("ProductDescription"));
                                        ProduuctTax.add(tempo.getString("Tax"));
                                        ProductTaxName.add(tempo.getString("TaxName"));
                                        ProductQty.add(tempo.getString("Qty"));

                                        productListModel.add(product);

                                        // Re-created on each pass, so once the loop ends the list
                                        // view shows all parsed products.
                                        adapter = new CustomProductAdd(Add_Products_Activity.this, ProductName,ProductPrice,ProductID);
                                        ProductList.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                                else
                                {
                                    // The product lists stay empty and the list view keeps
                                    // whatever adapter it had.
                                    Extension.showToastMessage(Add_Products_Activity.this,"There is no product");
                                }

                            } catch (JSONException e) {
                                pd.dismiss();
                                Toast.makeText(Add_Products_Activity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            pd.dismiss();
                            // Logged only; network failures show no toast here.
                            Log.e("", "" + error);
                        }
                    });

            //now append this request to queue
            postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(postRequest);
        }
        else
        {
            Toast.makeText(this, "you are not connected to internet", Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; super still runs for every item.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
