/*
 * Handles a click on the new-deposit pop-up by closing it and, after a 1500 delay, moving
 * accessibility focus to view 0 from ConfigHolder, leaving the form unchanged.
 */
package amount;

import android.view.View;

import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import navigation.ConfigHolder;

public class ShutterClickListener implements View.OnClickListener {
   public final DepositNewFragment fragment;

   public ShutterClickListener(DepositNewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      ClickTracker.trackViewPress(v);

      try {
         DepositNewFragment.getPopUpView(this.fragment).dismiss();
         AccessibilityHelper.focusViewDelayed(ConfigHolder.getInstance().getView(0), this.fragment.getActivity(), 1500);
      } finally {
         // trackNavigation follows every press, even when dismissing fails.
         ClickTracker.trackNavigation();
      }

   }
}
