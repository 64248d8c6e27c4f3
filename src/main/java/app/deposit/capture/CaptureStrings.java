/*
 * Holds mutable static texts and settings that the check capture screens read. They are shared
 * across the whole process, so whichever code assigns a value last wins, and each string stays
 * null until something sets it.
 */
package app.deposit.capture;

import app.format.AmountFormatter;

/**
 * Shared strings and settings for the check capture screens.
 */

public class CaptureStrings {

    /**
     * Starts at 30 before any assignment, and the capture handler sets it to 30 again on every
     * execute.
     */
    public static int captureTimeout = 30;

    public static boolean captureEnabled;

    public static String captureHint;
    public static String captureMessage;
    public static String captureTitle;
    public static String captureLabel;
    public static String captureInstructionsFront;
    public static String captureInstructionsBack;
    public static String confirmInstructionsBack;
    public static String confirmInstructionsFront;

    public static String uploadErrorMessage;
    public static String cancelButtonLabel;
    public static String retakeButtonLabel;
    public static String useButtonLabel;
    public static String errorDialogTitle;
    public static String captureTitleFront;
    public static String sendImageLoadingMessage;
    public static String captureSubtitle;

    /**
     * Delegates to the shared AmountFormatter instance, so the output follows that formatter's
     * settings.
     */
    public static String formatAmount(double amount) {
        return AmountFormatter.getFormatter().format(amount);
    }
}
