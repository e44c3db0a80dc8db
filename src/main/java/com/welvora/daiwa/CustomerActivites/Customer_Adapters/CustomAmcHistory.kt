/*
 * Binds a list of AmcHistory records into rows of activity_amc_history_adapter, one row per list
 * element. onCreateViewHolder inflates a bare holder. onBindViewHolder then looks up each TextView
 * by id and fills it from the record at that position: type, phone, email, split pay date and
 * time, amount and paid status. The list must be non-null before the RecyclerView asks for the
 * item count.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.welvora.daiwa.CustomerModels.AmcHistory
import com.welvora.daiwa.R

class CustomAmcHistory(ctx: Context, amchistorylist: List<AmcHistory>?) : RecyclerView.Adapter<CustomAmcHistory.MyHolder>() {

    var ctx: Context? = ctx
    var amchistorylist: List<AmcHistory>? = amchistorylist

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_amc_history_adapter, parent, false)
        return MyHolder(view)

    }


    override fun getItemCount(): Int {

        // Throws if the list is null; an empty list gives zero rows.
        return amchistorylist!!.size


    }

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.AmcType).setText(amchistorylist?.get(position)?.AMC_Type)

        holder.itemView.findViewById<TextView>(R.id.mobileNumber).setText(amchistorylist?.get(position)?.MobileNumber)
        holder.itemView.findViewById<TextView>(R.id.Email).setText(amchistorylist?.get(position)?.Email)

        // payDate holds the date in its first 10 characters and the time from index 11 on
         val DateString = amchistorylist?.get(position)?.PayDate?.substring(0,10)

        // TimeStr stays null when PayDate is null, so the time view is cleared.
        var TimeStr:String? = null
        if (amchistorylist?.get(position)?.PayDate != null){
            // Takes from index 11 to the end, skipping index 10, the character between date and
            // time; for a 19-character value this yields the 8 characters at 11 to 18. Throws if
            // PayDate has fewer than 11 characters.
            TimeStr = amchistorylist?.get(position)?.PayDate!!.substring(11,amchistorylist?.get(position)?.PayDate!!.length)
        }

        holder.itemView.findViewById<TextView>(R.id.AmcDate).setText(DateString)
        holder.itemView.findViewById<TextView>(R.id.AmcTime).setText(TimeStr)

        // The two flags are checked independently; if both are true, the two-year amount is
        // written last and is the one shown.
        if (amchistorylist?.get(position)!!.IsOneYear){
            holder.itemView.findViewById<TextView>(R.id.AmcAmount).setText(amchistorylist?.get(position)?.OneYearAmount.toString())
        }
        if (amchistorylist?.get(position)!!.IsTwoYear){
            holder.itemView.findViewById<TextView>(R.id.AmcAmount).setText(amchistorylist?.get(position)?.TwoYearAmount?.toString())
        }
        // The !! throws when IsPaid is null; only true shows "Paid".
        if (amchistorylist?.get(position)?.IsPaid!!){
            holder.itemView.findViewById<TextView>(R.id.tv_AmcIsPaid).setText("Paid")

        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_AmcIsPaid).setText("Unpaid")
        }

    }




    /**
     * Holds no view references, so every bind looks up its views with findViewById.
     */
    class MyHolder(view: View) : RecyclerView.ViewHolder(view)


}
