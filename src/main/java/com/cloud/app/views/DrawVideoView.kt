package com.cloud.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container of a draw video ad.
 */
class DrawVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
