// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): the plain views its ads show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdViews {
    private AdViews() {
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A line naming the ad with a close control (content description "close") at its end. A tap
     * elsewhere on the line goes to onClick, when there is one.
     */
    static View withClose(Context context, String text, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        if (onClick != null) {
            layout.setOnClickListener(onClick);
        }
        layout.addView(label(context, text), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = label(context, "\u00D7");
        close.setContentDescription("close");
        close.setOnClickListener(onClose);
        layout.addView(close);
        return layout;
    }

    static void onFirstAttach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
