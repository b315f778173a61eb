/*
 * Sends the text typed into the share input. A non-blank message is trimmed and handed to a new
 * ShareAsyncTask, while an empty or whitespace-only one shows a short toast.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnevex.zaka.R;

class SendShareClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    final EditText input;

    SendShareClickListener(PlaceProfileFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means input made only of spaces counts as empty.
        String message = input.getText().toString().trim();
        if(message.length() > 0) {
            // A fresh task is made for each click, since an AsyncTask can be executed only once.
            new ShareAsyncTask(fragment).execute(message);
        }
        else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.share_error_empty_message), Toast.LENGTH_SHORT).show();
        }
    }
}
