/*
 * Handles the retake button on the deposit detail screen by recording the RETAKE action on the
 * fragment and asking AppSettings to launch deposit details with the fragment's summary and a
 * false flag.
 */
package amount;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.cheque.AppSettings;
import app.http3.ClickTracker;
import app.text.TextTransformer;
import app.lifecycle.TextHelper;

public class RetakeClickListener implements View.OnClickListener {
   public final DepositDetailFragment fragment;
   public final AppSettings launcher;

   public RetakeClickListener(DepositDetailFragment fragment, AppSettings launcher) {
      this.fragment = fragment;
      this.launcher = launcher;
   }

   @Override
   public void onClick(View v) {
      ClickTracker.trackViewPress(v);

      try {
         DepositDetailFragment.setAction(this.fragment, DepositDetailFragment.Action.RETAKE);
         FragmentActivity activity = this.fragment.getActivity();
         // The launch label is TextHelper.decode of one literal picked by a seed test; a zero seed
         // throws ArithmeticException, after which the finally block still calls trackNavigation.
         int seed = TextHelper.getSeed();
         String text = seed * 4 % seed == 0 ? "4xxnpshvp+Wcsz`o}iDcnwt" : TextTransformer.transformText(27, "((+/*4c2.0a1d%=h9i l<%r?q&'!'.,..)*'");
         this.launcher.launchDepositDetails(activity, TextHelper.decode(text, 27), DepositDetailFragment.getDepositSummary(this.fragment), false);
      } finally {
         ClickTracker.trackNavigation();
      }

   }
}
