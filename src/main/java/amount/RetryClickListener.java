/*
 * Handles retry on the new-deposit screen: closes the pop-up, reinitialises the deposit form, then
 * after a 1500 delay moves accessibility focus to view 0 from ConfigHolder.
 */
package amount;

import android.view.View;

import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import navigation.ConfigHolder;

public class RetryClickListener implements View.OnClickListener {
   public final DepositNewFragment fragment;

   public RetryClickListener(DepositNewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      ClickTracker.trackViewPress(v);

      try {
         DepositNewFragment.getPopUpView(this.fragment).dismiss();
         this.fragment.initDepositForm();
         View scanButton = ConfigHolder.getInstance().getView(0);
         AccessibilityHelper.focusViewDelayed(scanButton, this.fragment.getActivity(), 1500);
      } finally {
         // trackNavigation runs even if dismissing or rebuilding throws.
         ClickTracker.trackNavigation();
      }

   }
}
