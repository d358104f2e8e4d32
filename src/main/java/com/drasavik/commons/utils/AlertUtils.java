/*
 * Builds the app's dialogs and toasts from string resources or plain strings. Most public methods
 * are overloads that resolve resource ids through ResUtils and then hand off to a few builders:
 * showWithTwoButton, showWithOneButton, showDestructive, showError and the edit-text dialogs. The
 * button dialogs follow one pattern. A -1 sentinel omits the title, back press and outside touch
 * cannot close the dialog, each button dismisses before calling the optional callback, and button
 * styling is applied only after show(). Callers get results only through the callback interfaces
 * declared at the end of the class.
 */
package com.drasavik.commons.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.constants.Constants;
import com.drasavik.features.help.HelpActivity;
import com.drasavik.features.signinup.SignInSignUpActivity;

public class AlertUtils {

    /**
     * Sentinel titles: passing these instead of a real title string or resource id makes the
     * builders skip setTitle, so the dialog has no title.
     */
    public static final String EMPTY_CONTROL_STRING = "-1";
    public static final int EMPTY_CONTROL = -1;

    /**
     * Untitled question using the platform's yes and no strings as the button labels.
     */
    public static void showYN(Context context, int message, CallBack callBack) {
        showYN(context, EMPTY_CONTROL, message, callBack);
    }

    public static void showYN(Context context, int title, int message, CallBack callBack) {
        showWithTwoButton(context, title, message, android.R.string.yes, android.R.string.no, callBack);
    }

    /**
     * Resolves the message resource to text here, so the call lands in the String overload with no
     * title.
     */
    public static void showOk(Context context, int message, SingleCallBack callBack) {
        showOk(context, EMPTY_CONTROL_STRING, ResUtils.getString(message), callBack);
    }

    public static void showOk(Context context, int title, int message, SingleCallBack callBack) {
        showWithOneButton(context, title, message, android.R.string.ok, callBack);
    }

    public static void showOk(Context context, String title, String message, SingleCallBack callBack) {
        showWithOneButton(context, title, message, android.R.string.ok, callBack);
    }

    /**
     * The message is shown as plain text; only the two-button builder parses HTML.
     */
    public static void showOk(Context context, String message, SingleCallBack callBack) {
        showWithOneButton(context, EMPTY_CONTROL_STRING, message, android.R.string.ok, callBack);
    }

    /**
     * Same as showOk but with a caller-chosen label on the single button.
     */
    public static void showOkCustomButton(Context context, int message, int button, SingleCallBack callBack) {
        showOkCustomButton(context, EMPTY_CONTROL, message, button, callBack);
    }

    public static void showOkCustomButton(Context context, int title, int message, int button, SingleCallBack callBack) {
        showWithOneButton(context, title, message, button, callBack);
    }

    /**
     * Resolves the message resource and defers to the String version, where the text is parsed as
     * HTML.
     */
    public static void showWithTwoButton(Context context, int title, int message, int positive, int negative, CallBack callBack) {
        showWithTwoButton(context, title, ResUtils.getString(message), positive, negative, callBack);
    }

    /**
     * Core two-button builder. The message goes through Html.fromHtml, so markup in the string is
     * rendered. setCancelable(false) leaves the two buttons as the only way to close the dialog.
     * Each button dismisses first and then calls onYes or onNo when a callback is given; a null
     * callback just closes the dialog.
     */
    public static void showWithTwoButton(Context context, int title, String message, int positive, int negative, CallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != EMPTY_CONTROL) {
            builder.setTitle(title);
        }

