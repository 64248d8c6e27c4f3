/*
 * Shows one list row whose value is a Date. The label and hint give that date in two different
 * formats, and both are empty text when no date is set. The subtitle is always empty.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import java.util.Date;

import app.util.DateUtils;
import app.transfer.list.ListItem;
import app.template.ResourceProvider;
import app.lifecycle.TextHelper;

public class TransferDateItem
  extends ListItem<Date>
{ public TransferDateItem(String title, Runnable action, int navigationTag) {
    super(title, action, navigationTag);
  }
  
  @Override
  public String getLabel()
  {
    return this.value == null ? "" : DateUtils.formatDate(DateUtils.dateFormat, (Date)this.value);
  }
  
  @Override
  public String getSubtitle()
  {
    return "";
  }
  
  @Override
  public String getActionText()
  {
    // The action text appears only while the row's detail flag is set; otherwise the row gets an
    // empty string.
    return isShowDetail() ? ResourceProvider.getInstance().getStringResource(TextHelper.decode("", -53)) : "";
  }
  
  @Override
  public String getHint()
  {
    return this.value == null ? "" : DateUtils.formatDate(DateUtils.shortFormat, (Date)this.value);
  }
}
