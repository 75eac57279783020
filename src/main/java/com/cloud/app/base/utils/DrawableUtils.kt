/*
 * Loads images by URL through Glide and combines them into a pressed/selected selector, and builds
 * a color list from color strings. getDrawableWithUrl only starts a request and returns its
 * future. createSelectorWithUrl waits on two such futures one after the other, so it blocks the
 * calling thread until both images arrive.
 */
package com.cloud.app.base.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException

object DrawableUtils {

    @JvmStatic
    fun getDrawableWithUrl(context: Context, url: String): FutureTarget<Drawable> {
        // submit() returns at once without waiting; DATA keeps the fetched source data in Glide's
        // disk cache, so a repeated URL need not be fetched again.
        return Glide.with(context).asDrawable().load(url).apply(
            RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
        ).submit()
    }

    @JvmStatic
    @Throws(
        InterruptedException::class,
        ExecutionException::class
    )
    fun createSelectorWithUrl(context: Context, normalUrl: String, pressUrl: String): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // get() blocks until the load ends and throws ExecutionException if it failed; the pressed
        // image is only requested after this one finishes.
        val normalDrawable = getDrawableWithUrl(context, normalUrl).get()
        val pressDrawable = getDrawableWithUrl(context, pressUrl).get()
        // StateListDrawable uses the first entry that matches, so the empty catch-all set, which
        // matches any state, has to be added last.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        return stateListDrawable
    }

    fun createColorStateList(normalColor: String, pressColor: String): ColorStateList {
        // Colors pair with states by index: a selected and enabled view gets pressColor, an
        // enabled one gets normalColor; parseColor throws IllegalArgumentException on a string it
        // cannot read.
        val colors = intArrayOf(Color.parseColor(pressColor), Color.parseColor(normalColor))
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled)
        states[1] = intArrayOf(android.R.attr.state_enabled)
        return ColorStateList(states, colors)
    }


}
