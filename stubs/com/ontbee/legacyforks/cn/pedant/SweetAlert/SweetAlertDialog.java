/* Stand-in for the SweetAlert dialog library, which no registry serves: a plain Android AlertDialog
   with just the members this app calls. The alert type is taken but not drawn. */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;

public class SweetAlertDialog extends AlertDialog {
    public static final int ERROR_TYPE = 1;

    private String confirmText = "OK";
    private OnSweetClickListener confirmListener;
    private boolean showCancel = true;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void show() {
        // AlertDialog's button closes the dialog after the listener runs, whereas the SweetAlert
        // library calls a set confirm listener without dismissing.
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            }
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
        }
        super.show();
    }

    /**
     * Closes at once, without the library's exit animation.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
