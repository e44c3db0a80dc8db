/*
 * Binds product names and dealing prices into list rows, each with a quantity field, an add
 * control and a remove icon, and posts cart changes to the server for the logged-in employee. The
 * three constructor lists are read in parallel by row position, and getCount follows the names
 * list. Pressing add sends product id, typed quantity and employee id. It swaps add for remove at
 * once and swaps back if there is no connection, the request errors, or the server answers with a
 * status other than "1". Pressing remove clears the quantity, restores add and posts product and
 * employee id.
 */
package com.welvora.daiwa.EmployActivities.EmployeeAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvora.daiwa.CommonModule.util.util.Extension;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.EmployeeModels.ProductsModel;
import com.welvora.daiwa.NetworkUtils;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomProductAdd extends BaseAdapter {
    List<ProductsModel.Product> productsModels;
    SharedPreference_main sharedPreference_main;
    String qnty, id;
    int cart_count;
    double amt, TotalAmount;
    ArrayList itemsPrice;
    private Context ctx;
    private int Tag = 200;
    Boolean isChecked = true;
    String temp = "";
    String tempCounter = "";
    boolean clicked = false;
    boolean clicked_ADD_VISIBLE_relative = false;
   ArrayList<String>ProductPrice;
    ArrayList<String> ProductID;
    ArrayList<String> ProductName;
    /**
     * Stores references to the caller's lists, not copies, so later changes to them appear when
     * rows are next built; names, prices and ids must line up index by index.
     */
    public CustomProductAdd(Context ctx, ArrayList<String> ProName, ArrayList<String> ProPrice, ArrayList<String> ProID) {
        this.ctx = ctx;

        this.ProductPrice=ProPrice;
        this.ProductID = ProID;
        this.ProductName = ProName;
    }

    @Override
    public int getCount() {
        // The row count comes from the names list alone, so a shorter prices or ids list makes
        // getView or getParams throw IndexOutOfBoundsException for the later rows.
        return ProductName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than any product data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated row are made on every call and convertView is
        // ignored. Typed quantities and the add/remove state therefore live only in the returned
        // view and reset whenever the row is rebuilt.
        final Holder holder = new Holder();

        sharedPreference_main = SharedPreference_main.getInstance(ctx);

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_custom_product_add, parent, false);
        holder.ProName = (TextView) v.findViewById(R.id.ProductName);
        holder.ProPrice = (TextView) v.findViewById(R.id.price);
        holder.Quantity = (EditText) v.findViewById(R.id.qty);
        holder.remove = (ImageView) v.findViewById(R.id.remove);
        holder.Add = (TextView) v.findViewById(R.id.add);

        holder.ProName.setText(ProductName.get(position));
        // For example, a price string of "250" is shown as "Dealing Price : 250".
        holder.ProPrice.setText("Dealing Price : "+ProductPrice.get(position));


        holder.Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The employee id is read at click time into the shared field id, which getParams
                // reads later when Volley builds the request body.
                id = sharedPreference_main.getId();
                // Only an empty string is refused; whitespace or non-numeric text passes this
                // check and is sent as typed.
                if (holder.Quantity.getText().toString().equals("")) {

                    Extension.showtoast(ctx, "please add quantity");
                } else {
                    // The buttons swap before the server replies, so the row looks added while the
                    // call is in flight; the failure branches below undo the swap.
                    holder.remove.setVisibility(View.VISIBLE);
                    holder.Add.setVisibility(View.GONE);


                    // getParams reads the EditText again when the body is built, so an edit made
                    // in between changes what is sent.
                    qnty = holder.Quantity.getText().toString();
                    if(NetworkUtils.isConnected(ctx)){
                        RequestQueue requestQueue = NetworkUtils.requestQueue(ctx);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.salesportal.example//api/Cart/addcart", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.remove.setVisibility(View.VISIBLE);
                                try {
                                    Log.e("", "" + response);
                                    JSONObject object = new JSONObject(response);

                                    // Status "1" counts as success. Any other value shows the
                                    // server message and restores the add button. A JSONException
                                    // only shows a toast and leaves remove visible.
                                    if (object.getString("Status").equals("1")) {

                                        Toast.makeText(ctx, "" + object.getString("Message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ctx, "" + object.getString("Message"), Toast.LENGTH_SHORT).show();
                                        holder.remove.setVisibility(View.GONE);
                                        holder.Add.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {

                                    Toast.makeText(ctx, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }


                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("", "" + error);
                                // Every Volley error, whatever its cause, shows the same
                                // no-connection toast and puts the add button back.
                                Extension.showtoast(ctx, "No internet connection");
                                holder.remove.setVisibility(View.GONE);
                                holder.Add.setVisibility(View.VISIBLE);
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {


                                Map<String, String> params = new HashMap<>();


                                // position is captured from getView, so the product id always
                                // belongs to the row that was clicked.
                                params.put("Prod_Id", ProductID.get(position));
                                params.put("Qty", holder.Quantity.getText().toString());
                                params.put("Emp_Id", id);

                                return params;
                            }

                        };
                        requestQueue.add(stringRequest);
                    } else {
                        Extension.showtoast(ctx, "No internet connection");
                        holder.remove.setVisibility(View.GONE);
                        holder.Add.setVisibility(View.VISIBLE);
                    }

                }


            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is reset locally before the server replies. It is not restored if
                // removal fails, because the error listener only logs.
                holder.Quantity.setText("");
                holder.remove.setVisibility(View.GONE);
                holder.Add.setVisibility(View.VISIBLE);
                // With no connection, nothing is sent and no message is shown, but the row has
                // already been reset.
                if (NetworkUtils.isConnected(ctx)) {
                    RequestQueue requestQueue = NetworkUtils.requestQueue(ctx);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.salesportal.example//api/Cart/RemoveByProductId", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("", "" + response);

                                JSONObject object = new JSONObject(response);
                                // Only a status of "1" shows a message; other status values
                                // produce no feedback.
                                if (object.getString("Status").equals("1")) {

                                    Toast.makeText(ctx, "" + object.getString("Message"), Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {

                                Toast.makeText(ctx, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }


                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("", "" + error);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {


                            Map<String, String> params = new HashMap<>();

                            params.put("Prod_Id", ProductID.get(position));
                            // Unlike the add request, the employee id is read from preferences
                            // here, while the body is being built.
                            params.put("Emp_Id", sharedPreference_main.getId());

                            return params;
                        }

                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        return v;
    }

    /**
     * Plain container for one row's views. It is used only as a local reference captured by the
     * click listeners and is never attached to the row with setTag.
     */
    public class Holder {
        TextView ProPrice, ProName, Add;
        EditText Quantity;
        ImageView remove;
    }
}
