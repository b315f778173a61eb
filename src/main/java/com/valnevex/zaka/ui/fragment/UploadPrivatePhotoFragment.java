/*
 * Runs the private-photo upload screen. onViewCreated decodes the chosen file into a preview,
 * picks a place from the open place tab when there is none yet, and wires the Facebook checkbox
 * and the keyboard listener. The place can later change through a MerchantSelectedEvent. The Add
 * button leads to submitPhoto, which fetches albums and chains album lookup, upload and result
 * callbacks. Those callbacks share the uploading flag, loading overlay and source-file cleanup
 * held here. The Facebook checkbox drives a separate login and link chain through callbackManager,
 * fed from onActivityResult.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.squareup.picasso.Picasso;
import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MerchantSelectedEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.view.container.NavigationBar;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user upload a photo of a place, either privately or to the place's album.
 */

public class UploadPrivatePhotoFragment extends BaseFragment {
    private static final String TAG = UploadPrivatePhotoFragment.class.getName();

    /**
     * Read from the source_file_path argument; empty if none was given.
     */
    String photoPath;
    EditText descriptionEdit;
    CheckBox privateCheckBox;
    CheckBox facebookCheckBox;
    /**
     * Set in registerKeyboardListener; KeyboardLayoutListener measures it.
     */
    View rootView;

    /**
     * Null until a place is chosen or found; submit is refused while it is null.
     */
    BaseMerchant merchant;
    private TextView merchantNameView;
    private ImageView avatarView;
    private Bitmap photoBitmap;

    private CallbackManager callbackManager;

    /**
     * Shared by the click listeners and callbacks: true from a submit tap until an error callback
     * clears it.
     */
    boolean uploading = false;
    boolean facebookLinkPending = false;

    /**
     * Passed as the width and height limits to decodeSampledBitmap for the preview.
     */
    private int maxWidth = 640;
    private int maxHeight = 640;

    private View postButton;

    /**
     * Written only by setPostButtonDimmed; SubmitClickListener uses it to turn a tap into a
     * keyboard dismissal.
     */
    boolean keyboardVisible = false;

