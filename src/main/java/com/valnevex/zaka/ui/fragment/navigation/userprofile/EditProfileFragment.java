/*
 * Edits the signed-in user's name, address, email, cell phone and avatar. It fills the fields from
 * CurrentSession in onViewCreated and sends changes through ApiRequests. saveProfile validates the
 * fields, splits the address text into city, state and zip, and sends the update with this
 * fragment as callback. The answer lands in onSuccess, which copies it into the session and posts
 * a DeleteEvent that reloads the avatar here. An avatar photo goes from the camera or gallery to
 * the upload screen (request 109) and then to addPhotoToAlbum, which needs the album that
 * loadAlbum fills.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.squareup.picasso.Picasso;
import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.DeleteEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.UploadPhotosActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.PhoneUtils;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.DropdownMenu;
import com.valnevex.zaka.view.container.DropdownMenuItem;
import com.valnevex.zaka.view.container.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class EditProfileFragment extends BaseFragment implements ResponseCallback {
    private static String TAG = EditProfileFragment.class.getName();

    RoundedImageView avatarImage;
    DropdownMenu avatarMenu;

    EditText fullNameField;
    EditText emailField;
    EditText phoneField;
    AutoCompleteTextView addressField;

    /**
     * Joined "City, State, Zip" text, set in onViewCreated from the stored parts and by
     * setFieldText; saveProfile reads the text box itself, not this field.
     */
    String address;
    /**
     * Kept from saveProfile so onSuccess can store this trimmed, unnormalized text as the session
     * user's cell phone instead of the server's value.
     */
    private String phoneNumber;

    /**
     * The profile album; addPhotoToAlbum refuses to upload while it is null, and loadAlbum assigns
     * it from the local database.
     */
    Album album;

    /**
     * Reset to false in every onViewCreated; when true, a successful response in onSuccess also
     * runs HomeDispatchRunnable.
     */
    boolean saveRequested = false;

    // constructor
    public EditProfileFragment() {
    	// Registering in the constructor means the instance gets DeleteEvents from creation until
    	// onDestroy, even while it has no view, which is why onEventMainThread checks isAdded.
    	EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Create a new instance of the fragment
    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    /**
     * Skips empty parts, so positions shift: ("Austin", "", "78701") gives "Austin, 78701", which
     * saveProfile later splits as city "Austin", state "78701". All three empty gives "".
     */
    final String joinAddress(String city, String state, String zip) {
        String result = "";
        ArrayList<String> address = new ArrayList<>();
        if (!TextUtils.isEmpty(city))
            address.add(city);
        if (!TextUtils.isEmpty(state))
            address.add(state);
        if (!TextUtils.isEmpty(zip))
            address.add(zip);

        if (!address.isEmpty()) {
            result = TextUtils.join(", ", address);
        }

        return result;
    }

    /**
     * Sends no request when there is no network or the image is missing or has an id of 0 or
     * below; otherwise shows the loader and sets the photo by image id.
     */
    void saveImageToProfile(Image image) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
        } else if (image == null || image.getImageID() <= 0) {
            showAlert(getString(R.string.error_title), "This photo doesn't exist.");
        } else {
            showDefaultLoading();

            ApiRequests.updateUserPhoto(new AvatarUploadCallback(EditProfileFragment.this, image), CurrentSession.CURRENT.getUser().getUserId(), image.getImageID());
        }
    }

    // Validate user's inputs, if success, send user profile info to server
    final void saveProfile() {
        String fullName = fullNameField.getText().toString().trim();
        if (TextUtils.isEmpty(fullName)) {
            showAlert(getString(R.string.error_title), "Full name is required.");
        } else {
            String email = emailField.getText().toString().trim();

            if (CurrentSession.CURRENT.isLoggedInWithFacebook()) {
                if (!TextUtils.isEmpty(email) && !PhoneUtils.isValidEmail(email)) {
                    showAlert(getString(R.string.error_title), "Invalid email.");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(email) || !PhoneUtils.isValidEmail(email)) {
                    showAlert(getString(R.string.error_title), "Invalid email.");
                    return;
                }
            }

            phoneNumber = phoneField.getText().toString().trim();
            // An empty phone is accepted, as is any text PhoneUtils.isValidPhone approves.
            if (TextUtils.isEmpty(phoneNumber) || PhoneUtils.isValidPhone(phoneNumber)) {

                User user = new User();

                user.setUserId(CurrentSession.CURRENT.getUser().getUserId());

                // set the full name
                user.setName(fullName);

                String city = "";
                String state = "";
                String zip = "";

                // Splits the text box by position. One part is the city, two add the state, and
                // three add the zip. Any other count leaves all three empty.
                String[] addr = addressField.getText().toString().trim().split(", ");
                // Splitting needs exactly ", ": "Austin,TX" is one part, so it all becomes the
                // city. Empty text splits to [""], giving an empty city, and four or more parts
                // leave all three blank.
                switch (addr.length) {
                    case 1:
                        city = addr[0];
                        break;
                    case 2:
                        city = addr[0];
                        state = addr[1];
                        break;
                    case 3:
                        city = addr[0];
                        state = addr[1];
                        zip = addr[2];
                        break;
                    default:
                        break;
                }
                user.setCity(city);
                user.setState(state);
                user.setZipcode(zip);

                // The email becomes the login ID sent to the server.
                user.setLoginID(email);
                // The server gets the normalized phone, while the phoneNumber field keeps the raw
                // text for onSuccess.
                user.setPhoneCell(PhoneUtils.normalizeUsPhone(phoneNumber));

                // update the user profile
                hideKeyboard();

                runIfAdded(new ClearFieldRunnable(this));
                // This fragment is the callback, so the result arrives in onSuccess or onError.
                ApiRequests.updateUserProfile(this, user);
            } else {
                showAlert(getString(R.string.error_title), "Invalid cell phone number.");
            }
        }
    }

    // Launch the photo upload activity for the given file
    private void launchUploadPhoto(String fileName) {
        Intent intent = new Intent(getActivity(), UploadPhotosActivity.class);

        intent.putExtra("file_path", fileName);
        intent.putExtra("from_profile", true);
        intent.putExtra("merchant_image_id", CurrentSession.CURRENT.getUser().getImageId());
        intent.putExtra("merchant_name", CurrentSession.CURRENT.getUser().getFullName());

        startActivityForResult(intent, 109);
    }

    // Upload the photo to the user's profile album, then save the profile
    final void addPhotoToAlbum(String fileName, String description) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
        } else if (album == null) {
            // The album is not loaded yet, so ask for it and let the user try again.
            loadAlbum();
            showAlert(getString(R.string.error_title), "The photo album is not ready. Please try again.");
        } else {
            showDefaultLoading();

            // The album must already be set (see loadAlbum).
            ApiRequests.uploadAlbumImage(new ProfileUpdateCallback(this), CurrentSession.CURRENT.getUser().getUserId(), fileName,
                     album.getAlbumID(), description, false);

            saveProfile();
        }
    }

    // Blocks until the location search has answered
    final ArrayList<String> searchAddresses(String constraint) {
        final ArrayList<String> result = new ArrayList<>();

        final CountDownLatch latch = new CountDownLatch(1);

        ApiRequests.searchLocation(constraint, new AddressCallback(this, result, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    // Sets the address field, the picked or stored "City, State, Zip" text
    void setFieldText(String text) {
        // Only stores the text in address; the address text box is not changed.
        address = text;
    }

    // Tapping the screen outside the fields saves the profile
    void onSaveClicked() {
        saveProfile();
    }

    /**
     * Splits like saveProfile, then left-pads a short all-digit zip with zeros. For example,
     * "Austin, TX, 501" gives zip 501, then "00501", and returns "Austin, TX, 00501". A zip of
     * five or more digits, or one with letters, is kept as is.
     */
    final String formatAddress(String address) {
        String city = "";
        String state = "";
        String zip = "";

        String[] addr = address.split(", ");
        switch (addr.length) {
            case 1:
                city = addr[0];
                break;
            case 2:
                city = addr[0];
                state = addr[1];
                break;
            case 3:
                city = addr[0];
                state = addr[1];
                zip = addr[2];
                break;
            default:
                break;
        }

        // pad short numeric zip codes to five digits
        if (!TextUtils.isEmpty(zip) && TextUtils.isDigitsOnly(zip) && zip.length() < 5) {
            zip = String.format("%05d", Integer.valueOf(zip));
        }

        return joinAddress(city, state, zip);
    }

    // Load user information from server
    final void loadUserAlbums() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
        } else {
            showDefaultLoading();

            ApiRequests.getUserProfile(CurrentSession.CURRENT.getLoginInfo().getUserId(), new UserLoadCallback(this));
        }
    }

    private void loadAlbum() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
        } else {
            // The database value is kept in album even when its id is below 1; in that case, and
            // when it is null, the server is also asked for the user's albums.
            album = AppDatabase.DB.getProfileAlbum();
            if (album == null || album.getAlbumID() < 1) {
                ApiRequests.getUserAlbums(new AlbumLoadCallback2(this), CurrentSession.CURRENT.getUser().getUserId());
            }
        }
    }

    /*====================================================================================
    NAVIGATION
    =====================================================================================*/
    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.profile_title);
        // right text button
        navigationBar.addRightTextButton(getString(R.string.save_edit_profile), new EditModeClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo picked from the gallery
                case 213: {
                    if (data != null && data.getData() != null) {
                        // The MediaStore DATA column holds the file path that the upload screen
                        // needs.
                        final String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = null;
                        try {
                            // Any query error is only printed and no upload starts; finally still
                            // closes the cursor.
                            cursor = getActivity().getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                final String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                                if (!TextUtils.isEmpty(path)) {
                                    launchUploadPhoto(path);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    break;
                }

                // photo taken with the camera
                case 31: {
                    // The camera case needs the host to be HomeActivity, which holds the file the
                    // camera wrote to.
                    File photoFile = ((HomeActivity) getActivity()).getPhotoFile();
                    if (photoFile != null && photoFile.exists()) {
                        launchUploadPhoto(photoFile.getPath());
                    }

                    break;
                }

                // result of the photo upload screen
                case 109: {
                    if (data != null) {
                        // The upload screen returns the chosen file under "file_path" and the
                        // caption under "desc"; the caption may be null.
                        String fileName = data.getStringExtra("file_path");
                        String description = data.getStringExtra("desc");
                        if (!TextUtils.isEmpty(fileName)) {
                            addPhotoToAlbum(fileName, description);
                        }
                    }

                    break;
                }
            }
        }
    }

    /*==================================================================================
    OVERRIDE METHODS
     =================================================================================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is built.
        return container == null ? null : inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_edit_profile_screen));

        super.onDestroyView();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // Callbacks can come after the fragment is detached; getString and alerts need it
        // attached.
        if (this.isAdded()) {
            hideLoading();
            String message = null;
            // The server's details text is shown only for RequestFailed with an ApiException,
            // falling back to the exception message; every other case, including a null exception,
            // gets the generic message.
            if (errorType == ErrorType.RequestFailed && (e instanceof ApiException)) {
                message = ((ApiException) e).details;
                if (TextUtils.isEmpty(message)) {
                    message = e.getMessage();
                }
            }

            if (!TextUtils.isEmpty(message)) {
                showAlert(getString(R.string.error_title), message);
            } else {
                showAlert(getString(R.string.error_title), "There was an error. Please try editing again.");
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; onSuccess posts the same event, so a saved
     * profile reloads this avatar at full size.
     */
    public void onEventMainThread(DeleteEvent event) {
    	if (this.isAdded()) {
    	    // reload the avatar
    	    Picasso.with(getActivity())
	           .load(ImageUrls.getImageUrl(CurrentSession.CURRENT.getUser().getImageId()))
	           .placeholder(R.drawable.useravatar_home)
	           .config(Bitmap.Config.RGB_565)
	           .into(avatarImage);
    	}
    }

    @Override
    public void onSuccess(Object object) {
        // Any non-JSON response goes through onError with a null exception, so the user sees the
        // generic alert.
        if (!(object instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
        } else {
            hideLoading();

            //  save updated information
            User receivedUser = new User((JSONObject) object);

            // Fields are copied onto the existing session user rather than replacing it, so values
            // not copied here are kept.
            User user = CurrentSession.CURRENT.getUser();
            user.setLoginID(receivedUser.getLoginID());
            user.setName(receivedUser.getName());

            user.setCity(receivedUser.getCity());
            user.setState(receivedUser.getState());
            user.setZipcode(receivedUser.getZipcode());

            user.setPhoneBusiness(receivedUser.getPhoneBusiness());
            user.setPhoneCell(phoneNumber);

            user.setAddress1(receivedUser.getAddress1());

            CurrentSession.CURRENT.setUser(user);

            CurrentSession.CURRENT.getLoginInfo().setEmail(receivedUser.getLoginID());
            // The login info is set again after its email changes, so the session takes the
            // updated object.
            CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());

            EventBus.getDefault().post(new DeleteEvent());

            if (saveRequested) {
                runIfAdded(new HomeDispatchRunnable(this));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cleared before the view is built, so a new view never inherits an earlier save request.
        saveRequested = false;

        super.onViewCreated(view, savedInstanceState);

        // Google Analytics
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_edit_profile_screen));

        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile_editprofile), getString(R.string.custom_tracker_view), null, null, null, null);

        // Edit Profile
        view.findViewById(R.id.btn_edit_profile).setOnClickListener(new DismissClickListener(this));
        // Avatar Image and change button
        avatarImage = (RoundedImageView) view.findViewById(R.id.profile_avatar);
        // drop-down menu
        avatarMenu = new DropdownMenu(view.findViewById(R.id.menu_dropdown));
        // The avatar menu has four items in this order: take a photo, pick from the gallery, pick
        // an earlier photo, cancel.
        avatarMenu.addItem(new DropdownMenuItem(new CameraClickListener(this), R.drawable.ic_take_a_photo, R.string.profile_take_photo));
        avatarMenu.addItem(new DropdownMenuItem(new GalleryClickListener(this), R.drawable.profile_ic_pick_photo, R.string.profile_pick_photo));
        avatarMenu.addItem(new DropdownMenuItem(new DialogClickListener(this), R.drawable.profile_ic_pick_photo, R.string.profile_pick_old_photo));
        avatarMenu.addItem(new DropdownMenuItem(new CancelClickListener(this), R.drawable.ic_dropdown_cancel, R.string.cancel));

        // Change profile avatar
        view.findViewById(R.id.profile_avatar_change).setOnClickListener(new ConfirmClickListener(this));

        // Full name
        fullNameField = (EditText) view.findViewById(R.id.profile_full_name);

        fullNameField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        fullNameField.setOnFocusChangeListener(new FocusColorListener(this));

        // Address
        addressField = (AutoCompleteTextView) findViewById2(R.id.profile_address);

        // The adapter gets the fragment so its AddressFilter can call searchAddresses.
        addressField.setAdapter(new AddressAdapter(this, getActivity().getBaseContext(), R.layout.list_item));
        addressField.setOnItemClickListener(new ItemClickListener(this));

        addressField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        addressField.setOnFocusChangeListener(new FirstFieldFocusListener(this));

        // Profile Email
        emailField = (EditText) view.findViewById(R.id.profile_email);

        emailField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        emailField.setOnFocusChangeListener(new SecondFieldFocusListener(this));

        // Phone Cell field
        phoneField = (EditText) view.findViewById(R.id.profile_phone_cell);

        phoneField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        phoneField.setOnFocusChangeListener(new ThirdFieldFocusListener(this));

        //  Phone Cell text watcher
        phoneField.addTextChangedListener(new NameTextWatcher(this));

        phoneField.setOnEditorActionListener(new DoneActionListener(this));

        // Bind values with views
        User user = CurrentSession.CURRENT.getUser();

        fullNameField.setText(user.getFullName());

        // Empty city, state or zip parts are left out of the joined text.
        address = joinAddress(user.getCity(), user.getState(), user.getZipcode());
        addressField.setText(address);

        // prefer the login email, fall back to the login ID
        if (TextUtils.isEmpty(CurrentSession.CURRENT.getLoginInfo().getEmail())) {
            emailField.setText(CurrentSession.CURRENT.getUser().getLoginID());
        }
        else {
            emailField.setText(CurrentSession.CURRENT.getLoginInfo().getEmail());
        }

        // auto format phone cell number
        if (user.getPhoneCell() != null && !user.getPhoneCell().contains("noPhone"))
            phoneField.setText(PhoneUtils.formatPhoneWithPrefix(user.getPhoneCell(), false));

        // load the avatar thumbnail
        Picasso.with(getActivity())
                .load(ImageUrls.getThumbUrl(user.getImageId()))
                .placeholder(R.drawable.useravatar_home)
                .config(Bitmap.Config.RGB_565)
                .into(avatarImage);

        // The album is loaded early only when the inherited showDialogsOnError flag is set;
        // otherwise addPhotoToAlbum loads it on first use.
        if (showDialogsOnError)
            loadAlbum();

        findViewById2(R.id.parent_view).setOnClickListener(new SaveButtonListener(this));
    }
}
