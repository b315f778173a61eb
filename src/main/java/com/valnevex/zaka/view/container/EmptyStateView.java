package com.valnevex.zaka.view.container;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

/**
 * Controls a list's empty-state container (layout empty_list_view: an icon, empty_list_icon, over
 * a message, empty_list_title). It starts with the given message and no icon. show and hide may be
 * called from a worker thread, as list loads do: the change is then posted to the view's thread.
 */
public class EmptyStateView {
    private final View container;
    private final ImageView iconView;
    private final TextView messageView;

    public EmptyStateView(View container, int msgRes) {
        this.container = container;
        this.iconView = (ImageView) container.findViewById(R.id.empty_list_icon);
        this.messageView = (TextView) container.findViewById(R.id.empty_list_title);
        iconView.setVisibility(View.GONE);
        messageView.setText(msgRes);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            container.setVisibility(visibility);
        } else {
            container.post(new VisibilityRunnable(container, visibility));
        }
    }

    public void showEmpty() {
        show();
    }

    public void hideEmpty() {
        hide();
    }

    public void showIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the icon and the message.
     */
    public void clear() {
        iconView.setVisibility(View.GONE);
        messageView.setText("");
    }
}
