/*
 * Hosts the main container layout and keeps static state that outlives any one fragment instance:
 * the inflated container view, its ViewTreeObserver, the KeyboardLayoutListener attached to it,
 * and the list of VisibilityState objects. onCreateView must run before the listener methods,
 * because it creates the list and registers the keyboard listener. addLayoutListener and
 * removeLayoutListener edit the list that KeyboardLayoutListener and NotifyListenersRunnable walk
 * through.
 */
package app.banking2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import ui.fragment.AnimatedTextFragment;

public class MainContainerFragment extends AnimatedTextFragment {
    /**
     * Null until the first onCreateView, so calling addLayoutListener before then throws
     * NullPointerException.
     */
    public static List<VisibilityState> layoutListeners;
    
    public static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    public static ViewTreeObserver layoutObserver;
    public static View containerView = null;
    /**
     * -1 means no height gap has been recorded yet.
     */
    public int lastKeyboardHeight = -1;

    @SuppressWarnings("FloatMath")
    public final float dipToPixels(Context context, float persistent_dip) {
        Resources r = context.getResources();
        // For example, 200 dp at density 3.0 gives 600 px.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, persistent_dip, r.getDisplayMetrics());
        return pixels;
    }

    public static float dipToPxStatic(MainContainerFragment mainContainerFragment, Context context, float v) {
        return mainContainerFragment.dipToPixels(context, v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs while containerView still refers to the previous view, so the listener is
        // detached from that old view before the reference is replaced.
        if (containerView != null && layoutObserver != null) {
            if (!layoutObserver.isAlive()) {
                containerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                globalLayoutListener = null;
            }
        }
        containerView = inflater.inflate(R.layout.main_container, container, false);
        if (layoutListeners == null)
            layoutListeners = new ArrayList<>();
        // A new listener is registered only when no observer exists or the old one has died.
        // registerLayoutListener reads the freshly inflated containerView, so it must come after
        // the inflate.
        if (layoutObserver == null || !layoutObserver.isAlive()) {
            registerLayoutListener();
            WebView tempWebView = containerView.findViewById(R.id.tempWebView);
            tempWebView.setFocusable(false);
            tempWebView.setFocusableInTouchMode(false);
        }
        return containerView;
    }

    public void registerLayoutListener() {
        layoutObserver = getContainerView().getViewTreeObserver();
        globalLayoutListener = new KeyboardLayoutListener(this);
        layoutObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    public static List getLayoutListeners() {
        return layoutListeners;
    }

    public static View getContainerView() {
        return containerView;
    }

    public void addLayoutListener(VisibilityState visibilityState) {
        layoutListeners.add(visibilityState);
    }

    public void removeLayoutListener(VisibilityState visibilityState) {
        layoutListeners.remove(visibilityState);
    }
}
