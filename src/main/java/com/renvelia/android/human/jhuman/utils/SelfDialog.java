/*
 * Shows a dialog whose title, message and two button labels wait in fields until onCreate copies
 * them into the dialog_self layout and wires each button to its stored callback. The setters only
 * store values, so texts and listeners given after the dialog is first created never reach its
 * views.
 */
package com.renvelia.android.human.jhuman.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;

/**
 * 带标题、内容和确定/取消按钮的对话框，文字和监听在 show() 之前设置
 */
public class SelfDialog extends Dialog {
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private String type;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SelfDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries its own dialog_title view, so the window's built-in title bar is
        // turned off, and this has to happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_self);
        ((TextView) findViewById(R.id.dialog_title)).setText(titleStr);
        ((TextView) findViewById(R.id.dialog_message)).setText(messageStr);
        Button yes = (Button) findViewById(R.id.dialog_yes);
        Button no = (Button) findViewById(R.id.dialog_no);
        yes.setText(yesStr);
        no.setText(noStr);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls whatever setYesOnclickListener stored, so a listener must be given before
                // the button is tapped; the dialog is not dismissed here.
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * A String argument selects this overload over Dialog's own setTitle, and it only stores the
     * text for dialog_title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        this.yesStr = str;
        this.yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        this.noStr = str;
        this.noOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
