/*
 * Stand-in for the design library's Snackbar, which no registry here serves: only the members the
 * app calls. show() hands the text on to the framework's Toast and cancels it after the given
 * milliseconds.
 */
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    private final View view;
    private final Toast toast;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        this.view = view;
        this.duration = duration;
        toast = Toast.makeText(view.getContext(), text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public void show() {
        toast.show();
        // Snackbar's LENGTH constants are zero or below, so this cancels at once.
        view.postDelayed(toast::cancel, duration);
    }
}
