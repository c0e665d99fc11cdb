/*
 * Confirm-dialog builder: Cancel only closes, and OK calls dialogSure on the listener, which
 * BaseFragment leaves as a no-op unless a subclass overrides it.
 */
package com.talmefen.deliver.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialog extends AlertDialog.Builder {

    public interface DialogClickListener {
        void dialogSure();
    }

    public CommonDialog(Context context) {
        super(context);
        setNegativeButton(android.R.string.cancel, null);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        setPositiveButton(android.R.string.ok, (dialog, which) -> listener.dialogSure());
    }
}
