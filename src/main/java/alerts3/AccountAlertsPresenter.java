/*
 * Tracks which of the user's accounts already hold a notification subscription for one alert and
 * sends the flagged list to a ConnectionListener view. onData stores the alert. loadAlerts turns
 * the alert's subscriptions into a list of account ids, and handleAccounts or loadAccountsIfNeeded
 * then flag matching accounts through applySubscriptions. That method reads and consumes the id
 * list, so loadAlerts has to run before any accounts are handled. Without an alert, the view
 * receives an empty JSONObject instead of alert details.
 */
package alerts3;

import android.content.res.Resources;

import com.fnbpa.biz.R;

import app.crypto.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.di.ServiceLocator;

import nz.co.lorvario.service.ui.BASPApplication;

import alerts2.Alert;
import alerts2.Subscription;

import api.accounts.Account;

import app.listener.AccountSelectionListener;
import app.listener.ConnectionListener;

import org.json.JSONObject;

import app.lifecycle.TextHelper;

public class AccountAlertsPresenter implements AccountSelectionListener {
   public ConnectionListener view;
   public List<Account> accounts;
   public Alert alert;
   /**
    * Holds ids still waiting to be matched; each flagged account removes its id, so the list
    * shrinks on every apply.
    */
   public List<String> subscribedAccountIds;

   public AccountAlertsPresenter(ConnectionListener view) {
      this.view = view;
      this.accounts = new ArrayList<>();
   }

   // Marks the accounts that already hold a subscription for the current alert.
   public final void applySubscriptions(List<Account> accountList) {
      Iterator<Account> iterator = accountList.iterator();

      while(iterator.hasNext()) {
         Account account = (Account)iterator.next();
         // Stops scanning once every id is matched, but the view is still notified below.
         if (this.subscribedAccountIds.isEmpty()) {
            break;
         }

         if (this.subscribedAccountIds.contains(account.getId())) {
            account.setNotifiSubscription(true);
            // Removing the id means a second account with the same id is not flagged, and later
            // calls only see ids no earlier call matched.
            this.subscribedAccountIds.remove(account.getId());
         }
      }

      this.view.onAccountsUpdated(accountList);
   }

   @Override
   public void loadAccountsIfNeeded() {
      // Reapplies to the accounts already held; only ids left unmatched by earlier calls can flag
      // anything here.
      this.applySubscriptions(this.accounts);
   }

   @Override
   public void loadAlerts() {
      List<String> tmpList = this.collectSubscriptionAccounts();
      // Replaces the pending ids rather than merging them, so each load starts from the alert's
      // current subscriptions.
      this.subscribedAccountIds = tmpList;
      if (this.alert == null) {
         this.view.onJsonReceived(new JSONObject());
      } else {
         // Integer.parseInt("0") is zero, so the alert's name is passed together with its
         // description.
         this.view.onEndpointReady(Integer.parseInt("0") != 0 ? null : this.alert.getName(), this.alert.getDescription());
      }

   }

   public final ArrayList<String> collectSubscriptionAccounts() {
      ArrayList<String> subIds = new ArrayList<>();
      Alert tmpAlert = this.alert;
      if (tmpAlert != null) {
         Iterator<Subscription> iterator = tmpAlert.getSubscriptions().iterator();

         while(iterator.hasNext()) {
            Subscription sub = (Subscription)iterator.next();
            // Adds one id per subscription and keeps duplicates; with no alert set the result is
            // empty.
            subIds.add(sub.getConditions().getAccount());
         }
      }

      return subIds;
   }

   public final void clearSubscriptions() {
      Iterator<Account> iterator = this.accounts.iterator();

      while(iterator.hasNext()) {
         Account acct = (Account)iterator.next();
         // Only resets the flags; the view is not told and the pending id list is unchanged.
         acct.setNotifiSubscription(false);
      }

   }

   @Override
   public void onData(Map<String, Object> data) {
      int offset = TextHelper.randomOffset();
      if (data.containsKey("alert")) {
         int alertOffset = TextHelper.randomOffset();
         this.alert = (Alert)data.get("alert");
      }

      int resetOffset = TextHelper.randomOffset();
      if (data.containsKey("clearSubscriptions")) {
         int flagOffset = TextHelper.randomOffset();
         // The value must be a Boolean: another type fails the cast, and a null throws
         // NullPointerException on unboxing.
         if ((Boolean)data.get("clearSubscriptions")) {
            this.clearSubscriptions();
         }
      }

   }

   @Override
   public void handleAccountSelection(Account account) {
      Alert currentAlert = this.alert;
      if (currentAlert == null) {
         this.view.onJsonReceived(new JSONObject());
      } else {
         this.view.onAccountChanged(currentAlert, account);
      }

   }

   @Override
   public void handleAccounts(List<Account> accountList) {
      // Prepends an "all accounts" entry when the stored count exceeds the returned accounts.
      if (this.accounts.isEmpty() && this.getStoredAccountCount() > accountList.size()) {
         Account consolidatedAccount = new Account();
         int offset = TextHelper.randomOffset();
         consolidatedAccount.setId(TextHelper.transformText(4, offset * 4 % offset != 0 ? TextHelper.transformText(113, "") : ""));
         Resources res = BASPApplication.getAppContext().getResources();
         consolidatedAccount.setDisplayAccountName(res.getString(R.string.alerts_allAccountsTitle));
         // The entry is added only on the first batch, while accounts is still empty, and it goes
         // into the caller's own list. For example, a stored count of 5 with 3 returned accounts
         // yields a list of 4.
         accountList.add(0, consolidatedAccount);
      }

      if (Integer.parseInt("0") == 0) {
         // The parse yields zero, so every incoming account, including any prepended entry, is
         // appended to the held list.
         this.accounts.addAll(accountList);
      }
      // Only this batch is marked and sent to the view, not the earlier batches kept in accounts.
      this.applySubscriptions(accountList);
   }

   public final int getStoredAccountCount() {
      PreferenceStore prefs = ServiceLocator.getService(PreferenceStore.class);
      int offset = TextHelper.randomOffset();
      String accountCountString = prefs.getStringFlagged(TextHelper.transformText(3, offset * 2 % offset != 0 ? app.lifecycle.TextHelper.transformText("", 81) : ""), false);
      // A missing or empty value counts as 0. A stored "7" returns 7, while a non-numeric value
      // makes Integer.valueOf throw NumberFormatException.
      if (accountCountString != null && !accountCountString.isEmpty()) {
         int accountCount = Integer.valueOf(accountCountString);
         return accountCount;
      } else {
         return 0;
      }
   }

   @Override
   public void refresh() {
      if (this.alert == null) {
         return;
      }
      List accountTypes = this.alert.getAccountTypes();
      this.view.showAccounts(accountTypes);
   }
}
