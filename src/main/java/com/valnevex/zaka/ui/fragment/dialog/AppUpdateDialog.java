/*
 * Shows a full-screen transparent dialog that pages through the strings of the app_update_messages
 * array, one message per page, with a dot indicator under the pager. UpdateMessagesAdapter builds
 * its pages from this dialog's updateMessages field, so that array has to be loaded before the
 * adapter is set. On each page selection UpdatePageChangeListener calls updateNextButton. That
 * method shows Next with a NextClickListener on every page but the last, and Skip with a
 * SkipClickListener on the last. The cancel view dismisses the dialog through
 * DismissClickListener.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;

import me.relex.circleindicator.CircleIndicator;

public class AppUpdateDialog extends BaseLoadingFragment {
    ViewPager viewPager;
    String[] updateMessages;
    private TextView nextButton;

    public static AppUpdateDialog newInstance() {
        return new AppUpdateDialog();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // The fade-exit animation style goes on the window only once the dialog exists;
            // getDialog is null when the fragment is not shown as a dialog.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationWithFadeExit;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_app_update);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // The transparent window fills the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // This must run before setAdapter below, because the adapter's getCount and
        // instantiateItem read this array.
        updateMessages = getResources().getStringArray(R.array.app_update_messages);
        nextButton = (TextView) view.findViewById(R.id.next_button);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        viewPager.setAdapter(new UpdateMessagesAdapter(this, getActivity()));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new UpdatePageChangeListener(this));
        indicator.setViewPager(viewPager);
        view.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
        // The page listener is only added after the first page is already current, so the label
        // for that first page is set here by hand.
        updateNextButton();
    }

    final void updateNextButton() {
        // With 3 messages, index 2 gives 2 >= 3 - 1 and shows Skip, while index 1 shows Next. A
        // null array, or an empty one (length - 1 is -1), shows Skip even on index 0.
        if (updateMessages == null || viewPager.getCurrentItem() >= updateMessages.length - 1) {
            nextButton.setText(getString(R.string.app_update_skip));
            nextButton.setOnClickListener(new SkipClickListener(this));
        } else {
            nextButton.setText(getString((R.string.app_update_next)));
            nextButton.setOnClickListener(new NextClickListener(this));
        }
    }
}
