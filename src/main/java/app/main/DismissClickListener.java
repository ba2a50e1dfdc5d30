/*
 * Dismisses the dialog whichever button was pressed, so cancel listeners do not fire. The listener
 * holds no state, so one INSTANCE is shared.
 */
package app.main;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static {
        DismissClickListener dismissClickListener = new DismissClickListener();
        INSTANCE = dismissClickListener;
    }

    public static final DismissClickListener INSTANCE;
}
