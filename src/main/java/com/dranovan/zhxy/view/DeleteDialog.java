/*
 * A plain Dialog subclass whose constructor only forwards its Context.
 */
package com.dranovan.zhxy.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 删除确认对话框
 */
public class DeleteDialog extends Dialog {

    public DeleteDialog(Context context) {
        super(context);
    }
}
