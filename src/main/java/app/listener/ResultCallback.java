package app.listener;

import java.util.Map;

public interface ResultCallback {
    void onStart();
    void onFinish();
    void onData(Map<String, Object> data);
}
