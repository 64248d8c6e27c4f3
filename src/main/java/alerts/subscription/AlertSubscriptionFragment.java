/*
 * Hosts the alert-subscription screen: an on/off switch for the alert, an optional amount
 * condition, a list of delivery endpoints and an optional delete-all switch. The presenter is
 * created in showData and then drives the view through the listener callbacks (showCredentials,
 * setLoading, onRetry, onClear and others), while user actions on switches, rows, the amount field
 * and footer buttons are forwarded back to it. Otto bus events for create, delete and update
 * requests are likewise handed to the presenter. The save button starts disabled and only the
 * presenter's onRefresh/onReset calls toggle it.
 */
package alerts.subscription;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fnbpa.biz.R;

import app.banking2.PopupPresenter;
import app.cheque.AlertsNavigation;
import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.endpoints.EndpointListAdapter;
import app.events.AmountInputFilter;
import com.squareup.otto.Subscribe;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.listener.DeviceStatus;
import app.listener.EndpointListener;
import app.listener.ServiceStateListener;
import app.strings.ConfigEntry;
import app.lifecycle.TextHelper;
import app.ui.LoadingDialog;

import alerts2.AlertSubscription;
import alerts2.ConditionField;
import alerts3.AlertSubscriptionPresenterImpl;

import requests.UserRequestFactory;
import requests.LogoutRequestFactory;
import requests.TransferRequestFactory;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.service.ui.BASPApplication;

import java.util.List;
import java.util.Map;

public class AlertSubscriptionFragment extends FullPageFragment implements ServiceStateListener, AdapterView.OnItemClickListener {
   public RelativeLayout conditionHeaderLayout;
   public RelativeLayout endpointHeaderLayout;
   /**
    * Null until showData builds it, yet onCreateView calls start() and onActivityCreated calls
    * load(), so showData must run before the view is created.
    */
   public EndpointListener presenter;
   public EndpointListAdapter adapter;
   public ListView endpointsList;
   public FooterView footerView;
   public Switch alertSwitch;
   public EditText amountEditText;
   public LinearLayout mandatoryLayout;
   public LinearLayout subscriptionLimitLayout;
   public LinearLayout deleteAllLayout;
   public Switch deleteAllSwitch;
   public TextView conditionHeaderText;
   public TextView endpointsHeaderText;
   public TextView deleteAllText;

   /**
    * Action code 2 is MotionEvent.ACTION_MOVE; the switches' touch listeners return this, so move
    * events are consumed and never reach the switch, which stops the thumb from being dragged
    * while taps still arrive and fire the click listener.
    */
   public final boolean isMoveEvent(MotionEvent event) {
      return event.getActionMasked() == 2;
   }

