/*
 * Shares a merchant link on Facebook using the name, image id and link from intent extras.
 * onCreate creates the CallbackManager and either shows the share dialog at once, when an access
 * token exists, or starts a login that asks for publish permissions. Login and share results reach
 * their registered callbacks because onActivityResult forwards every result to the same
 * CallbackManager.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valnevex.zaka.api.ImageUrls;

import java.util.Arrays;
import java.util.Locale;

public class ShareFaceBookActivity extends BaseActivity {

    private String merchantName;
    private String merchantLink;
    private int merchantImageId;

    /**
     * Created in onCreate before either path runs, so registerCallback and onActivityResult always
     * find it set.
     */
    private CallbackManager callbackManager;

    /**
     * Builds link content each time it is called. An image id of 0 or less, such as the default
     * for a missing extra, falls back to the fixed image URL.
     */
    final void shareLink() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookShareCallback(this));
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(merchantLink))
                .setContentTitle(merchantName)
                .setImageUrl(Uri.parse(merchantImageId > 0 ? ImageUrls.getImageUrl(merchantImageId) :
                        "https://prod.service.example:8443/resource/256x256-White_Background.png"))
                .setContentDescription(String.format(Locale.getDefault(), "Check out %s on TownGuide!", merchantName))
                .build();
        shareDialog.show(content);
    }

    public void loginToFacebook() {
        // The login callback is registered on the shared LoginManager before the login starts, so
        // its result is delivered to FacebookLoginCallback3.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback3(this));
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_stream"));
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Only checks that a token exists, not its permissions or expiry.
        return accessToken != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, Facebook login and share results never reach their callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        merchantName = intent.getStringExtra("MerchantName");
        // Defaults to 0 when the extra is absent, which selects the fallback image.
        merchantImageId = intent.getIntExtra("MerchantImageID", 0);
        merchantLink = intent.getStringExtra("MerchantLink");

        callbackManager = CallbackManager.Factory.create();

        if (isLoggedIn()) {
            shareLink();
        } else {
            loginToFacebook();
        }
    }
}
