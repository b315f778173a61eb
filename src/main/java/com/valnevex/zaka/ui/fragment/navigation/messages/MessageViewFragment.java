/*
 * Read-only view of one message: a chip for the other party, a From or To label, the subject, the
 * time and the full body. onCreate decides whether the current user is the recipient and builds
 * the chip from the local merchant or friend record. onViewCreated logs analytics and fills the
 * views, or stops early when there is no message. The navigation bar's reply button hands the same
 * message to MessageReplyFragment through ReplyButtonClickListener.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.ChipsMode;
import com.valnevex.zaka.view.container.ChipsView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MessageViewFragment extends BaseFragment {
    private static String TAG = MessageViewFragment.class.getName();

    /**
     * Package-private so ReplyButtonClickListener can pass it on; set only by newInstance.
     */
    Message message;
    /**
     * Empty when message is null, otherwise one entry for the other party.
     */
    private List<IdName> recipients;
    private ChipsView chipsContainer;
    private boolean isIncoming;

    private TextView toText;
    private TextView subjectText;
    private TextView timeText;
    private TextView bodyText;


    public static MessageViewFragment newInstance(Message message) {
        MessageViewFragment messageFragment = new MessageViewFragment();
        messageFragment.message = message;
        return messageFragment;
    }

    /**
     * Titles the bar, adds a reply button handled by ReplyButtonClickListener and uses the cancel
     * icon on the left.
     */
    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);
        navBar.getTitleView().setText(R.string.message_detail_title);
        navBar.addRightIconButton(R.drawable.ic_reply_message, new ReplyButtonClickListener(this));
        navBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the null check, so onViewCreated's chip code never sees a null list.
        recipients = new ArrayList<IdName>();

        if (message != null) {

            // Example: if the user's id is 5 and the message is to 5 from 9, the chip is built for
            // user 9 with the sender's name, and the label later reads From.
            isIncoming = CurrentSession.CURRENT.getUser().getUserId() == message.getToUserID();
            Merchant merch = AppDatabase.DB.getMerchantById(isIncoming ? message.getFromUserID() : message.getToUserID());
            Friend friend = AppDatabase.DB.getFriendByUserId(isIncoming ? message.getFromUserID() : message.getToUserID());
            IdName id = new IdName(isIncoming ? message.getFromUserID() : message.getToUserID());
            id.setName(isIncoming ? message.getFromUserName() : message.getToUserName());
            // A merchant match wins over a friend match; if neither is found the chip has only an
            // id and name.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is inflated and null is returned, and Android then skips
        // onViewCreated.
        View view = (container == null) ? null : inflater.inflate(R.layout.fragment_view_messages, container, false);;

        return view;
    }

    /**
     * Sends the end-screen call for the screen view sent in onViewCreated, before the view is torn
     * down.
     */
    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_message_screen));
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sent before the null check, so even a screen with no message is logged.
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_message_screen));

        // Without a message the layout stays as inflated: no chips, labels or text are set.
        if (message == null) {
            return;
        }

        // The sender's id is logged as the customer entity whichever side the current user is on.
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_message_messageview), getString(R.string.custom_tracker_view), message.getMessageID(), getString(R.string.custom_tracker_entity_type_message), message.getFromUserID(), getString(R.string.custom_tracker_entity_type_customer));

        toText =(TextView)view.findViewById(R.id.message_to);
        subjectText = (TextView)view.findViewById(R.id.message_subject);
        timeText = (TextView)view.findViewById(R.id.message_time_textview);
        bodyText = (TextView)view.findViewById(R.id.expandable_text);

        chipsContainer = new ChipsView(this.findViewById2(R.id.chips_container));
        // Unlike the reply screen, the chips here are put in View mode.
        chipsContainer.setMode(ChipsMode.View);
        chipsContainer.setChips(recipients);

        toText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        subjectText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        timeText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        // An incoming message names its sender, so the label reads From; otherwise it reads To.
        if (isIncoming) {
            toText.setText(getResources().getString(R.string.message_from));
        }
        else {
            toText.setText(getResources().getString(R.string.message_to));
        }

        subjectText.setText(message.getTitle());
        timeText.setVisibility(View.VISIBLE);
        timeText.setText("On " + message.getTimeCompose());
        bodyText.setText(message.getBody());

    }
}