    /**
     * The path travels in the arguments bundle, so it is available again in onViewCreated when the
     * fragment is recreated.
     */
    public static UploadPrivatePhotoFragment newInstance(String sourceFilePath) {
        UploadPrivatePhotoFragment instance = new UploadPrivatePhotoFragment();
        Bundle args = new Bundle();
        args.putString("source_file_path", sourceFilePath);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_photos, container, false);
        return view;
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);

        bar.getTitleView().setText(R.string.upload_private_photo_title);
        bar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
        bar.getLeftIcon().setOnClickListener(new CancelClickListener(this));
        // Kept so its alpha can show the keyboard state.
        postButton = bar.addRightTextButton("Add", new SubmitClickListener(this));
    }

    @Override
    public void onDestroyView() {
        unregisterKeyboardListener();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Registration lasts from onResume to onDestroy, so a place chosen while this fragment is
        // covered still arrives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook Callback
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created once per instance so the same object can be removed in unregisterKeyboardListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    /**
     * Delivered on the main thread; a null merchant is ignored and the current place is kept.
     */
    public void onEventMainThread(MerchantSelectedEvent event) {
        if (event.merchant != null) {
            merchant = event.merchant;

            refreshMerchantView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //hide nav bar on this page
        findViewById2(R.id.navigation_bar).setVisibility(View.GONE);

        // A missing argument gives an empty path.
        photoPath = getArguments().getString("source_file_path", "");
        descriptionEdit = (EditText) findViewById2(R.id.merchant_photo_desc_edt);
        merchantNameView = (TextView) findViewById2(R.id.merchant_photo_name);
        avatarView = (ImageView) findViewById2(R.id.merchant_photo_avatar);
        privateCheckBox = (CheckBox) findViewById2(R.id.private_photo_cb);
        privateCheckBox.setChecked(true);
        facebookCheckBox = (CheckBox) findViewById2(R.id.share_facebook_cb);

        descriptionEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (descriptionEdit != null) {
            descriptionEdit.setHorizontallyScrolling(false);
            descriptionEdit.setLines(4);
        }

        // A null result means the file could not be decoded; the screen then shows a toast and
        // closes itself.
        photoBitmap = PhotoEffectUtils.decodeSampledBitmap(photoPath, maxWidth, maxHeight);

        // If our input photo file is not valid, error out and pop back.
        if (photoBitmap == null) {
            Toast.makeText(getActivity(), "Select picture failed.", Toast.LENGTH_LONG).show();
            ((HomeActivity) getActivity()).popCurrentFragment();

            return;
        }
        ImageView photoView = (ImageView) findViewById2(R.id.photo_view);
        photoView.setImageBitmap(photoBitmap);

        // If we don't have a merchant and we have a place tab, use that.
        if (merchant == null &&
                ((HomeActivity) getActivity()).hasFragment(PlaceProfileFragment.class)) {
            // The activity's tabIndex is used as the lookup id: first as a merchant id, then as a
            // non-merchant import id.
            int importID = ((HomeActivity) getActivity()).tabIndex;
            merchant = AppDatabase.DB.getMerchantById(importID);

            if (merchant == null) {
                merchant = AppDatabase.DB.getNonMerchantByImportId(importID);
            }
        }

        applyFontsAndRefresh();

        // Must exist before any Facebook login starts, since onActivityResult forwards results to
        // it.
        callbackManager = CallbackManager.Factory.create();

        // Setup click listeners.
        facebookCheckBox.setOnCheckedChangeListener(new FacebookLinkCheckListener(this));
        // If onViewCreated returned early for a bad photo, this is never reached and rootView
        // stays null.
        registerKeyboardListener();
    }

    private void applyFontsAndRefresh() {
        merchantNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        descriptionEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        refreshMerchantView();
    }

    private void refreshMerchantView() {
        // With no place the label reads "Select Place"; the format call passes the name through
        // unchanged.
        String title = String.format("%s", merchant == null ? "Select Place" : merchant.getFullName());

        merchantNameView.setText(title);

        // Non-Merchant places, and a missing place, use image id 0 for the thumbnail URL.
        int imageId = merchant != null && merchant instanceof Merchant ? ((Merchant) merchant).getImageID() : 0;

        String photoUrl = ImageUrls.getThumbUrl(imageId);

        // Picasso shows the place avatar placeholder until the thumbnail loads, decoding with
        // RGB_565.
        Picasso.with(getActivity()).load(photoUrl).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565).into(avatarView);

        // enable tap again
        findViewById2(R.id.merchant_photo_profile).setEnabled(true);
        // Tapping the place row opens the chooser through PrivacyClickListener.
        findViewById2(R.id.merchant_photo_profile).setOnClickListener(new PrivacyClickListener(this));


    }

    /**
     * Accounts not yet linked to Facebook go through the link flow; linked accounts go straight to
     * a publish-permission login.
     */
    void uploadWithLinkCheck(LinkResultListener callback) {
        if (!CurrentSession.CURRENT.getLoginInfo().isLinkWithFacebook()) {
            linkFacebookThenUpload(callback);
        }
        else {
            loginWithPublishPermissions(callback);
        }
    }

    private void linkFacebookThenUpload(LinkResultListener callback) {
        // The pending flag is reset, then the link step is posted as a FacebookLinkRunnable, which
        // is skipped if the fragment is detached.
        facebookLinkPending = false;

        runIfAdded(new FacebookLinkRunnable(this, callback));
    }

    final void loginWithReadPermissions(LinkResultListener callback) {
        // Logging out first clears any cached session, so the login request runs against a fresh
        // state.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this, callback));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Same sequence as the read login, but PublishLoginCallback requires publish_actions in the
     * granted permissions.
     */
    final void loginWithPublishPermissions(LinkResultListener callback) {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager, new PublishLoginCallback(this, callback));
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    void checkFacebookUser(LinkResultListener callback, String fbUserId, String fbToken) {
        // Only the token is sent to refreshFacebookToken; VerifyCallback then reports linked or
        // error to the listener.
        ApiRequests.refreshFacebookToken(fbToken, new VerifyCallback(this, callback));
    }

    void uploadPhoto(String fbUserId, String fbToken, LinkResultListener callback) {
        // Sends the token to linkFacebookAccount; the result goes to a FacebookLinkCallback
        // holding the Facebook user id and the listener.
        ApiRequests.linkFacebookAccount(new FacebookLinkCallback(this, fbUserId, callback), fbToken);
    }

    final void submitPhoto(String photoPath, String description, boolean privatePhoto, boolean shareToFacebook) {
        // The loading overlay stays until one of the album or upload callbacks hides it.
        showDefaultLoading();

        int userId = CurrentSession.CURRENT.getUser().getUserId();

        // Private photos go to the user's own album list; public ones to the selected place's
        // albums, so merchant must be non-null here.
        if (privatePhoto) {
            ApiRequests.getUserAlbums(new AlbumLookupCallback(this, photoPath, userId, description, shareToFacebook, privatePhoto), userId);
        }
        else {
            ApiRequests.getAlbums(new AlbumCheckCallback(this, shareToFacebook, privatePhoto, description, userId, photoPath), merchant.getVenderId(), merchant.isZakaMerchant());
        }
    }

    final void deleteSourceFile() {
        // The file is kept when the save-photo preference is on or the path is empty.
        if (!AppPreferences.INSTANCE.isSavePhoto() &&
                !TextUtils.isEmpty(photoPath)) {
            File sourceFile = new File(photoPath);

            if (sourceFile != null && sourceFile.exists()) {
                sourceFile.delete();
            }
        }
    }

    /**
     * Exceptions are only printed, leaving the keyboard detection off for this view.
     */
    private void registerKeyboardListener() {
        try {
            rootView = findViewById2(R.id.root_view);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterKeyboardListener() {
        try {
            // Before API 16 only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener
            // replaced it from 16 on.
            if (Build.VERSION.SDK_INT < 16) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            else {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setPostButtonDimmed(boolean dim) {
        try {
            // The flag is stored first, so it is updated even when the button is missing.
            keyboardVisible = dim;

            if (postButton != null) {
                // Half alpha while the keyboard is up, full alpha otherwise.
                postButton.setAlpha(keyboardVisible ? .5f : 1.0f);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, (false, true, "postButton") sends a "Photo Upload" event to Mixpanel with
     * FacebookShared false, IsPrivatePhoto true and AndroidObjectName postButton.
     */
    void trackPhotoUpload(boolean shareToFacebook, boolean privatePhoto, String action) {
        JSONObject properties = new JSONObject();

        try {
            properties.put("FacebookShared", shareToFacebook);
            properties.put("IsPrivatePhoto", privatePhoto);
            properties.put("AndroidObjectName", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Photo Upload", properties);
    }

}
