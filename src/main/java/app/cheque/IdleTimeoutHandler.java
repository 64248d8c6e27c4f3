package app.cheque;

import app.logging.Logger;
import app.text.TextDecoder;

/**
 * Periodic refresher that also schedules a session expiry task for resume tasks.
 */
public class IdleTimeoutHandler extends PeriodicRefresher
{
    public static final String TAG = "VAPh";

    /**
     * The task posted shortly before the interval elapses.
     */
    public Runnable timeoutTask = null;

    @Override
    public void start(Runnable runnable)
    {
        super.start(runnable);

        if (task instanceof ResumeTask)
        {
            if (timeoutTask == null)
            {
                // Created once and reused, so removeCallbacks can match the queued instance. Its
                // 60000 equals the lead time used below.
                timeoutTask = new SessionExpiryTask(60000);
            }

            // Drops any pending post of the same task so it is queued at most once.
            handler.removeCallbacks(timeoutTask);
            // With a 300000 ms interval, this runs after 240000 ms.
            handler.postDelayed(timeoutTask, intervalMillis - 60000); // 1 minute before the interval elapses
        }
    }

    @Override
    public void restart()
    {
        super.restart();

        // Moves the expiry post in step with the restarted interval, only while a ResumeTask is
        // scheduled.
        if (task != null && scheduled && task instanceof ResumeTask)
        {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, intervalMillis - 60000); // 1 minute before the interval elapses
        }
    }

    @Override
    public void stop()
    {
        int seed = TextDecoder.getSeed();
        Logger.log(TAG, TextDecoder.decode(136,
                seed * 5 % seed != 0 ? TextDecoder.decode(95, "nwslqskpsf{\u007fy") : "[}e{,yfj0bw`g|yy8n{irtpx ekbhja'|`gn~"));

        if (task != null)
        {
            handler.removeCallbacks(timeoutTask);
            // Cleared so that the next start builds a new task.
            timeoutTask = null;
        }

        super.stop();
    }
}
