/*
 * Shows a full-screen transparent dialog with a title, two messages and one button, all of whose
 * text is passed to newInstance. newInstance stores the four strings in fields, and onViewCreated
 * later copies them into the layout's text views. The button both shows buttonText and dismisses
 * the dialog through SplashDismissListener.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;

public class SplashRecommendDialog extends BaseLoadingFragment {
    private static String TAG = SplashRecommendDialog.class.getName();
    private String title;
    private String message1;
    private String message2;
    private String buttonText;


    /**
     * Any of the four strings may be null, and TextView.setText then shows empty text for that
     * view.
     */
    public static SplashRecommendDialog newInstance(String title, String message1, String message2, String buttonText) {
        SplashRecommendDialog dialog = new SplashRecommendDialog();
        dialog.title = title;
        dialog.message1 = message1;
        dialog.message2 = message2;
        dialog.buttonText = buttonText;
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // The animation style can only be set once the dialog and its window exist.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationWithFadeExit;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The translucent no-title theme together with a transparent window background lets the
        // layout draw its own backdrop over the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_splash_recommend);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_splash_recommend, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // The dialog window covers the whole screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The same button view takes the dismiss listener here and the buttonText label a few
        // lines below.
        view.findViewById(R.id.button).setOnClickListener(new SplashDismissListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message_1)).setText(message1);
        ((TextView) view.findViewById(R.id.message_2)).setText(message2);
        ((TextView) view.findViewById(R.id.button)).setText(buttonText);
    }
}
