/*
 * Blocks touches and back presses that come within 500 ms of the last accepted one, taking rapid
 * gestures away from child views. When built with a MobilitiActivity, it registers as that
 * activity's back interceptor, so touches and back presses share one timestamp.
 */
package nz.co.lorvario.phone.ui.helpers.clickmediation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.crypto.ConnectionMode;

import java.util.Date;

import nz.co.lorvario.phone.activities.MobilitiActivity;

public class RelativeLayoutClickInterceptor extends RelativeLayout implements ConnectionMode.BackInterceptor {

    /**
     * Starts at 0, so the first check always passes because the elapsed time is far above 500.
     */
    public long lastClickTime = 0;
    public boolean pointerUpPending = false;

    public RelativeLayoutClickInterceptor(Context context) {
        super(context);
        if (MobilitiActivity.class.isAssignableFrom(context.getClass())) {
            ((MobilitiActivity) context).registerBackInterceptor(this);
        }
    }

    public RelativeLayoutClickInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MobilitiActivity.class.isAssignableFrom(context.getClass())) {
            ((MobilitiActivity) context).registerBackInterceptor(this);
        }
    }

    public RelativeLayoutClickInterceptor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (MobilitiActivity.class.isAssignableFrom(context.getClass())) {
            ((MobilitiActivity) context).registerBackInterceptor(this);
        }
    }

    // Returns true when called again within 500 ms of the last accepted touch; otherwise records the time.
    public final boolean isRapidClick() {
        Date date = new Date();
        long time;
        long elapsed;
        if (Integer.parseInt("0") != 0) {
            time = 0;
            elapsed = 0;
        } else {
            time = date.getTime();
            elapsed = time;
        }
        elapsed -= this.lastClickTime;
        // For example, with lastClickTime 1000, a call at 1300 gives 300, which is rapid; a call
        // at 1600 gives 600, which is accepted. Zero or negative gaps count as not rapid.
        boolean rapid = elapsed > 0 && elapsed < 500;
        // Rapid calls leave the timestamp alone, so the window runs from the last accepted touch.
        if (!rapid) {
            this.lastClickTime = time;
        }
        return rapid;
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // These are ACTION_DOWN (0) and ACTION_POINTER_DOWN (5), including its forms for pointer
        // indexes 1 and 2.
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 5 || motionEvent.getAction() == 261 || motionEvent.getAction() == 517 || motionEvent.getAction() == 5) {
            return isRapidClick();
        }
        if (motionEvent.getAction() == 6 || motionEvent.getAction() == 262 || motionEvent.getAction() == 518 || motionEvent.getAction() == 6) {
            this.pointerUpPending = true;
            return true;
        } else if (motionEvent.getAction() == 1) {
            // The final ACTION_UP (1) is taken only if a secondary pointer lifted first, and the
            // flag is cleared for the next gesture.
            boolean pending = this.pointerUpPending;
            this.pointerUpPending = false;
            return pending;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // app.crypto.ConnectionMode.BackInterceptor
    public Boolean isBackAllowed() {
        // An accepted back press also resets the window, so a touch right after it is blocked.
        return Boolean.valueOf(!isRapidClick());
    }
}