   @Override
   public void showEndpoints(List<AlertSubscription> endpoints) {
      // Items are appended to what the adapter already holds, and the notify call is what makes
      // the list redraw with them.
      this.adapter.addItems(endpoints);
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Otto delivers posted events by parameter type, and each of these three handlers passes its
    * event straight to the presenter.
    */
   @Subscribe
   public void OnCreateAlertSubscriptionEvent(UserRequestFactory event) {
      this.presenter.onCreateSubscription(event);
   }

   @Subscribe
   public void OnDeleteAlertSubscriptionEvent(LogoutRequestFactory event) {
      this.presenter.onDeleteSubscription(event);
   }

   @Subscribe
   public void OnUpdateAlertSubscriptionEvent(TransferRequestFactory event) {
      this.presenter.onUpdateSubscription(event);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.presenter.load();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.notifi_alert_subscription, container, false);
      this.conditionHeaderLayout = view.findViewById(R.id.notifi_condition_header_layout);
      this.endpointHeaderLayout = view.findViewById(R.id.notifi_endpoint_header_layout);
      this.endpointHeaderLayout.setFocusable(true);
      this.mandatoryLayout = view.findViewById(R.id.notifi_subscription_mandatory_linear_layout);
      this.subscriptionLimitLayout = view.findViewById(R.id.notifi_subscription_limit_linear_layout);
      this.deleteAllLayout = view.findViewById(R.id.notifi_delete_all_linear_layout);
      this.conditionHeaderText = view.findViewById(R.id.notifi_condition_header_text_view);
      this.endpointsHeaderText = view.findViewById(R.id.notifi_endpoints_header_text_view);
      this.deleteAllText = view.findViewById(R.id.notifi_delete_all_text_view);
      this.amountEditText = view.findViewById(R.id.txtAmount);
      // The amount limits are read from stored preferences under encoded keys.
      PreferenceStore preferenceStore = ServiceLocator.getService(PreferenceStore.class);
      int maxSeed = TextHelper.seed();
      String maxKey = maxSeed * 5 % maxSeed != 0
            ? TextHelper.decode("653fnmoo;cjmkkd>10;936c02hh:;78=v!(!-! ", 112)
            : "gafojieZgmnk|";
      int max = preferenceStore.getInt(TextHelper.decode(maxKey, 3));
      // Same scheme for the lower bound, using a different decode argument.
      PreferenceStore minPreferenceStore = ServiceLocator.getService(PreferenceStore.class);
      int minSeed = TextHelper.seed();
      String minKey = minSeed * 3 % minSeed == 0
            ? "jiqKfcx`{Gy}\u007fq[czz|hWysykh"
            : app.lifecycle.TextHelper.transformText(3, "e`c>=<>;?6k=mt+w! w,'~)x!~,)-:8`eb?>a;l");
      int min = minPreferenceStore.getInt(TextHelper.decode(minKey, 135));

      // The filter is built with max first, then min, and replaces any filters set in the layout.
      this.amountEditText.setFilters(new InputFilter[] { new AmountInputFilter(max, min, false) });
      ListView notifi_endpoints_list = view.findViewById(R.id.notifi_endpoints_list);
      // setupEndpointsList looks up this same list again and attaches the adapter and click
      // handling.
      this.endpointsList = notifi_endpoints_list;
      this.alertSwitch = view.findViewById(R.id.alert_subscription_check_box);
      this.alertSwitch.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return AlertSubscriptionFragment.this.isMoveEvent(event);
         }
      });
      this.alertSwitch.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClickTracker.trackViewPress(v);

            try {
               // The switch has already flipped by the time onClick runs, so isChecked() reports
               // the state the user just chose.
               AlertSubscriptionFragment.this.presenter.setVisible(AlertSubscriptionFragment.this.alertSwitch.isChecked());
            } finally {
               // Kept in finally so the tracking call runs even if the presenter throws.
               ClickTracker.trackNavigation();
            }

         }
      });
      this.deleteAllSwitch = view.findViewById(R.id.alert_delete_all_subscription_check_box);
      this.deleteAllSwitch.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return AlertSubscriptionFragment.this.isMoveEvent(event);
         }
      });
      this.deleteAllSwitch.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClickTracker.trackViewPress(v);

            try {
               // Sends the delete-all choice to the presenter under the name setBusy.
               AlertSubscriptionFragment.this.presenter.setBusy(AlertSubscriptionFragment.this.deleteAllSwitch.isChecked());
            } finally {
               ClickTracker.trackNavigation();
            }

         }
      });
      this.setupEndpointsList(view);
      this.footerView = view.findViewById(R.id.notifi_alert_subscription_footer);
      this.footerView.setVisibility(View.VISIBLE);
      this.setupFooter();
      this.presenter.start();
      return view;
   }

   public final void setupEndpointsList(View view) {
      ListView endPointListView = view.findViewById( R.id.notifi_endpoints_list);
      this.adapter = new EndpointListAdapter(this.getActivity(), endPointListView );
      // The full endpoint list arrives in one showEndpoints call, so the adapter is told there is
      // nothing more to page in.
      this.adapter.setHasMore(false);
      this.adapter.setListView(endPointListView );
      endPointListView.setAdapter(this.adapter);
      endPointListView.setOnItemClickListener(this);
   }

   public final FooterView setupFooter() {
      FooterStyle style = FooterStyle.DEFAULT;
      String primaryButtonText = BASPApplication.getAppContext().getString(R.string.shared_buttonSave);
      String secondaryButtonText = BASPApplication.getAppContext().getString(R.string.default_cancel_btn);
      View.OnClickListener primaryButtonListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClickTracker.trackViewPress(v);

            try {
               AlertSubscriptionFragment.this.saveSubscriptions();
            } finally {
               ClickTracker.trackNavigation();
            }

         }
      };
      View.OnClickListener secondaryButtonListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClickTracker.trackViewPress(v);

            try {
               AlertSubscriptionFragment.this.onCancel();
            } finally {
               ClickTracker.trackNavigation();
            }

         }
      };
      this.footerView.configure(style, primaryButtonText, secondaryButtonText, primaryButtonListener, secondaryButtonListener);
      // Save stays disabled until the presenter calls onRefresh, and onReset turns it off again.
      this.footerView.setPrimaryButtonEnabled(false);
      return this.footerView;
   }

   @Override
   public void showCredentials(String title, String description, boolean enabled) {
      ((TextView)this.getView().findViewById(R.id.notifi_category_title_text_view)).setText(title);
      TextView descriptionText = this.getView().findViewById(R.id.notifi_category_description_text_view);
      descriptionText.setText(description);
      // Marks the description as the label of the alert switch for accessibility services, and it
      // is made non-focusable so it is read through the switch rather than as a separate stop.
      descriptionText.setLabelFor(this.alertSwitch.getId());
      descriptionText.setFocusable(false);
      this.alertSwitch.setChecked(enabled);
   }

   @Override
   public void setEnabled(boolean enabled) {
      // Navigation back happens before the toast, which still reports whether the alert was turned
      // on or off.
      this.goBackAfterChange();
      this.showToast(enabled ? R.string.alerts_alertEnableMsg : R.string.alerts_alertDisableMsg);
   }

   public final void showToast(int resId) {
      Toast.makeText(this.getContext(), this.getString(resId), Toast.LENGTH_LONG).show();
   }

   /**
    * Same call as goBackAfterChange; Cancel and a successful change both end in the connection
    * mode's back-press handling.
    */
   public final void goBack() {
      ServiceLocator.getService(ConnectionMode.class).handleBackPress();
   }

   public final void goBackAfterChange() {
      ServiceLocator.getService(ConnectionMode.class).handleBackPress();
   }

   @Override
   public void showLoading() {
      ServiceLocator.getService(LoadingDialog.class).show(this.getActivity(), this.getString(R.string.shared_loadingMessageDefault));
   }

   @Override
   public void hideLoading() {
      LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
      // Null is tolerated here, unlike in showLoading.
      if (loadingDialog != null) {
         loadingDialog.hide(this.getActivity());
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStart2() {
      // Confirms enabling, then moves on to the alerts setup screen.
      this.showToast(R.string.alerts_alertEnableMsg);
      AlertsNavigation.openAlertsSetup();
   }

   @Override
   public void hideDeleteAll() {
      this.deleteAllLayout.setVisibility(View.GONE);
      // setChecked does not fire the click listener, so unchecking here does not reach the
      // presenter through setBusy.
      this.deleteAllSwitch.setChecked(false);
   }

   @Override
   public void onRetry() {
      // Collapses the screen to its disabled state: condition, limit and mandatory sections are
      // GONE, while the endpoint header and list are INVISIBLE so they keep their space in the
      // layout; setLoading reverses the endpoint part.
      this.alertSwitch.setChecked(false);
      this.conditionHeaderLayout.setVisibility(View.GONE);
      this.subscriptionLimitLayout.setVisibility(View.GONE);
      this.mandatoryLayout.setVisibility(View.GONE);
      this.endpointHeaderLayout.setVisibility(View.INVISIBLE);
      this.endpointsList.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Tracking wraps the handling so trackResume runs even if the toggle or presenter call
      // throws.
      ClickTracker.trackViewChange(view, position);

      try {
         // Passing the clicked row as the convert view gets the adapter's bound view for that
         // position, whose checkbox is then toggled.
         View endpointView = this.adapter.getView(position, view, parent);
         this.onEndpointToggled(endpointView, position);
      } finally {
         ClickTracker.trackResume();
      }

   }

   public final void onEndpointToggled(View view, int position) {
      CheckBox checkBox = view.findViewById( R.id.endpoint_status_checkbox);
      checkBox.toggle();
      // The presenter gets the row's item, the checkbox state after the toggle, and the current
      // amount text, so an empty field is passed as an empty string.
      this.presenter.handleEndpointSelection((AlertSubscription) this.adapter.getItem(position), checkBox.isChecked(), this.amountEditText.getText().toString());
   }

   @Override
   public void setLoading(boolean loading) {
      // Endpoints are always shown; the limit and condition sections appear only when the flag is
      // true and are never hidden here, so only onRetry hides them again.
      this.endpointHeaderLayout.setVisibility(View.VISIBLE);
      this.endpointsList.setVisibility(View.VISIBLE);
      if (loading) {
         this.subscriptionLimitLayout.setVisibility(View.VISIBLE);
         this.conditionHeaderLayout.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void showData(Map<String, Object> dataMap) {
      super.showData(dataMap);
      // A new presenter is created on each call and bound to the fragment's data map, replacing
      // any earlier one.
      this.presenter = new AlertSubscriptionPresenterImpl(this);
      this.presenter.bind2(dataMap);
   }

   @Override
   public void showErrorDialog(ConfigEntry entry) {
      (new PopupPresenter()).showFromEvent(this.getActivity(), entry);
   }

   @Override
   public void showSelection(ConditionField condition, String note) {
      // The endpoint header is set even when there is no condition; with a null condition the
      // amount field keeps its previous hint, text and listeners.
      this.endpointsHeaderText.setText(this.getResources().getString(R.string.alerts_notifiEndpointHeaderTitle).toUpperCase());
      if (condition != null) {
         this.conditionHeaderText.setText(condition.getLabel().toUpperCase());
         this.amountEditText.setHint(condition.getPlaceHolder());
         // The initial text is set before the watcher below is added, so this value does not reach
         // the presenter through onTextChanged.
         this.amountEditText.setText(note);
         // The prefix next to the field stays visible only for the AMOUNT format.
         if (!DeviceStatus.EndpointFormat.AMOUNT.equalsValue(condition.getFormat())) {
            TextView textView = this.getView().findViewById(R.id.txtPrefix);
            textView.setVisibility(View.GONE);
         }

         // Each call with a condition adds another watcher, and every watcher sends the full
         // current text on every edit.
         this.amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               AlertSubscriptionFragment.this.presenter.onError(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
         });
         this.amountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Only the Go action is consumed after hiding the keyboard; returning false lets
               // other actions keep their default handling.
               if (actionId == EditorInfo.IME_ACTION_GO) {
                  DeviceUtils.hideKeyboard(AlertSubscriptionFragment.this.getActivity());
                  return true;
               } else {
                  return false;
               }
            }
         });
      }

   }

   @Override
   public void onMessage(String message) {
      // message must be non-null, since its length is read below to place the span.
      SpannableStringBuilder builder = new SpannableStringBuilder(this.getString(R.string.alerts_alertAllSubcriptionsDelete) + message);
      // The bold span covers only the appended message: for example a 20-character resource string
      // plus a 6-character message gives length 26, so chars 20 to 26 are bold.
      builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - message.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.deleteAllLayout.setVisibility(View.VISIBLE);
      this.deleteAllText.setText(builder);
   }

   @Override
   public void onReset() {
      this.footerView.setPrimaryButtonEnabled(false);
   }

   @Override
   public void onRefresh() {
      this.footerView.setPrimaryButtonEnabled(true);
   }

   @Override
   public void onClear() {
      // A mandatory alert is forced on and the switch disabled so it cannot be turned off; the
      // mandatory message section is then shown.
      this.alertSwitch.setChecked(true);
      this.alertSwitch.setEnabled(false);
      TextView textView = ((TextView)this.getView().findViewById(R.id.notifi_category_mandatory_text_view));
      textView.setText(this.getResources().getString(R.string.alerts_notifiMandatoryMessage));

      this.mandatoryLayout.setVisibility(View.VISIBLE);
   }

   public final void saveSubscriptions() {
      // Saving is delegated entirely to the presenter.
      this.presenter.onConnected();
   }

   public final void onCancel() {
      this.goBack();
   }
}
