/*
 * Dialog button listener that opens its stored URL with an ACTION_VIEW intent, whichever button
 * was pressed, so the system picks the app that handles it.
 */
package com.valnevex.zaka.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    final String url;
    final IHLLoginActivity activity;

    OpenUrlDialogListener(IHLLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
