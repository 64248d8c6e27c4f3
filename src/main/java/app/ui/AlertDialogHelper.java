/*
 * Builds AlertDialogs that use a padded text view as their body, shows them and keeps each shown
 * dialog in activeDialogs until it is dismissed. logAndShowDialog logs the texts and delegates to
 * showDialog, which calls buildDialog and then showAndTrackDialog. Any button without its own
 * listener falls back to defaultClickListener, which only logs which button was pressed. On device
 * models matched through Build.MODEL, showing a dialog also recomputes dialogMaxHeight from the
 * screen size. configure binds the class in the Managed scope for Guice injection.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.logging.Logger;
import nz.co.lorvario.toolkit.ui.views.SimpleTextView;
import com.google.inject.AbstractModule;
import provision.Managed;
import app.lifecycle.TextHelper;

import java.util.ArrayList;

/**
 * The {@code AlertDialogHelper} builds, shows and tracks alert dialogs.
 */
public class AlertDialogHelper extends AbstractModule {

	/**
	 * Null until the first dialog is shown; each dialog is added when shown and removed by the
	 * dismiss listener set in buildDialog.
	 */
	public ArrayList<Dialog> activeDialogs;

	/**
	 * Written only by adjustDialogHeight; stays 0 until that runs.
	 */
	public int dialogMaxHeight;

	public static final String logTag = "";

	/**
	 * Fallback for buttons given no listener: logs a message for the positive, negative or neutral
	 * button and ignores any other which value.
	 */
	public DialogInterface.OnClickListener defaultClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String msgString;
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					msgString = TextHelper.decode("", 67);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					msgString = TextHelper.decode("", 969);
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					msgString = TextHelper.decode("", 85);
					break;
				default:
					return;
			}
			Logger.log(logTag, msgString);
		}
	};

	/**
	 * Logs the dialog texts and shows a dialog with a positive and a negative
	 * button.
	 */
	public void logAndShowDialog(Context context, String title, String message, String posBtnLabel, String negBtnLabel,
			DialogInterface.OnClickListener posClickListener, DialogInterface.OnClickListener negClickListener) {
		Logger.log(logTag, (TextHelper.decode("", -22) + title + TextHelper.decode("", 78) + message
				+ TextHelper.decode("", 73) + posBtnLabel + "" + negBtnLabel));
		// Passes no neutral label and no cancel listener, so the dialog gets at most a positive
		// and a negative button.
		showDialog(context, title, message, posBtnLabel, negBtnLabel, null, posClickListener, negClickListener, null, null);
	}


	/**
	 * Shows the dialog and adds it to the list of active dialogs.
	 */
	public void showAndTrackDialog(Context context, Dialog dialog) {
		// Creates the list lazily, so tracking works even when nothing set it beforehand.
		if (null == activeDialogs) {
			activeDialogs = new ArrayList<Dialog>();
		}
		activeDialogs.add(dialog);
		dialog.show();
		// Only devices whose upper-cased model name contains the decoded text get the height
		// adjustment.
		if (Build.MODEL.toUpperCase().contains(TextHelper.decode("", 4))) {

			adjustDialogHeight(context);
		}

	}

	/**
	 * Used to show an alert dialog.
	 */
	public void showDialog(Context context, String title, String message, String positiveBtnLabel, String negativeBtnLabel,
			String neutralBtnLabel, DialogInterface.OnClickListener positiveCallback,
			DialogInterface.OnClickListener negativeCallback, DialogInterface.OnClickListener neutralCallback,
			DialogInterface.OnCancelListener listener) {
		Dialog alertDialog = buildDialog(context, title, message, positiveBtnLabel, negativeBtnLabel, neutralBtnLabel,
				positiveCallback, negativeCallback,
				neutralCallback, listener);
		showAndTrackDialog(context, alertDialog);

	}

	/**
	 * Computes the maximum dialog height from the device screen size.
	 */
	public final void adjustDialogHeight(Context context) {
		// Fills the metrics from the activity's default display, so context must be an Activity or
		// the cast throws ClassCastException.
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixel = metrics.widthPixels;
		int heightPixel = metrics.heightPixels;
		Logger.log(logTag, (TextHelper.decode("", 1739) + widthPixel + TextHelper.decode("", 183) + heightPixel));

		// Ensure the height is the shortest of the two
		if (widthPixel <= heightPixel) {
			heightPixel = widthPixel;
		}
		// Keeps 97.5% of the shorter side, truncated: 1080x1920 gives 1080 - (int) 27.0 = 1053,
		// and a 1000 side gives 1000 - 25 = 975.
		dialogMaxHeight = heightPixel - (int) (heightPixel * 0.025);
	}

	/**
	 * Builds an alert dialog; buttons without a listener use the default
	 * click listener.
	 */
	public Dialog buildDialog(Context context, String title, String message,
			String positiveBtnLabel, String negativeBtnLabel,
			String neutralBtnLabel, final DialogInterface.OnClickListener positiveClickListener,
			DialogInterface.OnClickListener negativeClickListener,
			DialogInterface.OnClickListener neutralClickListener,
			DialogInterface.OnCancelListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		// The message goes into a custom text view with padding in pixels instead of through the
		// builder's own message.
		final SimpleTextView tv = new SimpleTextView(context);
		tv.setPadding(15, 25, 15, 25);
		tv.setText(message);
		builder.setView(tv);
		builder.setTitle(title);
		// A positive button is always registered, and a null listener is replaced by
		// defaultClickListener.
		builder.setPositiveButton(positiveBtnLabel, (positiveClickListener != null) ? positiveClickListener : defaultClickListener);
		// The back-key handler and the negative and neutral buttons are set only when a negative
		// label exists, so a neutral label on its own is ignored.
		if (negativeBtnLabel != null) {
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

					// Cancels on back and returns false, so the key event is not consumed and
					// default handling still runs.
					if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
						dialogInterface.cancel();
					}

					return false;
				}
			});
			builder.setNegativeButton(negativeBtnLabel, (negativeClickListener != null) ? negativeClickListener : defaultClickListener);

			if (neutralBtnLabel != null) {
				builder.setNeutralButton(neutralBtnLabel, (neutralClickListener != null) ? neutralClickListener : defaultClickListener);
			}

		}

		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Removes the dialog from tracking on any dismissal, including cancel. The null
				// check covers the public list having been set to null.
				if (activeDialogs != null && activeDialogs.contains(alertDialog)) {
					activeDialogs.remove(alertDialog);
				}
			}
		});

		alertDialog.setCanceledOnTouchOutside(true);

		// An explicit cancel listener wins. Otherwise, a dialog with only a positive button and
		// its own listener treats a cancel, by back key or outside touch, as a positive click.
		if (listener != null) {
			alertDialog.setOnCancelListener(listener);
		} else if (positiveBtnLabel != null && negativeBtnLabel == null && neutralBtnLabel == null
				&& positiveClickListener != null) {
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
		}

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Clears focus from whichever view holds it when the dialog appears, so no view
				// starts focused.
				View alertWindow = alertDialog.getCurrentFocus();
				if (alertWindow != null) {
					alertWindow.setFocusable(false);
					alertWindow.setFocusableInTouchMode(false);
					alertWindow.clearFocus();
				}
			}
		});
		return alertDialog;

	}

	@Override
	public void configure() {
		// Registers this helper with the Managed scope for injection.
		bind(AlertDialogHelper.class).in(Managed.class);
	}


}
