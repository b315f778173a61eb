/*
 * Handles the result of the sync scheduled after sign-up, reaching the sign-up activity through
 * its SignupCallback parent. Success hides loading, opens Home and finishes the sign-up screen, so
 * it leaves the back stack.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.R;
import android.content.Intent;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class SignupSyncCallback implements ResponseCallback {
    final SignupCallback parent;

    SignupSyncCallback(SignupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        // A sync failure keeps the screen open with an error, without opening Home.
        parent.activity.hideLoading();
        parent.activity.showErrorMessage(parent.activity.getString(R.string.error_title), parent.activity.getString(R.string.error_general));
    }

    @Override
    public void onSuccess(Object response) {
        parent.activity.hideLoading();

        Intent intent = new Intent(parent.activity, HomeActivity.class);
        parent.activity.startActivity(intent);

        parent.activity.finish();
    }
}
