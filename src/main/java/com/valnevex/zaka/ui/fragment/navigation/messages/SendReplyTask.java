/*
 * Background task that sends a reply: onPreExecute shows the loading indicator on the main thread,
 * then doInBackground builds a JSON body with FromUserID, ToUserID, Title and Body and calls
 * PlaceApi.sendMessage with the fragment as callback. The task itself returns null; the outcome
 * reaches the fragment through onSuccess or onError.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.os.AsyncTask;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONException;
import org.json.JSONObject;

class SendReplyTask extends AsyncTask {

    final MessageReplyFragment fragment;
    private String body;

    @Override
    protected Object doInBackground(Object[] params) {

        // The single Integer passed to execute is the recipient id.
        return this.sendMessage((Integer[]) params);
    }


    public SendReplyTask(MessageReplyFragment frag, String msgBody) {
        this.fragment = frag;
        this.body =  msgBody;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoadingResource(R.string.loading);

    }

    /**
     * Each put has its own try, so a failing field is printed and skipped while the rest are still
     * added.
     */
    protected Void sendMessage(Integer... paramsArray) {

        JSONObject json = new JSONObject();
        try {
            json.put("FromUserID", CurrentSession.CURRENT.getUser().getUserId());
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        try {
            json.put("ToUserID", paramsArray[0]);
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        try {
            // The reply reuses the original message's title.
            json.put("Title", fragment.message.getTitle());
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        try {
            json.put("Body", body);
        } catch (JSONException jex) {
            jex.printStackTrace();
        }


        PlaceApi.sendMessage(json, fragment);

        return null;

    }
}
