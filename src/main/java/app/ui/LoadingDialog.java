package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fnbpa.biz.R;

// The loading overlay: a full-window layer (id imageViewLoadingBackground) with a spinner and a message,
// covering and blocking the screens while a request runs
public class LoadingDialog {

    // the sign-in screen's and the wire screen's call once an answer came: the layer comes down
    public void attach(Activity activity) {
        hide(activity);
    }

    public View layer(Activity activity) {
        View overlay = activity.findViewById(R.id.imageViewLoadingBackground);
        if (overlay == null) {
            LinearLayout layer = new LinearLayout(activity);
            layer.setId(R.id.imageViewLoadingBackground);
            layer.setOrientation(LinearLayout.VERTICAL);
            layer.setGravity(Gravity.CENTER);
            layer.setBackgroundColor(0x99000000);
            layer.setClickable(true);
            layer.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setId(R.id.txtMessage);
            layer.addView(text);
            layer.setVisibility(View.GONE);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = layer;
        }
        return overlay;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String message) {
        if (activity == null)
            return;
        View overlay = layer(activity);
        ((TextView) overlay.findViewById(R.id.txtMessage)).setText(message);
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
    }

    public void showMessage(Activity activity, String message) {
        show(activity, message);
    }

    public void update(Activity activity) {
        hide(activity);
    }

    public void hide(Activity activity) {
        View overlay = activity == null ? null : activity.findViewById(R.id.imageViewLoadingBackground);
        if (overlay != null)
            overlay.setVisibility(View.GONE);
    }

    public void hide(Activity activity, Object unused) {
        hide(activity);
    }

    public void dismiss(Activity activity) {
        hide(activity);
    }
}
