/*
 * Dialog builder that shows a phone number; Cancel only closes, and OK passes the number on.
 */
package com.talmefen.deliver.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CallPhoneDialog extends AlertDialog.Builder {
    private String phoneNumber;

    public interface DialogClickListener {
        void startCallPhone(String phoneNumber);
    }

    public CallPhoneDialog(Context context) {
        super(context);
        setNegativeButton(android.R.string.cancel, null);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        setMessage(phoneNumber);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        // The number is read when OK is clicked, not when the listener is set, so setPhoneNumber
        // may be called before or after this.
        setPositiveButton(android.R.string.ok, (dialog, which) -> listener.startCallPhone(phoneNumber));
    }
}
