/*
 * Cancels the dialog whichever button was pressed. The listener holds no state, so one shared
 * INSTANCE serves every dialog that uses it.
 */
package app.main;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    static {
        CancelClickListener cancelClickListener = new CancelClickListener();
        INSTANCE = cancelClickListener;
    }

    public static final CancelClickListener INSTANCE;
}
