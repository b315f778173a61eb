/*
 * Shows a share menu in a PopupWindow with three buttons. Each button is wired to a listener class
 * that dismisses this popup and then forwards the choice to the ShareListener given to the
 * constructor. The popup wraps its content, closes on outside touches and uses a custom animation
 * style.
 */
package com.valnevex.zaka.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valnevex.zaka.R;
import com.valnevex.zaka.utils.DeviceUtils2;

public class SharePopup extends PopupWindow {

    private Context context;
    private ShareListener listener;

    public SharePopup(Context context, ShareListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        //设置布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_share, null);
        setContentView(contentView);

        //设置宽高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        //设置点击外部消失
        // 要为popWindow设置一个背景才有效
        setBackgroundDrawable(new ColorDrawable(0));
        //设置外部可以点击
        setOutsideTouchable(true);

        //监听
        contentView.findViewById(R.id.share_zaka).setOnClickListener(new ZakaClickListener(this, listener));
        contentView.findViewById(R.id.share_facebook).setOnClickListener(new FacebookClickListener(this, listener));
        contentView.findViewById(R.id.share_twitter).setOnClickListener(new TwitterClickListener(this, listener));

        this.setAnimationStyle(R.style.PopupWindowAnimation);
    }

    public void showAtView(View view, int offset) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // offsetY is DeviceUtils2.getScreenSize(context).y minus the anchor's top on screen. With
        // BOTTOM gravity the y offset counts upward, so a .y of 1920 and a top of 1700 place the
        // popup's bottom 250 pixels up.
        int offsetY = DeviceUtils2.getScreenSize(context).y - location[1];
        showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 10, offsetY + 30);
    }
}
