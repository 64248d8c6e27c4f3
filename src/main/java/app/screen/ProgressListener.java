/*
 * Declares one callback taking a finished flag and a progress value.
 */
package app.screen;

public interface ProgressListener {
    public void onProgress(boolean finished, int progress);
}
