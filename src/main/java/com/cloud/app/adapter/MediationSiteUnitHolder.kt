/*
 * Holds the name label and the action button of one mediation site unit row, looked up once when
 * the holder is created.
 */
package com.cloud.app.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cloud.app.R

class MediationSiteUnitHolder(itemView: View) :RecyclerView.ViewHolder(itemView){

    val taskNameText: TextView= itemView.findViewById(R.id.tx_name)
    val taskButton: Button = itemView.findViewById(R.id.task_button)

}
