package app.lifecycle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.crypto.ConnectionMode;
import app.di.ServiceLocator;

public final class ViewUtils {

    // fade in or out, 250 ms
    public static Animation createVisibilityAnimation(Boolean visible, View view) {
        Animation animation = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
        animation.setDuration(250);
        return animation;
    }

    public static void setEnabledAppearance(View view) {
        view.setAlpha(1f);
    }

    public static void setDisabledAppearance(View view, float alpha) {
        view.setAlpha(alpha);
    }

    // a light text colour needs the dark style behind it
    public static boolean needsDarkStyle(int color) {
        return isLight(color);
    }

    public static boolean isLight(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5;
    }

    // the cancel button of a full-page screen: back, as the Back key
    public static void handleBackPress() {
        ServiceLocator.getService(ConnectionMode.class).handleBackPress();
    }

    public static void openInternalLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // asks before leaving the app for the browser
    public static void launchBrowser(Resources resources, final Context context, final String url, int titleRes, int messageRes) {
        new AlertDialog.Builder(context).setTitle(resources.getString(titleRes)).setMessage(resources.getString(messageRes))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openInternalLink(context, url);
                    }
                }).show();
    }

    public static void applyBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    public static void setBackground(View view, int drawableRes) {
        applyBackground(view, drawableRes);
    }

    // closes the top full-page screen and shows the one below it again
    public static void closeScreen() {
        ConnectionMode.Request current = ServiceLocator.getService(ConnectionMode.class).getCurrentRequest();
        if (current != null) {
            current.goBack();
        }
    }

    public static void close() {
        closeScreen();
    }

    public static void closePage() {
        closeScreen();
    }

    public static void goBack() {
        closeScreen();
    }

    public static void navigateNext() {
        closeScreen();
    }

    public static void refresh() {
        closeScreen();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void dismiss() {
        closeScreen();
    }

    public static void showResult() {
        closeScreen();
    }

    // the close-this-page call of a full page: its Back, its Cancel and a picked value
    public static void hideKeyboard() {
        closeScreen();
    }

    public static void setClickableBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    public static void dismissKeyboard() {
        closeScreen();
    }

    // shows the current screen again
    public static void openScreen(android.app.Activity activity) {
        ServiceLocator.getService(ConnectionMode.class).showCurrentFragment();
    }

    // forgets the screens under the one showing (before going home)
    public static void reset() {
        ServiceLocator.getService(ConnectionMode.class).clearHistory();
    }

    // the camera preview belongs to the capture screen's own views: nothing is held here to clear
    public static void clearPreview() {
    }

    public static void finish(android.app.Activity activity) {
        if (activity != null)
            activity.finish();
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    // a message with markup (bold, line breaks) as styled text
    public static CharSequence transformText(String text) {
        return android.text.Html.fromHtml(text == null ? "" : text, android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
