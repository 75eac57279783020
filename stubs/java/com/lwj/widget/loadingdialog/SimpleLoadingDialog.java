// Stand-in for the loading-dialog library (not served by any registry here): a dialog showing one line of text.
package com.lwj.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class SimpleLoadingDialog extends Dialog {
    private final TextView message;

    public SimpleLoadingDialog(Context context) {
        super(context);
        message = new TextView(context);
        setContentView(message);
    }

    public void showFirst(String text) {
        message.setText(text);
        show();
    }
}
