/*
 * Fragment that browses products through two linked spinners: main categories load on creation,
 * subcategories load when a main category is chosen, and products fill a RecyclerView when a
 * subcategory is chosen. Selecting in the first spinner sets MainCategoryId and calls
 * hitCategoryApi, which clears and reloads the second spinner. Its selection sets SubCategoryID
 * and calls hitProductApi. Each request shows the shared progress dialog and dismisses it on
 * success, parse failure and network error. Spinner positions index into the model lists, so each
 * model list must be filled in the same order as the name list shown in its spinner.
 */
package com.welvora.daiwa.EmployActivities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.Adapter.ProductsAdapter;
import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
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

public class MainCategory extends Fragment {

    /**
     * Parallel string lists: each received item adds one entry to each list, so the same index
     * refers to the same item in every list.
     */
    ArrayList<String> MainCategoryName, MainCategoryID, CategoryName, CategoryID, ProductName, ProductID, ProductPrice,
            ProductDescription, ProduuctTax, ProductTaxName, ProductQty, ProductModel;
    /**
     * Set by the second spinner's selection and appended to the product request.
     */
    String SubCategoryID;
    Spinner MainCategorySpinner, CategorySpinner;
    /**
     * Set by the first spinner's selection and appended to the subcategory request.
     */
    String MainCategoryId;
    /**
     * Indexed by spinner position to find the id of the chosen entry.
     */
    List<MainCategoryModel.MainCategory> mainCategoryListModel;
    List<CategoryModel.SubCategory> subCategoryListModel;
    List<ProductsModel.Product> productListModel;
    ProductsAdapter adapter;
    SharedPreference_main sharedPreference_main;
    RecyclerView ProductList;
    ProgressDialog pd;
    SparseBooleanArray checked, sparseBooleanArray;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every list is created fresh below, so each new view starts with empty data.
        View view = inflater.inflate(R.layout.activity_main_category, container, false);

        MainCategorySpinner = view.findViewById(R.id.maincategory);
        CategorySpinner = view.findViewById(R.id.category);
        ProductList = view.findViewById(R.id.productlist);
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
        sharedPreference_main = SharedPreference_main.getInstance(getActivity());


        Toolbar toolbar = (Toolbar) view.findViewById(R.id.public_toolbar);
        toolbar.setTitle("Products");
        toolbar.setTitleTextColor(Color.BLACK);

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity act = (AppCompatActivity) getActivity();
        act.setSupportActionBar(toolbar);
        act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        act.getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        act.getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Non-cancellable progress dialog with a transparent, undimmed window, shared by all three
        // requests.
        pd = Dialog_Progress.ctor(getActivity(), "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        // The request is asynchronous, so the listeners are attached before its response arrives.
        // When the response sets the adapter, the spinner reports its initial selection, which
        // starts the subcategory load without any user action.
        hitMAinCategoryApi();
        Listeners();
        return view;
    }

