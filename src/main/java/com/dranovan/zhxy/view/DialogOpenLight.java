/*
 * Flash-mode picker dialog. onCreate inflates dialog_open_light and registers the dialog itself as
 * click listener on four rows. onClick then turns the clicked row into a position from 0 to 3 and
 * hands it to the listener set through setClickLightListener. The listener is read only at click
 * time, so it may be set before or after the dialog is shown.
 */
package com.dranovan.zhxy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranovan.zhxy.R;

/**
 * 闪光灯选择对话框：0 自动，1 关闭，2 打开，3 常亮
 */
public class DialogOpenLight extends AlertDialog implements View.OnClickListener {

    /**
     * 闪光灯选择回调
     */
    public interface clickLightListener {
        void clickLight(int lightPosition);
    }

    /**
     * Null until setClickLightListener is called; onClick checks it before every callback.
     */
    private clickLightListener lightListener;

    public DialogOpenLight(Context context) {
        super(context);
    }

    public void setClickLightListener(clickLightListener listener) {
        this.lightListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_light);
        findViewById(R.id.llyt_light_auto).setOnClickListener(this);
        findViewById(R.id.llyt_light_close).setOnClickListener(this);
        findViewById(R.id.llyt_light_open).setOnClickListener(this);
        findViewById(R.id.llyt_light_torch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int lightPosition;
        switch (v.getId()) {
            case R.id.llyt_light_auto:
                lightPosition = 0;
                break;
            case R.id.llyt_light_close:
                lightPosition = 1;
                break;
            case R.id.llyt_light_open:
                lightPosition = 2;
                break;
            case R.id.llyt_light_torch:
                lightPosition = 3;
                break;
            // A click from any other view id sends no callback.
            default:
                return;
        }
        // Without a listener the choice is dropped. The dialog stays open either way, because
        // onClick never dismisses it.
        if (lightListener != null) {
            lightListener.clickLight(lightPosition);
        }
    }
}
