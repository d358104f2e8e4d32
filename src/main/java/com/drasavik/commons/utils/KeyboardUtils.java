/*
 * Shows and hides the soft keyboard through InputMethodManager, and watches the activity content
 * height to report when the keyboard appears or goes away. The hide and show helpers are
 * independent of each other. setKeyboardVisibilityListener adds a global layout listener to the
 * content view's tree observer, and this class offers no way to remove it.
 */
package com.drasavik.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.ebookdroid.LirbiApp;

public class KeyboardUtils {

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view's window token is what closes the keyboard here; with no focused view
        // the call does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ViewGroup rootView = (ViewGroup) view.getRootView();
            int options = rootView.getDescendantFocusability();
            // Block descendants temporarily so clearing focus does not hand it to another view
            rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            view.clearFocus();
            // Restoring the saved mode right after clearFocus brings back the root's normal focus
            // rules for later interaction.
            rootView.setDescendantFocusability(options); // restore
        }
    }

    /**
     * Gets the service from LirbiApp's context rather than from the view, so only the view's
     * window token matters; viewFocus must not be null.
     */
    public static void hideSoftKeyboard(View viewFocus) {
        InputMethodManager imm = (InputMethodManager) LirbiApp.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View viewFocus) {
        InputMethodManager imm = (InputMethodManager) viewFocus.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than only shows, so a call while the keyboard is already up hides
        // it; SHOW_FORCED keeps it up until it is hidden explicitly.
        imm.toggleSoftInputFromWindow(
                viewFocus.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Resizing the window when the keyboard appears lets dialog content shrink instead of being
     * covered.
     */
    public static void dialogShowKeyBoard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void showSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void setKeyboardVisibilityListener(final Activity activity,
            KeyboardVisibilityListener listener) {
        final View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Zero until the first layout pass, so the first callback only records the
                    // height and reports nothing.
                    private int mPreviousHeight;

                    @Override
                    public void onGlobalLayout() {
                        int newHeight = contentView.getHeight();
                        if (mPreviousHeight != 0) {
                            // Any height change counts, not only keyboard ones: going from 1800 to
                            // 1100 reports visible, a later 1100 to 1800 reports hidden, and an
                            // equal height reports nothing.
                            if (mPreviousHeight > newHeight) {
                                // Height decreased: keyboard was shown
                                listener.onKeyboardVisibilityChanged(true);
                            } else if (mPreviousHeight < newHeight) {
                                // Height increased: keyboard was hidden
                                listener.onKeyboardVisibilityChanged(false);
                            }
                        }
                        mPreviousHeight = newHeight;
                    }
                });
    }

    public interface KeyboardVisibilityListener {
        /**
         * Called when the keyboard visibility changes.
         *
         * @param visible {@code true} if the keyboard is visible, {@code false} if it's hidden
         */
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
