package amount;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.cheque.AppSettings;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;

public class ConfirmClickListener implements View.OnClickListener {
   public final DepositDetailFragment fragment;
   public final AppSettings launcher;

   public ConfirmClickListener(DepositDetailFragment fragment, AppSettings launcher) {
      this.fragment = fragment;
      this.launcher = launcher;
   }

   @Override
   public void onClick(View v) {
      ClickTracker.trackViewPress(v);

      try {
         DepositDetailFragment.setAction(this.fragment, DepositDetailFragment.Action.CONFIRM);
         FragmentActivity activity = this.fragment.getActivity();
         int seed = TextHelper.getSeed();
         String text = seed * 2 % seed != 0 ? TextHelper.decode("\"!#~r,s)|w|{g2h02l3m;j9jfh:>!{$tr |~,|y", 68) : "b** >!: &y\u0005=-(29+;\u0016- %&";
         this.launcher.launchDepositDetails(activity, TextHelper.decode(text, 333), DepositDetailFragment.getDepositSummary(this.fragment), true);
      } finally {
         ClickTracker.trackNavigation();
      }

   }
}
