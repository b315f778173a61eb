/*
 * Shows one friend in a full-screen dialog fragment. newInstance stores the friend, and
 * onCreateDialog sizes the window to the screen. onViewCreated stretches the window to match its
 * parent, loads the avatar and name, and wires both buttons to this class. Either button only
 * dismisses the dialog. The friend is held in a plain field, so it must be set through newInstance
 * before the view is created.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.StyleTextView;

/**
 * Dialog showing a friend's avatar and name with cancel and OK buttons.
 */
public class FriendRequestDialog extends BaseLoadingFragment
        implements View.OnClickListener {

    private Friend friend;
    private static String TAG = FriendRequestDialog.class.getName();

    public static FriendRequestDialog newInstance(Friend friend) {

        FriendRequestDialog friendDialog = new FriendRequestDialog();
        friendDialog.friend = friend;
        return friendDialog;
    }

    @Override
    public void onClick(View v) {

        // Cancel and OK take the same path, and any other view id is ignored.
        switch (v.getId()) {

            case R.id.friend_cancel_request:
                dismiss();
                break;
            case R.id.friend_btn_ok_request:
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setContentView(R.layout.dialog_accepted_requests);
        // Width and height come from the x and y of DeviceUtils2.getScreenSize. onViewCreated
        // later overrides this with MATCH_PARENT.
        dialog.getWindow().setLayout(DeviceUtils2.getScreenSize(getActivity()).x,
                DeviceUtils2.getScreenSize(getActivity()).y);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_accepted_requests, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.item_avatar);

        // RGB_565 stores two bytes per pixel and no alpha, which halves bitmap memory compared
        // with ARGB_8888. The placeholder shows until the thumbnail arrives.
        Picasso.with(getActivity())
                .load(ImageUrls.getThumbUrl(friend.getImageID()))
                .placeholder(R.drawable.useravatar_home)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);

        StyleTextView name = (StyleTextView) view.findViewById(R.id.friend_full_name_request);
        name.setText(friend.getFullName());

        view.findViewById(R.id.friend_cancel_request).setOnClickListener(this);
        view.findViewById(R.id.friend_btn_ok_request).setOnClickListener(this);
    }
}
