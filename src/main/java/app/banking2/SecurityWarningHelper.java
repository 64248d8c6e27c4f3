/*
 * Decides whether to show a security warning popup on the current MobilitiActivity. showWarning
 * runs only when ServiceLocator has a container and a boolean in the default shared preferences
 * reads false. It then reads a flag from PreferenceStore, logs a line whose argument depends on
 * warn, and, when both the flag and warn hold, shows the popup through PopupPresenter and commits
 * a true boolean back to the default preferences.
 */
package app.banking2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fnbpa.biz.R;

import nz.co.lorvario.phone.activities.MobilitiActivity;

import app.text.TextDecoder;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import app.logging.Logger;
import app.lifecycle.TextHelper;
import footer.FooterStyle;

public class SecurityWarningHelper {
    /**
     * Used as the log tag in showWarning; set in the static block.
     */
    public static final String EMPTY;

    static {
        EMPTY = "";
    }

    /**
     * warn chooses the logged argument and must be true for the popup; with it false the method
     * only logs.
     */
    public static void showWarning(boolean warn) {
        // Without a container nothing runs, not even logging, so getService is never reached here.
        if (ServiceLocator.getContainer() != null) {
            MobilitiActivity activity = MobilitiActivity.getInstance();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            int offset = TextHelper.randomOffset();
            // The read defaults to false, so a missing key lets the rest run; for a nonzero offset
            // whose product doesn't overflow, offset * 5 % offset is 0 and the literal branch is
            // passed.
            if (!preferences.getBoolean(TextHelper.transformText(-69,
                    offset * 5 % offset == 0 ? ""
                    : TextHelper.transformText(64, "")), false)) {
                PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);
                int keyOffset = TextHelper.randomOffset();
                boolean flagSet;
                // A stored value must exist before parsing; without one flagSet stays false and no
                // popup can follow.
                if (preferenceStore.getStringFlagged(TextHelper.transformText(29,
                        keyOffset * 4 % keyOffset != 0 ? TextHelper.transformText(5, "")
                        : ""), false) != null) {
                    int valueOffset = TextHelper.randomOffset();
                    // Boolean.valueOf gives true only for the text true in any letter case, so any
                    // other stored value also leaves flagSet false.
                    flagSet = Boolean.valueOf(preferenceStore.getStringFlagged(TextHelper.transformText(-5,
                            valueOffset * 5 % valueOffset != 0 ? TextDecoder.decodeText("", 51)
                            : ""), false));
                } else {
                    flagSet = false;
                }
                String tag = SecurityWarningHelper.EMPTY;
                // parseInt of "0" always gives 0, so this guard and the ones below never take
                // their != 0 arm: formatKey becomes 201, branch 7, and since branch is nonzero the
                // offset comes from randomOffset with factor 3.
                int guard = Integer.parseInt("0");
                int step = 7;
                int branch;
                int formatKey;
                if (guard != 0) {
                    branch = 10;
                    formatKey = 1;
                } else {
                    formatKey = 201;
                    branch = 7;
                }
                int formatOffset;
                int formatDivisor;
                int formatFactor;
                if (branch != 0) {
                    formatOffset = TextHelper.randomOffset();
                    formatDivisor = formatOffset;
                    formatFactor = 3;
                } else {
                    formatOffset = 1;
                    formatDivisor = 1;
                    formatFactor = 1;
                }
                // String.format then fills this format from the single-element args, and throws if
                // the transformed format holds a bad specifier.
                String format = TextHelper.transformText(formatKey,
                        formatOffset * formatFactor % formatDivisor == 0 ? ""
                        : TextHelper.transformText(4, ""));
                Object[] args = new Object[1];
                int argGuard = Integer.parseInt("0");
                int argKey;
                String argSource;
                // With argGuard at 0, warn picks key 1647 with factor 3 and no warn picks key 3
                // with factor 2; both take the literal branch under the same remainder rule.
                if (warn) {
                    int argOffset;
                    int argDivisor;
                    if (argGuard != 0) {
                        argOffset = 1;
                        argDivisor = 1;
                        argKey = 1;
                    } else {
                        argOffset = TextHelper.randomOffset();
                        argKey = 1647;
                        argDivisor = argOffset;
                    }
                    argSource = argOffset * 3 % argDivisor == 0 ? "" : TextDecoder.decodeText("", 102);
                } else {
                    int argOffset;
                    int argDivisor;
                    if (argGuard != 0) {
                        argOffset = 1;
                        argDivisor = 1;
                        argKey = 1;
                    } else {
                        argOffset = TextHelper.randomOffset();
                        argKey = 3;
                        argDivisor = argOffset;
                    }
                    argSource = argOffset * 2 % argDivisor == 0 ? "" : TextDecoder.decodeText("", 7);
                }
                args[0] = TextHelper.transformText(argKey, argSource);
                Logger.log(tag, String.format(format, args));
                // Both the stored flag and the caller's warn must hold; otherwise the preferences
                // are left unchanged.
                if (flagSet && warn) {
                    PopupPresenter presenter = new PopupPresenter();
                    String title = activity.getString(R.string.shared_labelSecurityWarningTitle);
                    String message = activity.getString(R.string.shared_SecurityWarningMessage);
                    // The setters chain on one options object, and build() hands it to showByType
                    // with the resource title and message.
                    DialogBuilder.DialogBuilderOptions options = new DialogBuilder.DialogBuilderOptions().setStyle(FooterStyle.STANDARD).setType(DialogBuilder.DialogBuilderType.DEFAULT);
                    int titleOffset = TextHelper.randomOffset();
                    DialogBuilder.DialogBuilderOptions titledOptions = options.setTitle(TextHelper.transformText(89,
                            titleOffset * 5 % titleOffset == 0 ? ""
                            : TextHelper.transformText(105, "")));
                    int messageOffset = TextHelper.randomOffset();
                    presenter.showByType(activity, title, message,
                            titledOptions.setMessage(TextHelper.transformText(3,
                            messageOffset * 4 % messageOffset != 0 ? TextHelper.transformText(102, "") : "")).build());
                    SharedPreferences.Editor editor;
                    int editorKey;
                    // Again always 0, so the editor comes from preferences.edit(), editorKey is
                    // 245 and step becomes 11; storedKey is then 245 / 72 = 3 by integer division.
                    if (Integer.parseInt("0") != 0) {
                        editor = null;
                        editorKey = 256;
                    } else {
                        editor = preferences.edit();
                        editorKey = 245;
                        step = 11;
                    }
                    int storedKey;
                    int storedOffset;
                    if (step != 0) {
                        storedKey = editorKey / 72;
                        storedOffset = TextHelper.randomOffset();
                    } else {
                        storedKey = 1;
                        storedOffset = 1;
                    }
                    // commit() writes synchronously, so the true value is stored before
                    // showWarning returns.
                    editor.putBoolean(TextHelper.transformText(storedKey,
                            storedOffset * 5 % storedOffset == 0 ? ""
                            : TextDecoder.decodeText("",
                            31)), true).commit();
                }
            }
        }
    }
}
