/*
 * A plain Dialog subclass whose constructor only passes its Context on to Dialog.
 */
package com.dranovan.zhxy.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class ToastViewDialog extends Dialog {

    public ToastViewDialog(Context context) {
        super(context);
    }
}
