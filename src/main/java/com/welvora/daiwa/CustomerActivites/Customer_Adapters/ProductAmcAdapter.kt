/*
 * Shows AmcType entries as product rows with model, name and a Glide-loaded image, and opens
 * AmcProductViewActivity for a tapped row. The stored ctx is used for Glide and for starting the
 * activity, so it must be non-null. The list must also be non-null, or getItemCount throws.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.welvora.daiwa.CustomerActivites.AmcProductViewActivity
import com.welvora.daiwa.CustomerModels.AmcType
import com.welvora.daiwa.R

import java.io.Serializable

class ProductAmcAdapter(ctx: Context, amclist: List<AmcType>?) : RecyclerView.Adapter<ProductAmcAdapter.MyHolder>() {

    var ctx: Context? = ctx
    var amclist: List<AmcType>? = amclist


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_product_amc_adapter, parent, false)
        return MyHolder(view)

    }


    override fun getItemCount(): Int {

        // Throws if the list is null; an empty list gives zero rows.
        return amclist!!.size

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        // Html.fromHtml renders the bold black label before the value; a null ModelNo appears as
        // the text "null".
        holder.itemView.findViewById<TextView>(R.id.txt_model).setText(Html.fromHtml("<font COLOR='BLACK'><b> Model :  </b></font>" + amclist?.get(position)?.ModelNo.toString()))
        holder.itemView.findViewById<TextView>(R.id.txt_productName).setText(Html.fromHtml("<font COLOR='BLACK'><b>Product :  </b></font>" + amclist?.get(position)?.ProductName))
        // The image URL is the fixed base path followed by Prod_Img.
        Glide.with(ctx!!).load("http://app.example/product/" + amclist?.get(position)?.Prod_Img).into(holder.itemView.findViewById<ImageView>(R.id.Amcimage))

        // A new listener is set on every bind and replaces the old one, so the captured position
        // is the row now shown.
        holder.itemView.findViewById<LinearLayout>(R.id.clickLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(ctx, AmcProductViewActivity::class.java)
                // The Id is put under the key "id" as a Serializable extra.
                intent.putExtra("id", amclist?.get(position)?.Id as Serializable?)
                // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when it is not an
                // Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx!!.startActivity(intent)


            }
        })



    }




    /**
     * Holds no view references; every bind looks up its views by id.
     */
    class MyHolder(view: View) : RecyclerView.ViewHolder(view)


}
