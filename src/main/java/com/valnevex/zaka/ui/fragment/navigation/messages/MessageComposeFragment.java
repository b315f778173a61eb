/*
 * Screen for writing and sending one message to recipients chosen elsewhere and delivered as a
 * MerchantsFriendsEvent. That event rebuilds the recipients list from merchants and friends, and
 * an IdNameEvent removes one recipient and its source object. The fragment is registered on the
 * EventBus from onAttach to onDetach. On send, validateInput gates the request, buildMessageJson
 * and sendMessage post it through PlaceApi with this fragment as the callback, and onSuccess
 * stores the returned message in the local database before it runs ComposeResultRunnable.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.IdNameEvent;
import com.valnevex.zaka.event.MerchantsFriendsEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.ChipsView;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageComposeFragment extends BaseFragment implements ResponseCallback {

    private static String TAG = MessageComposeFragment.class.getName();

    private Button composeButton;

    /**
     * Chips shown in the To field; each entry is built from an entry in recipientMerchants or
     * recipientFriends, and IdNameEvent removals are matched back to those lists by id.
     */
    List<IdName> recipients;
    List<BaseMerchant> recipientMerchants;

    List<Friend> recipientFriends;


    EditText subjectEdit;
    private EditText bodyEdit;

    private ChipsView chipsContainer;

    /**
     * Set when a send starts and cleared on error or when a new view is created.
     */
    boolean loading;

    public static MessageComposeFragment newInstance() {
        return new MessageComposeFragment();
    }

    /**
     * Call only after validateInput has passed, since logSendMessage reads recipients.get(0) and
     * would throw on an empty list.
     */
    void sendMessage(final JSONObject messageJson) {
        loading = true;
        showDefaultLoading();
        logSendMessage("rightBarButton");
        PlaceApi.sendMessage(messageJson, this);
    }

    private void logSendMessage(String desc) {
        JSONObject props = new JSONObject();
        try {
            props.put("AndroidObjectName", desc);
            // Only the first recipient is logged, even when several chips are present.
            props.put("ToUserID", recipients.get(0).getId());
            // UserRole is 1 for a friend and 2 for any other type, such as a place.
            if(recipients.get(0).getType().equals(IdName.Type.Friend))
                props.put("UserRole", 1);
            else
                props.put("UserRole", 2);


            props.put("Name", recipients.get(0).getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelTracker.INSTANCE.track("Send Message", props);

    }

    /**
     * Each field is put in its own try block, so a JSONException on one field still leaves the
     * others in the object.
     */
    final JSONObject buildMessageJson(final int toUserId) {
        final JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("FromUserID", CurrentSession.CURRENT.getUser().getUserId());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            messageJson.put("ToUserID", toUserId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Subject and body are trimmed before they are stored, matching the trimmed checks in
        // validateInput.
        final String subject = subjectEdit.getText().toString().trim();
        try {
            messageJson.put("Title", subject);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        String content = bodyEdit.getText().toString().trim();
        content += "";
        try {
            messageJson.put("Body", content);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return messageJson;
    }

    private void initViews() {
        composeButton = (Button) findViewById2(R.id.message_compose_add);
        composeButton.setVisibility(View.VISIBLE);

        subjectEdit = (EditText) findViewById2(R.id.message_subject_edittext);

        bodyEdit = (EditText) findViewById2(R.id.message_content_edittext);

        // ChipsView wraps the container view; refreshRecipients relies on it, so initViews must
        // run first.
        chipsContainer = new ChipsView(findViewById2(R.id.chips_container));

        ((TextView) findViewById2(R.id.message_to)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        ((TextView) findViewById2(R.id.message_subject)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        subjectEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        bodyEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
    }

    /**
     * A null recipients list empties the chips; otherwise the chips are replaced with the current
     * list.
     */
    final void refreshRecipients() {
        if (recipients != null) {
            chipsContainer.setChips(recipients);
        } else {
            chipsContainer.clear();
        }
    }

    private void bindSendButton() {
        composeButton.setOnClickListener(new ComposeContactsClickListener(this));
    }

    @Override
    public void setupBackButton(NavigationBar navBar){
        super.setupBackButton(navBar);
        navBar.getTitleView().setText(R.string.message_compose_title);

        // The send icon in the navigation bar has its own listener, separate from the compose
        // button bound in bindSendButton.
        navBar.addRightIconButton(R.drawable.ic_send_message, new SendMessageClickListener(this));

        navBar.getLeftIcon().setImageResource(R.drawable.nav_back);

    }

    /**
     * Checks run in order and stop at the first failure, so only one alert shows: no recipients,
     * then an empty subject, then an empty body. Whitespace-only text counts as empty.
     */
    public boolean validateInput() {
        if (recipients == null || recipients.isEmpty()) {
            showAlertResource(R.string.error_title, R.string.message_alert_name);
            return false;
        } else if (TextUtils.isEmpty(subjectEdit.getText().toString().trim())) {
            showAlertResource(R.string.error_title, R.string.message_alert_subject);
            return false;
        } else if (TextUtils.isEmpty(bodyEdit.getText().toString().trim())) {
            showAlertResource(R.string.error_title, R.string.message_alert_body);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so events reach the fragment for as long
        // as it is attached, even with no view.
        EventBus.getDefault().register(this);
        // The Handler uses the calling thread's looper and runs FocusEditRunnable 300 ms later.
        new Handler().postDelayed(new FocusEditRunnable(this), 300);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_composing_message, container, false);

    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_compose_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(final ErrorType type, final Exception exception) {
        loading = false;
        hideLoading();

        // The general error alert appears only while the fragment is added and an exception was
        // passed; loading is cleared either way.
        if (isAdded() && exception != null) {
            showAlertResource(R.string.error_title, R.string.error_general);
        }
    }

    /**
     * Replaces every recipient with the event's merchants then friends. For example, 2 merchants
     * and 1 friend give 3 chips: two of type Place, then one of type Friend.
     */
    public void onEventMainThread(final MerchantsFriendsEvent event) {
        recipients.clear();
        if (event.merchants != null) {
            // The source lists are replaced only when the event carries them, so a null list keeps
            // the old objects even though their chips were cleared.
            recipientMerchants = event.merchants;
            for (final BaseMerchant merchant : recipientMerchants) {
                final IdName idName = new IdName(merchant.getVenderId(), merchant.getFullName());
                // Only a Merchant subtype carries an image id; other BaseMerchant types get a chip
                // without one.
                if(merchant instanceof  Merchant)
                    idName.setImageId(((Merchant)merchant).getImageID());

                idName.setType(IdName.Type.Place);

                recipients.add(idName);
            }
        }

        if (event.friends != null) {
            recipientFriends = event.friends;
            for (final Friend friend : recipientFriends) {
                final IdName idName = new IdName(friend.getUserID(), friend.getFullName(), friend.getImageID());
                idName.setType(IdName.Type.Friend);

                recipients.add(idName);
            }
        }
        runIfAdded(new ComposeDelayedRunnable(this));
    }

    /**
     * Removes the chip first, then the first friend or merchant whose id matches. Removing the
     * chip relies on IdName equality.
     */
    public void onEventMainThread(final IdNameEvent event) {
        if (event.idName != null) {
            recipients.remove(event.idName);
            refreshRecipients();

            if (event.idName.getType().equals(IdName.Type.Friend)) {
                for (final Friend friend : recipientFriends) {

                    if (friend.getUserID() == event.idName.getId()) {
                        // The break ends the for-each at once after the removal; iterating on
                        // after modifying the list would throw ConcurrentModificationException.
                        recipientFriends.remove(friend);
                        break;
                    }
                }
            } else {
                for (final BaseMerchant merchant : recipientMerchants) {
                    if (merchant.getVenderId() == event.idName.getId()) {
                        recipientMerchants.remove(merchant);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize mode shrinks the layout when the keyboard opens, so the body field stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSuccess(final Object object) {
        // Only a JSONObject reply is parsed into a Message and saved; any other reply skips the
        // save and alert but still hides the spinner and runs ComposeResultRunnable.
        if (object != null && object instanceof JSONObject) {
            final Message message = GsonProvider.getGson().fromJson(object.toString(), Message.class);
            AppDatabase.DB.saveMessage(message);
            if (isAdded()) {
                showAlert(getResources().getString(R.string.success_title), getResources().getString(R.string.message_alert_success) + " " + message.getToUserName());
            }
        }
        hideLoading();
        runIfAdded(new ComposeResultRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_compose_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_message_compose), getString(R.string.custom_tracker_view), null, null, null, null);

        // Lists are created only when null, so recipients chosen before the view was destroyed
        // survive a view rebuild in the same fragment instance.
        if (recipientMerchants == null) {
            recipientMerchants = new ArrayList<>();
        }
        if (recipientFriends == null) {
            recipientFriends = new ArrayList<>();
        }
        if (recipients == null) {
            recipients = new ArrayList<>();
        }
        loading = false;

        // initViews must come before refreshRecipients and bindSendButton, which use the views it
        // looks up.
        initViews();
        refreshRecipients();
        bindSendButton();
    }
}
