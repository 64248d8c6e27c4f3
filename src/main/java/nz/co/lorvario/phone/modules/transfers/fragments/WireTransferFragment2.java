/*
 * Runs the wire transfer screen. onCreateView takes the shared form data from the service locator
 * and clears it. setupContent then builds a three-row list of template, amount and date, and
 * refreshViews copies the form values into those rows. The primary button asks the presenter to
 * check the amount and date for the chosen template. onWireTransferBegin shows the returned record
 * in a confirmation popup, and onTransferAction submits the update. onWireTransferConfirm closes
 * the popup and then shows the result, a cut-off-time dialog or an error popup taken from the
 * response JSON.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.task.TransferDetailBuilder;
import app.util.DateUtils;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import com.squareup.otto.Subscribe;
import providers.WireTemplateDetailsProvider;
import providers.PaymentProvider;
import app.transfer.list.AmountItem;
import app.transfer.list.ListItem;
import app.transfer.list.PayeeItem;
import app.transfer.list.TransferConfirmAdapter;
import app.transfer.list.TransferItemAdapter;
import app.mfa.MfaActionListener;
import nz.co.lorvario.phone.views.PopUpView;
import com.google.inject.Inject;
import app.strings.StringDecoder;
import footer.FooterStyle;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.transfer.AmountDateRequest;
import app.transfer.TransferBase;
import app.transfer.TransferRecord;
import app.transfer.TransferTemplateData;
import app.transfer.WireTransferFormData;
import app.banking2.PopupPresenter;

public class WireTransferFragment2
  extends TransferBaseFragment
{
  public TransferDateItem dateItem;
  public PayeeItem templateItem;
  public WireTransferFormData transfer;
  public AmountItem amountItem;
  /**
   * The host is held weakly, so this fragment does not keep the activity alive; it is set only
   * when the activity implements MfaActionListener.
   */
  public WeakReference<MfaActionListener> hostRef;
  @Inject
  private TransferDetailBuilder confirmationFormatter;
  /**
   * The after-cut-off dialog uses this listener: it clears the form and rows, then hides the
   * activity's popup view if it is showing.
   */
  public View.OnClickListener dismissPopupListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View popupView) {
      ClickTracker.trackViewPress(popupView);
      // The finally block matches each trackViewPress with a trackNavigation, even if resetting
      // throws.
      try {
        resetState();
        PopUpView popUpView = (PopUpView)WireTransferFragment2.this.getActivity().findViewById(R.id.popupview);
        // A value of 0 is View.VISIBLE, so a popup that is already hidden is left alone.
        if (popUpView.getVisibility() == 0) {
          popUpView.dismiss();
        }
      } finally { ClickTracker.trackNavigation(); }
    }
  };
  
  @Override
  public String getTitle()
  {
    return getString(R.string.transfers_wireTransferTitle);
  }
  
  @Override
  public View.OnClickListener createPrimaryListener(Boolean fixedAmount)
  {
    return new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        ClickTracker.trackViewPress(v);
        // Nothing is sent until a wire template with an id has been chosen. The date goes out in
        // the zone format, and loading is shown before the request is made.
        try { if ((transfer != null) && (transfer.getWireTransferTemplate() != null) && 
            (transfer.getWireTransferTemplate().getId() != null)) {
            showLoading();
            transferPresenter.requestAmountDate(transfer.getWireTransferTemplate().getId(), new AmountDateRequest(transfer.getAmount(), 
            
              DateUtils.formatDate(DateUtils.zoneFormat, transfer.getDate())));
          }
        } finally {
          ClickTracker.trackNavigation();
        }
      }
    };
  }
  
  @Override
  public String getSubtitle()
  {
    return null;
  }
  
  @Override
  public void setupContent(View view)
  {
    ListView listItems = (ListView)view.findViewById(R.id.list_view_transfer_fragment);
    // The adapter is kept in the inherited dataProvider so that refreshViews and resetState can
    // notify it later. Paging and caching are off because the list holds just the three fixed rows
    // added below.
    this.dataProvider = new TransferItemAdapter(getActivity(), listItems);
    listItems.setAdapter(this.dataProvider);
    this.dataProvider.setHasMore(false);
    this.dataProvider.setCacheEnabled(Boolean.valueOf(false));
    this.templateItem = new PayeeItem(getString(R.string.transfers_mainLabelTemplate), 
    
      createNavigationWithExtra("TransferTemplateModelParamName", WireTransferFragment.class), 
      
      R.id.transfer_item_template);
    this.amountItem = new AmountItem(getString(R.string.shared_labelAmount), 
    
      createNavigationWithExtra("TransferAmountModelParamName", TransferAmountFragment.class), 
      
      R.id.transfer_item_amount);
    
    // Unlike the template and amount rows, which open their editors with a named extra, the date
    // row is built with a null action.
    this.dateItem = new TransferDateItem(getString(R.string.transfers_mainLabelDate), null, R.id.transfer_item_date);
    this.dateItem.setEnabled(true);
    
    List<ListItem<?>> items = new ArrayList();
    items.add(this.templateItem);
    items.add(this.amountItem);
    items.add(this.dateItem);
    this.dataProvider.addItems(items);
    // The fragment itself receives row clicks, so it must implement the item click listener
    // through its superclass.
    listItems.setOnItemClickListener(this);
  }
  
  @Override
  public void showData(Map<String, Object> data)
  {
    super.showData(data);
    // Rows are refreshed only when data arrives; null data leaves them unchanged.
    if (data != null) {
      refreshViews();
    }
  }
  
  @Override
  public void resetPrimaryButton()
  {
    resetState();
    this.popUpView.dismiss();
  }
  
  @Override
  public TransferBase getTransfer() {
    return this.transfer;
  }
  
  @Override
  public void onTransferAction()
  {
    // This assumes a template is selected. The date is sent in the long format here, not the zone
    // format used by the amount/date request.
    String templateId = this.transfer.getTemplate().getId();
    showLoading();
    this.transferPresenter.updateTransfer(templateId, DateUtils.formatDate(DateUtils.longFormat, this.transfer.getDate()), this.transfer.getAmount());
  }
  
  public final void resetState()
  {
    // The call goes to the base resetPrimaryButton, because this class's own override calls back
    // into resetState. After that the form is cleared and the rows are rebuilt from the emptied
    // data.
    super.resetPrimaryButton();
    this.transfer.clearFields();
    this.amountItem.setShowDetail(false);
    refreshViews();
    this.dataProvider.notifyDataSetChanged();
  }
  
  /**
   * An amount is fixed when the template has no default amount and its min and max are equal. For
   * example, min 100 and max 100 give true and hide the amount detail, while min 100 and max 200
   * give false. With no template the result is true.
   */
  public final boolean isFixedAmount()
  {
    boolean fixedAmount = true;
    if ((this.transfer != null) && (this.transfer.getTemplate() != null))
    {
      TransferTemplateData templateData = (TransferTemplateData)this.transfer.getTemplate();
      fixedAmount = (this.transfer.getTemplate().getDefaultAmount() == null) && (templateData.getMinAmount() != null) && (templateData.getMaxAmount() != null) && (templateData.getMinAmount().equals(templateData.getMaxAmount()));
    }
    
    return fixedAmount;
  }
  
  public void refreshViews()
  {
    this.templateItem.setTransfer(this.transfer);
    this.templateItem.setValue((TransferTemplateData)this.transfer.getTemplate());
    this.amountItem.setTransfer(this.transfer);
    this.amountItem.setValue(this.transfer.getAmount());
    this.amountItem.setShowDetail(Boolean.valueOf(!isFixedAmount()));
    
    this.dateItem.setTransfer(this.transfer);
    this.dateItem.setValue(this.transfer.getDate());
    this.dateItem.setShowDetail(Boolean.FALSE);
    this.dateItem.setEnabled(true);
    
    // The button is enabled only when template, amount and date are all set. For example, a
    // missing date keeps it disabled.
    this.transferFooter.setPrimaryButtonEnabled(Boolean.valueOf((this.transfer.getTemplate() != null) && (this.transfer.getAmount() != null) && (this.transfer.getDate() != null)));
    this.dataProvider.notifyDataSetChanged();
  }
  
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    if ((getActivity() instanceof MfaActionListener)) {
      this.hostRef = new WeakReference(
      
        (MfaActionListener)getActivity());
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The form object is shared rather than created here. It is cleared before the base view is
    // built, so each new screen starts blank.
    this.transfer = ServiceLocator.getService(WireTransferFormData.class);
    this.transfer.clearFields();
    return super.onCreateView(inflater, container, savedInstanceState);
  }
  
  @Subscribe
  public void onWireTransferBegin(WireTemplateDetailsProvider response)
  {
    this.presenter.update(getActivity());
    TransferRecord transferRecord = response.getData();
    if ((response.isSuccessful()) && (transferRecord != null)) {
      applyTransferId(transferRecord);
      
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      // The view is inflated against popUpView for its layout params but not attached, because
      // showWithFooter adds it.
      View confirmView = inflater.inflate(R.layout.transfer_ach_and_wire_confirm, this.popUpView, false);
      ListView listView = (ListView)confirmView.findViewById(R.id.lv_confirmation);
      
      TransferConfirmAdapter adapter = new TransferConfirmAdapter(getActivity());
      
      adapter.setItems(this.confirmationFormatter.buildDetailItems(getActivity(), transferRecord));
      View view = inflater.inflate(R.layout.transfer_modal_title, listView, false);
      
      TextView title = (TextView)view;
      
      title.setText(getResources().getString(R.string.transfers_confirmTitle));
      
      // The header is added before setAdapter, which is the order that older ListView versions
      // require.
      listView.addHeaderView(title);
      listView.setAdapter(adapter);
      
      // Without a popup view, the confirmation is built but never shown.
      if (this.popUpView != null) {
        this.popUpView.showWithFooter(confirmView, this.confirmFooter);
        flashView(title);
      }
    }
    else {
      // On failure or an empty record, the response body is shown as a generic popup.
      PopupPresenter popup = new PopupPresenter();
      popup.showFromJson(getActivity(), response.toJsonBody());
    }
  }
  
  @Subscribe
  public void onWireTransferConfirm(PaymentProvider response) {
    this.presenter.update(getActivity());
    
    // The confirmation popup is closed before any outcome is shown.
    if (this.popUpView != null)
      this.popUpView.dismiss();
    if (response.isSuccessful()) {
      showResult(response.getData());
    }
    else if (response.getErrorMessage().equals("AfterCutOffTime")) {
      DialogBuilder.DialogBuilderOptions options = new DialogBuilder.DialogBuilderOptions().setStyle(FooterStyle.PRIMARY).setType(DialogBuilder.DialogBuilderType.ERROR).setTitle(StringDecoder.decode(5, "")).setPositiveText("OK").setPositive("custom").setNegativeText(StringDecoder.decode(2257, "")).setSubtitle(StringDecoder.decode(167, "")).setListener(this.dismissPopupListener);
      
      PopupPresenter presenter = new PopupPresenter();
      presenter.showByType(getActivity(), 
        getString(R.string.shared_titleDialogNoticeError), 
        getString(R.string.transfers_labelAfterCutOffTime), options.build());
    } else {
      PopupPresenter popup = new PopupPresenter();
      popup.showFromJson(getActivity(), response.toJsonBody());
    }
  }
}
