/*
 * Shows a reply form for one message: the other party as a single chip, the original subject and
 * time, and an edit box prefilled with a separator and the quoted original body. onCreate works
 * out whether the current user received the message and builds the chip from the local merchant or
 * friend record. The navigation bar's send button validates the body and runs SendReplyTask, which
 * posts the reply with this fragment as the ResponseCallback. onSuccess parses the server's reply
 * into message, saves and broadcasts it, hides the loading indicator and runs ReplyResultRunnable;
 * onError only hides the indicator. Delayed runnables focus the edit box after attach and scroll
 * to the top after the view is built.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MessageReceivedEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.ChipsView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageReplyFragment extends BaseFragment implements ResponseCallback {
    private static String TAG = MessageReplyFragment.class.getName();

    /**
     * Set by newInstance and replaced in onSuccess by the message the server returns; the reply's
     * subject and recipient are read from it.
     */
    Message message;

    private LinearLayout moreView;
    /**
     * Holds one entry, the other party, once onCreate has a message; shown as chips in
     * onViewCreated.
     */
    private List<IdName> recipients;
    private ChipsView chipsContainer;
    /**
     * Package-private, like moreButton, so ExpandClickListener can toggle the button and fill this
     * preview.
     */
    TextView bodyPreview;
    Button moreButton;

    private TextView toText;
    private TextView subjectText;
    private TextView timeText;

    /**
     * Package-private for FocusRequestRunnable; validateInput and sendReply read the reply body
     * from it.
     */
    EditText contentEdit;

    /**
     * Scrolled back to 0,0 by ScrollTopRunnable 750 ms after the view is built.
     */
    ScrollView scrollView;
    /**
     * True when the current user is the message's recipient; ReplyClickListener then replies to
     * the sender, otherwise to the original recipient.
     */
    boolean isIncoming;


    /**
     * The message is kept in a field, not in arguments, so an instance built by the system's
     * no-argument constructor has a null message and onCreate pops it.
     */
    public static MessageReplyFragment newInstance(Message message) {
        MessageReplyFragment msgFragment = new MessageReplyFragment();
        msgFragment.message = message;
        return msgFragment;
    }

    /**
     * Titles the bar, adds a send button handled by ReplyClickListener and uses the cancel icon on
     * the left.
     */
    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);

        navBar.getTitleView().setText(R.string.message_reply_title);

        navBar.addRightIconButton(R.drawable.send_button_normal, new ReplyClickListener(this));

        navBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Focus the reply field and show the keyboard shortly after attaching
        new Handler().postDelayed(new FocusRequestRunnable(this), 300L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent before the null check, so the screen view is logged even when the fragment then
        // closes itself.
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_reply_screen));

        // With no message there is nothing to reply to, so the fragment pops itself when it is
        // added to a HomeActivity and returns early, leaving recipients null.
        if (message == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof HomeActivity && isAdded()) ((HomeActivity) activity).popCurrentFragment();
            }
            return;
        }

        EventService.getInstance().logEvent(getString(R.string.custom_tracker_message_reply), getString(R.string.custom_tracker_view), message.getMessageID(), getString(R.string.custom_tracker_entity_type_message), message.getFromUserID(), getString(R.string.custom_tracker_entity_type_customer));

        recipients = new ArrayList<IdName>();

        // Example: if the user's id is 7 and the message went from 12 to 7, isIncoming is true and
        // the chip is built for user 12 with the sender's name.
        isIncoming = CurrentSession.CURRENT.getUser().getUserId() == message.getToUserID();
        Merchant merch = AppDatabase.DB.getMerchantById(isIncoming ? message.getFromUserID() : message.getToUserID());
        Friend friend = AppDatabase.DB.getFriendByUserId(isIncoming ? message.getFromUserID() : message.getToUserID());
        IdName id = new IdName(isIncoming ? message.getFromUserID() : message.getToUserID());
        id.setName(isIncoming ? message.getFromUserName() : message.getToUserName());
        // A merchant match wins over a friend match; if neither is found the chip keeps only its
        // id and name, with no image or type.
        if (merch != null) {
            id.setImageId(merch.getImageID());
            id.setType(IdName.Type.Place);
        }
        else if (friend != null) {
            id.setImageId(friend.getImageID());
            id.setType(IdName.Type.Friend);
        }

        recipients.add(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is inflated and null is returned.
        View view = (container == null) ? null : inflater.inflate(R.layout.fragment_reply_messages, container, false);;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = (ScrollView)view.findViewById(R.id.scroll_message);

        bodyPreview = (TextView)view.findViewById(R.id.message_content_little);

        toText =(TextView)view.findViewById(R.id.message_to);
        subjectText = (TextView)view.findViewById(R.id.message_subject);
        contentEdit = (EditText)view.findViewById(R.id.message_content_edittext);
        timeText = (TextView)view.findViewById(R.id.message_time_textview);
        moreView = (LinearLayout)view.findViewById(R.id.more_view);
        moreButton = (Button)view.findViewById(R.id.message_more);
        moreButton.setOnClickListener(new ExpandClickListener(this));

        chipsContainer = new ChipsView(this.findViewById2(R.id.chips_container));
        chipsContainer.setChips(recipients);

        toText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        subjectText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        timeText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        timeText.setTextColor(getResources().getColor(R.color.zk_light_gray));
        contentEdit.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));


        toText.setText(this.getString(R.string.message_to));
        subjectText.setText(message.getTitle());
        timeText.setVisibility(View.VISIBLE);
        timeText.setText("On " +message.getTimeCompose());
        moreView.setVisibility(View.GONE);

        // Two blank lines, a dashed separator and then the original body, leaving room above the
        // quote for the new text.
        contentEdit.setText("\n\n---------------------------------------------\n\n" + message.getBody());

        // After 750 ms ScrollTopRunnable scrolls back to the top, so the subject and chips are in
        // view.
        Handler timer = new Handler();
        timer.postDelayed(new ScrollTopRunnable(this), 750);

    }

    /**
     * Returns false and shows an error alert when the body is empty or only whitespace; the
     * prefilled separator keeps the box non-blank unless the user clears it.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showAlertResource(R.string.error_title, R.string.message_alert_body);
            return false;
        }
        return true;
    }

    /**
     * Reads the trimmed body, falling back to an empty string if reading throws, and hands it with
     * the recipient id to a new SendReplyTask, which shows loading and calls the API off the main
     * thread.
     */
    public void sendReply(int recipientId) {

        String body = "";

        try {
            body = contentEdit.getText().toString().trim();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new SendReplyTask(this, body).execute(new Integer[]{recipientId});

    }

    /**
     * Sends the end-screen call for the reply screen view sent in onCreate, before the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_reply_screen));
        super.onDestroyView();
    }

    /**
     * Returns at once when the fragment is no longer added, which also skips hiding the loading
     * indicator.
     */
    @Override
    public void onSuccess(Object obj) {
        if (!isAdded()) return;

        boolean success = false;

        // Only a JSONObject result counts as success; any other or null result still hides loading
        // and runs ReplyResultRunnable with success false.
        if (obj != null && obj instanceof JSONObject) {
            // The server's copy replaces the original message, so ReplyResultRunnable reads the
            // recipient name from it.
            message = GsonProvider.getGson().fromJson(obj.toString(), Message.class);
            AppDatabase.DB.saveMessage(message);

            de.greenrobot.event.EventBus.getDefault().post(new MessageReceivedEvent(message));
            success = true;
        }

        hideLoading();
        // Passes ReplyResultRunnable, which pops this screen and on success shows a confirmation
        // naming the recipient, to runIfAdded.
        runIfAdded(new ReplyResultRunnable(this, success));
    }

    /**
     * Hides the loading indicator only when an exception is given; with a null exception the
     * indicator stays up.
     */
    @Override
    public void onError(ErrorType errorType, Exception exception) {
        if (!isAdded()) return;
        if (exception != null) {
            hideLoading();
        }
    }

}
