/*
 * Receives a tapped list item together with its position.
 */
package com.cloud.app.adapter

interface OnItemClickListener<T>{
    fun onClick(data: T,index:Int?)
}