        final AlertDialog alert = builder.setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if (callBack != null)
                            callBack.onYes();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if (callBack != null)
                            callBack.onNo();
                    }
                })
                .show();
        // Styling must stay after show(), because AlertDialog.getButton returns null until the
        // dialog has been created, and these calls would then throw. The positive button gets a
        // bold font, the negative a regular one, and both get the shared button color.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_button_color));

        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf"));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_button_color));
    }

    /**
     * Maps EMPTY_CONTROL to EMPTY_CONTROL_STRING so the String overload still omits the title; any
     * other id is resolved to text. Example: title -1 with a message resource gives an untitled
     * dialog showing that text.
     */
    public static void showWithOneButton(Context context, int title, int message, int buttonName, SingleCallBack callBack) {
        showWithOneButton(context, title != EMPTY_CONTROL ? ResUtils.getString(title) : EMPTY_CONTROL_STRING, ResUtils.getString(message), buttonName, callBack);
    }

    /**
     * Single-button builder; unlike showWithTwoButton, the message is plain text, not HTML. title
     * must be non-null because it is compared with equals; pass EMPTY_CONTROL_STRING to omit it.
     * The button dismisses and then calls onOk if a callback was given.
     */
    public static void showWithOneButton(Context context, String title, String message, int buttonName, SingleCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!title.equals(EMPTY_CONTROL_STRING)) {
            builder.setTitle(title);
        }

        final AlertDialog alert = builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if (callBack != null)
                            callBack.onOk();
                    }
                })
                .show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_button_color));
    }

    /**
     * Resolves all three resources and always centers the message.
     */
    public static void showError(Context context, int title, int message, int button) {
        showError(context, ResUtils.getString(title), ResUtils.getString(message), ResUtils.getString(button), true);
    }

    /**
     * Unlike the other builders, this one leaves cancelability at the platform default and takes
     * no callback; the button only dismisses. The button text is black instead of the shared
     * button color.
     */
    public static void showError(Context context, String title, String message, String button, boolean centerMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        // The button and the message view exist only after show(), so both lookups must stay below
        // it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

        if (centerMessage)
            ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    public static void showError(Context context, String title, String message, String button) {
        showError(context, title, message, button, true);
    }

    /**
     * Uses the error_occurred title and OK button with the message centered; the next overload
     * makes centering optional.
     */
    public static void showError(Context context, String message) {
        showError(context, ResUtils.getString(R.string.error_occurred), message, ResUtils.getString(R.string.OK), true);
    }

    public static void showError(Context context, String message, boolean centerMessage) {
        showError(context, ResUtils.getString(R.string.error_occurred), message, ResUtils.getString(R.string.OK), centerMessage);
    }

    /**
     * The try-again button only closes the dialog; the help button opens HelpActivity with true.
     */
    public static void showWithHelpButton(Context context, int title, int message) {
        showWithTwoButton(context, title, message, R.string.try_again, R.string.help, new CallBack() {
            public void onYes() {
            }

            public void onNo() {
                HelpActivity.start(context, true);
            }
        });
    }

    /**
     * Inserts the feature name into sign_in_notice_message_format. The context must be a
     * BaseActivity, because choosing sign in starts SignInSignUpActivity and then casts the
     * context to finish the current screen; cancel only closes.
     */
    public static void showLoginPrompt(Context context, String feature) {
        showWithTwoButton(context, R.string.sign_in_notice, String.format(ResUtils.getString(R.string.sign_in_notice_message_format), feature), R.string.sign_in, R.string.CANCEL, new CallBack() {
            @Override
            public void onYes() {
                SignInSignUpActivity.start(context);
                ((BaseActivity) context).finish();
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Confirming passes Constants.API.ENDPOINT followed by navigateTo to WebUtil.openWeb; cancel
     * only closes.
     */
    public static void showCompleteActionOnWebPrompt(Context context, String navigateTo) {
        showWithTwoButton(context, R.string.feature_incomplete, String.format(ResUtils.getString(R.string.refil_on_web), ""), R.string.refill_from_web_okay, R.string.CANCEL, new CallBack() {
            @Override
            public void onYes() {
                WebUtil.openWeb(Constants.API.ENDPOINT + navigateTo);
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Same flow as showLoginPrompt, but the book id is passed to
     * SignInSignUpActivity.startThenBookDetail; the context must again be a BaseActivity.
     */
    public static void showLoginBuyBookPrompt(Context context, String feature, long bdookId) {
        showWithTwoButton(context, R.string.sign_in_notice, String.format(ResUtils.getString(R.string.sign_in_notice_buy_book_message_format), feature), R.string.sign_in, R.string.CANCEL, new CallBack() {
            @Override
            public void onYes() {
                SignInSignUpActivity.startThenBookDetail(context, bdookId);
                ((BaseActivity) context).finish();
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Both callbacks are empty, so either button only closes the dialog.
     */
    public static void showComingSoon(Context context) {
        showWithTwoButton(context, R.string.feature_incomplete, String.format(ResUtils.getString(R.string.feature_coming_soon), ""), R.string.refill_from_web_okay, R.string.CANCEL, new CallBack() {
            @Override
            public void onYes() {
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Short toast with a fixed offline message; showLongNoNetworkToast differs only in using
     * LENGTH_LONG.
     */
    public static void showNoNetworkToast(Context context) {

        Toast.makeText(context, "You seem to be offline, check your network connection", Toast.LENGTH_SHORT)
                .show();

    }


    public static void showLongNoNetworkToast(Context context) {

        Toast.makeText(context, "You seem to be offline, check your network connection", Toast.LENGTH_LONG)
                .show();

    }

    /**
     * Two-button dialog with a String title and a plain-text message, unlike the HTML message in
     * showWithTwoButton. title must be non-null; EMPTY_CONTROL_STRING omits it. Buttons dismiss,
     * then call onYes or onNo when a callback exists. Fonts and colors are set after show() for
     * the same getButton reason as in showWithTwoButton.
     */
    public static void showDestructive(Context context, String title, String message, int positiveButton, int negativeButton, CallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!title.equals(EMPTY_CONTROL_STRING)) {
            builder.setTitle(title);
        }

        final AlertDialog alert = builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, id) -> {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onYes();
                    }
                })
                .setNegativeButton(negativeButton, (dialog, id) -> {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onNo();
                    }
                })
                .setCancelable(false)
                .show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf"));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_button_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_button_color));

    }

    /**
     * Single-field input dialog built on a custom layout. showCompleteInMiddle chooses between one
     * complete button and the cancel/save pair; complete and save share the same handler. The
     * listener gets onComplete with the text, and the dismissal that follows triggers onDismiss.
     */
    public static void showEditText(Context context, String editTextString, int title, int hint, boolean showCompleteInMiddle, boolean cancelable, boolean canEmptyEditText, CallBackEditText listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.dialog_edittext_simple, null);
        ((TextView) subView.findViewById(R.id.title)).setText(title);

        final EditText editText = subView.findViewById(R.id.editText);
        editText.setHint(hint);

        // With preset text, the whole value is selected so typing replaces it. The selection is
        // posted to the view's queue, so it runs after this setup finishes rather than
        // immediately.
        if (TextUtils.isEmpty(editTextString)) {
            editText.setText("");
        } else {
            editText.setText(editTextString);
            editText.post(() ->
                    editText.selectAll()
            );
        }

        if (showCompleteInMiddle) {
            subView.findViewById(R.id.complete).setVisibility(View.VISIBLE);
            subView.findViewById(R.id.blockCancelSave).setVisibility(View.GONE);
        } else {
            subView.findViewById(R.id.complete).setVisibility(View.GONE);
            subView.findViewById(R.id.blockCancelSave).setVisibility(View.VISIBLE);
        }


        // Empty input keeps the dialog open unless canEmptyEditText is true. Example: with
        // canEmptyEditText false and an empty field, save does nothing. With the text "abc",
        // onComplete("abc") runs and the dismissal then fires onDismiss.
        View.OnClickListener onSave = (v) -> {
            String inputValue = editText.getText().toString();
            if (!TextUtils.isEmpty(inputValue)) {
                if (listener != null) {
                    listener.onComplete(inputValue);
                }
                alertDialog.dismiss();
            } else if (canEmptyEditText) {
                if (listener != null) {
                    listener.onComplete(inputValue);
                }
                alertDialog.dismiss();
            }
        };

        subView.findViewById(R.id.complete).setOnClickListener(onSave);
        subView.findViewById(R.id.save).setOnClickListener(onSave);

        subView.findViewById(R.id.cancel).setOnClickListener(v -> {
            alertDialog.dismiss();

        });

        // Runs on every dismissal, including cancel, back press when cancelable, and after a
        // completed save, so onDismiss alone does not mean the user cancelled.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        alertDialog.setCancelable(cancelable);
        alertDialog.setView(subView);
        KeyboardUtils.dialogShowKeyBoard(alertDialog.getWindow());
        alertDialog.show();
    }

    /**
     * Two-field variant for an account number and a date of birth, with a String title and hint
     * resources. Save needs both fields non-empty unless canEmpty is true, in which case
     * onComplete receives both values even if they are empty. Cancel only dismisses.
     */
    public static void showTwoEditText(Context context, String title, int accNumHint, int dateOfBirthHint, boolean cancelable, boolean canEmpty, CallBackTwoEditText listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.dialog_two_edittext_simple, null);
        ((TextView) subView.findViewById(R.id.title)).setText(title);

        final EditText editTextAccNum = subView.findViewById(R.id.editText);
        final EditText editTextBirthDay = subView.findViewById(R.id.editText_date_of_birth);
        editTextAccNum.setHint(accNumHint);
        editTextBirthDay.setHint(dateOfBirthHint);

        View.OnClickListener onSave = (v) -> {
            String inputValueAccNum = editTextAccNum.getText().toString();
            String inputValueBirthDay = editTextBirthDay.getText().toString();

            if (!TextUtils.isEmpty(inputValueAccNum) && !TextUtils.isEmpty(inputValueBirthDay)) {
                if (listener != null) {
                    listener.onComplete(inputValueAccNum, inputValueBirthDay);
                }
                alertDialog.dismiss();
            } else if (canEmpty) {
                if (listener != null) {
                    listener.onComplete(inputValueAccNum, inputValueBirthDay);
                }
                alertDialog.dismiss();
            }
        };

        subView.findViewById(R.id.save).setOnClickListener(onSave);

        subView.findViewById(R.id.cancel).setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.setCancelable(cancelable);
        alertDialog.setView(subView);
        KeyboardUtils.dialogShowKeyBoard(alertDialog.getWindow());
        alertDialog.show();
    }

    /**
     * Uses fixed settings: back press cannot close the dialog, and empty fields are accepted on
     * save.
     */
    public static void showEnterBirthdayForBank(Context context, String title, int accNumHint, int dateOfBirthHint, CallBackTwoEditText listener) {
        showTwoEditText(context, title, accNumHint, dateOfBirthHint, false, true, listener);

    }

    /**
     * Called after the single-button dialog has been dismissed.
     */
    public interface SingleCallBack {
        void onOk();
    }

    /**
     * onYes belongs to the positive button and onNo to the negative one; both run after dismissal.
     */
    public interface CallBack {
        void onYes();

        void onNo();
    }

    /**
     * onComplete receives the accepted text; onDismiss follows on every close of the single-field
     * dialog.
     */
    public interface CallBackEditText {
        void onComplete(String input);

        void onDismiss();
    }

    public interface CallBackTwoEditText {
        void onComplete(String accNum, String birthDay);

        void onDismiss();
    }

}