    private void Listeners() {
        MainCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos matches mainCategoryListModel because that list and MainCategoryName are
                // appended together in the same loop.
                MainCategoryId = mainCategoryListModel.get(pos).getId();
                Toast.makeText(getActivity(), "" + MainCategoryId, Toast.LENGTH_SHORT).show();
                hitCategoryApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        CategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the three lists passed to ProductsAdapter are cleared here, so the list
                // shows only the new subcategory's products once they load.
                SubCategoryID = subCategoryListModel.get(i).getSubCatId();
                ProductID.clear();
                ProductName.clear();
                ProductPrice.clear();
                Toast.makeText(getActivity(), "" + SubCategoryID, Toast.LENGTH_SHORT).show();
                hitProductApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads main categories and appends each one to the name, id and model lists. These are never
     * cleared here, which relies on the method running once per created view.
     */
    private void hitMAinCategoryApi() {
        pd.show();
        RequestQueue requestQueue = NetworkUtils.requestQueue(getActivity());
        StringRequest request = new StringRequest(Request.Method.GET, "http://app.vendor.example/api/CommonApi/MainCategory", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "" + response);
                try {
                    pd.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("MainCategories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MainCategoryModel.MainCategory mainCategorymodel = new MainCategoryModel.MainCategory();
                        mainCategorymodel.setCategoryName(jsonObject1.getString("CategoryName"));
                        mainCategorymodel.setId(jsonObject1.getString("Id"));
                        MainCategoryID.add(jsonObject1.getString("Id"));
                        MainCategoryName.add(jsonObject1.getString("CategoryName"));
                        mainCategoryListModel.add(mainCategorymodel);
                        // The adapter is rebuilt on every pass, but each one wraps the same
                        // MainCategoryName list, so the last one holds all the names.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, MainCategoryName);
                        MainCategorySpinner.setAdapter(arrayAdapter);
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, so the spinner stays empty and no selection chain
                // starts.
                pd.dismiss();
                Log.e("", "" + volleyError);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Clears the old subcategories and sets an empty adapter before the request. This stops a
     * selection during the wait from indexing stale entries.
     */
    private void hitCategoryApi() {
        pd.show();
        CategoryID.clear();
        CategoryName.clear();
        subCategoryListModel.clear();
        CategorySpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, CategoryName));
        RequestQueue requestQueue = NetworkUtils.requestQueue(getActivity());
        // The chosen main category id is sent as the mainId query value.
        StringRequest request = new StringRequest(Request.Method.GET, "http://app.vendor.example/api/CommonApi/SubCategory?mainId=" + MainCategoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "" + response);
                try {
                    pd.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("SubCategories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryModel.SubCategory subCategory = new CategoryModel.SubCategory();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // The model keeps "Id", which the product request uses, while CategoryID
                        // collects "Cat_Id".
                        subCategory.setSubCatId(jsonObject1.getString("Id"));
                        subCategory.setSubCategoryName(jsonObject1.getString("SubCategoryName"));
                        CategoryID.add(jsonObject1.getString("Cat_Id"));
                        CategoryName.add(jsonObject1.getString("SubCategoryName"));
                        subCategoryListModel.add(subCategory);
                        // Rebuilt on each pass over the same CategoryName list, so setting it
                        // makes the spinner report a selection that loads products for the first
                        // entry.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, CategoryName);
                        CategorySpinner.setAdapter(arrayAdapter);
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                Log.e("", "" + volleyError);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Loads the products for SubCategoryID, filling the model list and the parallel lists, then
     * shows names, ids and prices through ProductsAdapter.
     */
    private void hitProductApi() {
        pd.show();
        RequestQueue requestQueue = NetworkUtils.requestQueue(getActivity());
        StringRequest request = new StringRequest(Request.Method.GET, "http://app.vendor.example/api/PO_Api/productList?subId=" + SubCategoryID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "" + response);
                try {
                    pd.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Products");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ProductsModel.Product product = new ProductsModel.Product();
                        product.setProductId(jsonObject1.getString("Id"));
                        product.setProductName(jsonObject1.getString("ProductName"));
                        product.setPrice(jsonObject1.getString("Price"));
                        product.setProductDescription(jsonObject1.getString("ProductDescription"));
                        product.setTax(jsonObject1.getString("Tax"));
                        product.setTaxName(jsonObject1.getString("TaxName"));
                        product.setQty(jsonObject1.getString("Qty"));
                        product.setModelNo(jsonObject1.getString("ModelNo"));
                        ProductID.add(jsonObject1.getString("Id"));
                        ProductName.add(jsonObject1.getString("ProductName"));
                        ProductPrice.add(jsonObject1.getString("Price"));
                        ProductDescription.add(jsonObject1.getString("ProductDescription"));
                        ProduuctTax.add(jsonObject1.getString("Tax"));
                        ProductTaxName.add(jsonObject1.getString("TaxName"));
                        ProductQty.add(jsonObject1.getString("Qty"));
                        productListModel.add(product);
                        // The adapter is recreated on each pass over the same three lists, so the
                        // final one shows every product received.
                        adapter = new ProductsAdapter(getActivity(), ProductName, ProductID, ProductPrice);
                        ProductList.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                Log.e("", "" + volleyError);
            }
        });

        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the hosting activity, not just this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
