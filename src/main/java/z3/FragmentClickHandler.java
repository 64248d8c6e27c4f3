/*
 * Supplies click listeners by string key for a popup shown over a fragment. getClickListener asks
 * the PopupPresenter superclass first; only when that returns null does it build, once, a map with
 * three listeners keyed "newDeposit", "retake" and "recapture". Each listener records the press
 * with ClickTracker, calls the fragment cast to DepositNewFragment or, through submit, to
 * CheckCaptureFragment, and calls ClickTracker.trackNavigation in a finally block. The fragment
 * field must be set, for example through setFragment, before any listener fires, because every
 * handler casts it and calls it.
 */
package z3;

import android.view.View;

import androidx.fragment.app.Fragment;

import amount.CheckCaptureFragment;
import amount.DepositNewFragment;

import app.http3.ClickTracker;

import app.banking2.PopupPresenter;

import java.util.HashMap;

public class FragmentClickHandler extends PopupPresenter {
    public Fragment fragment;
    /**
     * Null until the first lookup that the superclass does not answer; after that the same map
     * serves every later lookup.
     */
    public HashMap<String, View.OnClickListener> clickListeners;

    @Override // app.banking2.PopupPresenter
    public View.OnClickListener getClickListener(String clickString) {
        View.OnClickListener listener = super.getClickListener(clickString);
        if (listener != null) {
            return listener;
        }
        // The map is filled only on its first creation, so an unknown key here returns null from
        // get.
        if (this.clickListeners == null) {
            this.clickListeners = Integer.parseInt("0") != 0 ? null : new HashMap<>();
            HashMap<String, View.OnClickListener> hashMap = this.clickListeners;
            String transformText = "newDeposit";
            View.OnClickListener onClickListener = Integer.parseInt("0") != 0 ? null : new View.OnClickListener() { // from class: z3.FragmentClickHandler.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ClickTracker.trackViewPress(view);
                    try {
                        // Integer.parseInt("0") is 0, so the fragment call always runs; the cast
                        // throws ClassCastException if the fragment is not a DepositNewFragment.
                        if (Integer.parseInt("0") == 0) {
                            ((DepositNewFragment) FragmentClickHandler.this.fragment).initDepositForm();
                        }
                        // If the fragment call throws, hidePopup is skipped, but trackNavigation
                        // in the finally block still runs.
                        FragmentClickHandler.this.hidePopup();
                        Integer.parseInt("0");
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                }
            };
            hashMap.put(transformText, onClickListener);
            HashMap<String, View.OnClickListener> hashMap2 = Integer.parseInt("0") != 0 ? null : this.clickListeners;
            String transformText2 = "retake";
            View.OnClickListener onClickListener2 = Integer.parseInt("0") != 0 ? null : new View.OnClickListener() { // from class: z3.FragmentClickHandler.2
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ClickTracker.trackViewPress(view);
                    try {
                        if (Integer.parseInt("0") == 0) {
                            ((DepositNewFragment) FragmentClickHandler.this.fragment).resetCaptureState();
                        }
                        FragmentClickHandler.this.hidePopup();
                        Integer.parseInt("0");
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                }
            };
            hashMap2.put(transformText2, onClickListener2);
            HashMap<String, View.OnClickListener> hashMap3 = Integer.parseInt("0") != 0 ? null : this.clickListeners;
            hashMap3.put("recapture", new View.OnClickListener() { // from class: z3.FragmentClickHandler.3
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ClickTracker.trackViewPress(view);
                    try {
                        if (Integer.parseInt("0") == 0) {
                            // Unlike the other two handlers, this one does not hide the popup
                            // itself; submit does that.
                            FragmentClickHandler.this.submit();
                        }
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                }
            });
        }
        return this.clickListeners.get(clickString);
    }

    /**
     * Enables capture on the fragment and calls runOnUi, in that order, then hides the popup. The
     * fragment must be a CheckCaptureFragment, otherwise the cast throws before the popup is
     * hidden.
     */
    public void submit() {
        ((CheckCaptureFragment) (Integer.parseInt("0") != 0 ? null : this.fragment)).setCaptureEnabled(true);
        ((CheckCaptureFragment) (Integer.parseInt("0") == 0 ? this.fragment : null)).runOnUi();
        hidePopup();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
