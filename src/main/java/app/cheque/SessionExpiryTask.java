/*
 * Runnable that, when run while a session exists, broadcasts an intent carrying its timeoutMillis
 * value as an extra. IdleTimeoutHandler creates one with 60000 and posts it one minute before its
 * refresh interval ends.
 */
package app.cheque;

import android.content.Context;
import android.content.Intent;

import app.auth2.SessionProvider;
import app.broadcast.Broadcaster;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;
import nz.co.lorvario.phone.activities.MobilitiActivity;

/**
 * Broadcasts the timeout while a session is still active.
 */
public class SessionExpiryTask implements Runnable
{
    /**
     * The time in milliseconds.
     */
    public long timeoutMillis;

    /**
     * @param millis the interval
     */
    public SessionExpiryTask(long millis)
    {
        timeoutMillis = millis;
    }

    @Override
    public void run()
    {
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);

        // Either the authenticated flag or a non-null session id is enough to send the broadcast.
        if (sessionProvider.getIsAuthenticated() || sessionProvider.getSessionId() != null)
        {
            // The activity registered with ServiceLocator serves as the Context; if there is none,
            // nothing is sent.
            Context application = ServiceLocator.getService(MobilitiActivity.class);

            if (application != null)
            {
                int seed = TextDecoder.getSeed();
                // The intent action and the extra key both come from TextDecoder.
                Intent intent = new Intent(TextDecoder.decode(3,
                        seed * 5 % seed == 0 ? "pavungg^bahazdU{rxzq^vm\u007fuh"
                        : TextHelper.transformText("50gbmi:kcfno90;:faf<ck1>1::m>*pv  /\"v/z", 115)));

                int extraSeed = TextDecoder.getSeed();
                intent.putExtra(TextDecoder.decode(4,
                        extraSeed * 2 % extraSeed != 0 ? TextDecoder.decode(123, "3().,:.-okfgk`fy\u007f#(}") : "plkbzEoekyf"), timeoutMillis);

                // The broadcast is sent through the Broadcaster bound to that activity context.
                Broadcaster bm = Broadcaster.getInstance(application);


                bm.send(intent);
            }
        }
    }
}
