package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// In-app broadcasts (the role of LocalBroadcastManager): intents go only to receivers registered here,
// delivered on the main thread
public class Broadcaster {
    public static Broadcaster instance;
    public final Context context;
    public final List<Object[]> receivers = new ArrayList<Object[]>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Broadcaster(Context context) {
        this.context = context;
    }

    public static synchronized Broadcaster getInstance(Context context) {
        if (instance == null)
            instance = new Broadcaster(context.getApplicationContext());
        return instance;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--)
            if (receivers.get(i)[0] == receiver)
                receivers.remove(i);
    }

    public synchronized void send(final Intent intent) {
        for (final Object[] entry : receivers) {
            if (((IntentFilter) entry[1]).hasAction(intent.getAction())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BroadcastReceiver) entry[0]).onReceive(context, intent);
                    }
                });
            }
        }
    }
}
