/*
 * RecyclerView adapter that shows every Km entry of every MyTravellingModel as one row, in model
 * order. getItemCount adds up the inner list sizes, and onBindViewHolder flattens the lists to
 * find entry i, then writes To, From, Date and Time labels as HTML. Both need the non-null list
 * passed to the constructor.
 */
package com.welvora.daiwa.EmployActivities.EmployeeAdapter

import android.content.Context
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.welvora.daiwa.EmployeeModels.MyTravellingModel
import com.welvora.daiwa.R

class CustomTravellingData(ctx: Context, travellingModelList: List<MyTravellingModel>?) :
    RecyclerView.Adapter<CustomTravellingData.MyHolder>() {

    var ctx: Context? = null

    var KmList: List<MyTravellingModel>? = null

    init {
        this.ctx=ctx
        this.KmList=travellingModelList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CustomTravellingData.MyHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        var plainView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.activity_expense_km__adapter, viewGroup, false)
        return MyHolder(plainView)
    }

    override fun getItemCount(): Int {
        // One row per travel entry of every model. Throws if the constructor received a null list.
        return KmList!!.sumOf { it.KmList.size }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(MyHolder: MyHolder, i: Int) {
        // The list is rebuilt on each bind. With models holding 2 and 3 entries, position 3 is the
        // second entry of the second model.
        val km = KmList!!.flatMap { it.KmList }[i]

        MyHolder.itemView.findViewById<TextView>(R.id.ExpenseTo).text =
            Html.fromHtml("<font color=\"black\"><b>To</b>: " + km.to + " km")
        MyHolder.itemView.findViewById<TextView>(R.id.ExpenseFrom).text =
            Html.fromHtml("<font color=\"black\"><b>From</b>: " + km.from + " km")
        MyHolder.itemView.findViewById<TextView>(R.id.date).text =
            Html.fromHtml("<font color=\"black\"><b>Date</b>: " + km.OnDate)
        var time: String? = null
        if (km.OnDate != null) {
            // Keeps the characters from index 11 onward and throws if OnDate is shorter than 11.
            time = km.OnDate.substring(11, km.OnDate.length)
        }
        MyHolder.itemView.findViewById<TextView>(R.id.time).text = Html.fromHtml("<font color=\"black\"><b>Time</b>: $time")
    }


    class MyHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

}
