/*
 * Shows mediation site units as rows with a name and a button, and reports button taps to an
 * optional listener. Every bound button shares this adapter as its click handler and carries its
 * position in its tag, so onClick reads the tag to find the item. setDataSource replaces the whole
 * list and redraws every row.
 */
package com.cloud.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cloud.app.R
import com.cloud.app.bean.MediationSiteUnitResponse

class MediationSiteUnitAdapter : RecyclerView.Adapter<MediationSiteUnitHolder>() ,View.OnClickListener{

    private var dataSource:MutableList<MediationSiteUnitResponse> = mutableListOf();

    private var onItemClickListener:OnItemClickListener<MediationSiteUnitResponse>? = null;


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediationSiteUnitHolder {

        val inflate =  LayoutInflater.from(parent.context).inflate(R.layout.layout_mediation_site_unit_item, parent, false)

        return  MediationSiteUnitHolder(inflate)
    }

    override fun getItemCount() = dataSource.size

    override fun onBindViewHolder(holder: MediationSiteUnitHolder, position: Int) {
        dataSource[position].apply {
            holder.taskNameText.text = name
            holder.taskButton.setOnClickListener(this@MediationSiteUnitAdapter)
            // The tag is set on each bind, so a recycled view reports the position it now shows.
            holder.taskButton.tag = position
        }
    }

    override fun onClick(v: View?) {
        // Taps are ignored until setOnItemClickListener has been called.
        if (onItemClickListener == null) return
        v?.run {
            (v.tag as Int).run {
                onItemClickListener?.onClick( dataSource[this],this)
            }
        }
    }

    fun setDataSource(data:List<MediationSiteUnitResponse>){
        dataSource.clear()
        dataSource.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<MediationSiteUnitResponse>){
        this.onItemClickListener = onItemClickListener
    }


}
