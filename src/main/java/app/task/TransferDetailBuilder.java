/*
 * Turns a transfer record, or a duplicate-transfer warning, into an ordered list of DisplayText
 * rows for a detail screen, each row built with a label and a value. buildDetailItems adds fixed
 * rows in a set order, appends properties that have no position, adds the note, and then inserts
 * positioned properties by index. A final pass removes rows whose symbol matches a marker.
 * buildDuplicateItems lists the current transfer and then each earlier submission under header
 * rows. propertyToItem and cleanAccountNumber are shared helpers that both builders and the
 * account rows rely on.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;

import com.fnbpa.biz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.transfer.DuplicateTransferTemplate;
import app.transfer.SubmittedTransferInfo;
import app.transfer.TemplateProperty;
import app.transfer.TransferRecord;
import app.transfer.list.DisplayText;
import app.transfer.list.DisplayText.Builder;
import app.transfer.list.TransferLabels;
import app.lifecycle.TextHelper;
import app.util.DateUtils;
import app.format.AmountFormatter;

public class TransferDetailBuilder {
    /**
     * Each row is added only when its source field is non-null, so the count and indices of rows
     * vary per record; this matters later, because property positions are read as indices into
     * this list.
     */
    public List<DisplayText> buildDetailItems(Context context, TransferRecord data) {
        List<DisplayText> items = new ArrayList<>();
        if (data.getId() != null) {
            items.add(new Builder().withFallbackText(TextHelper.transformText(767, "")).withCurrency(data.getId()).build());
        }
        // The template name wins over the plain name, so at most one of these two rows is added.
        if (data.getTemplateName() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelTemplate)).withCurrency(data.getTemplateName()).build());
        } else if (data.getName() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelTemplate)).withCurrency(data.getName()).build());
        }
        // The from-account row appears only for templated records; its display text is a format
        // string filled with the label, a separator and the account number after
        // cleanAccountNumber.
        if (data.getFromAccountNumeber() != null && data.getTemplateName() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelFromAccount)).withCurrency(data.getFromAccountNumeber()).withText(String.format(TextHelper.transformText(6, ""), new Object[]{context.getString(R.string.transfers_confirmLabelFromAccount), TextHelper.transformText(-88, ""), cleanAccountNumber(data.getFromAccountNumeber())})).build());
        }
        if (data.getToAccountNumber() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelToAccount)).withCurrency(data.getToAccountNumber()).withText(String.format(TextHelper.transformText(5, ""), new Object[]{context.getString(R.string.transfers_confirmLabelToAccount), TextHelper.transformText(4, ""), cleanAccountNumber(data.getToAccountNumber())})).build());
        }
        if (data.getAmount() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_confirmLabelAmount)).withCurrency(AmountFormatter.getFormatter().format(data.getAmount())).build());
        }
        // The value kept on the row is the raw date string, while the text shown is rebuilt from
        // it so the display can change without losing the original value.
        if (data.getDateAsString() != null) {
            String dateToDisplay;
            try {
                // The parse pattern comes from TextHelper; on success the date is reformatted with
                // DateUtils.shortFormat and joined with a prefix through another format string.
                Date date = new SimpleDateFormat(TextHelper.transformText(177, "")).parse(data.getDateStringAsDateFormatString());
                Object[] objArr = new Object[2];
                objArr[1] = DateUtils.formatDate(DateUtils.shortFormat, date);
                objArr[0] = TextHelper.transformText(-55, "");
                dateToDisplay = String.format(TextHelper.transformText(-8, ""), objArr);
            } catch (ParseException e) {
                // Unparseable dates are shown as received
                Object[] objArr2 = new Object[2];
                objArr2[1] = data.getDateStringAsDateFormatString();
                objArr2[0] = TextHelper.transformText(6, "");
                dateToDisplay = String.format(TextHelper.transformText(1593, ""), objArr2);
            }
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_confirmLabelDate)).withCurrency(data.getDateStringAsDateFormatString()).withText(dateToDisplay).build());
        }
        // This funding-account row needs a name and a from account, so a record carrying both a
        // template name and a name gets both this row and the from-account row.
        if (!(data.getName() == null || data.getFromAccountNumeber() == null)) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_confirmLabelFundingAccount)).withCurrency(data.getFromAccountNumeber()).withText(String.format(TextHelper.transformText(-40, ""), new Object[]{context.getString(R.string.transfers_confirmLabelFundingAccount), TextHelper.transformText(77, ""), cleanAccountNumber(data.getFromAccountNumeber())})).build());
        }
        if (data.getStatus() != null) {
            items.add(new Builder().withFallbackText(TextHelper.transformText(2679, "")).withCurrency(data.getStatus()).build());
        }
        // Stays null when the record has no property list, which makes the positioned-property
        // pass below skip entirely.
        List<TemplateProperty> pos0_properties = null;
        if (data.getPropertyList() != null) {
            pos0_properties = data.getPropertyList();
            // Properties without a position are appended right away
            Iterator propertyIterator = pos0_properties.iterator();
            while (propertyIterator.hasNext()) {
                TemplateProperty property = (TemplateProperty) propertyIterator.next();
                if (property.getPosition() == null) {
                    DisplayText item = propertyToItem(property);
                    if (item != null) {
                        items.add(item);
                    }
                    // Unpositioned entries are removed through the iterator, which avoids a
                    // ConcurrentModificationException. Only properties with a position stay in the
                    // list, and the comparator below depends on that.
                    propertyIterator.remove();
                }
            }
        }
        if (data.getNote() != null) {
            items.add(new Builder().withFallbackText(TextHelper.transformText(15, "")).withCurrency(data.getNote()).build());
        }
        if (pos0_properties != null) {
            // Ascending order means each insert happens after the lower positions are already
            // placed. Properties at positions 1 and 3 therefore land at exactly those final
            // indices.
            Collections.sort(pos0_properties, new Comparator<TemplateProperty>() {
                public int compare(TemplateProperty o1, TemplateProperty o2) {
                    return o1.getPosition().intValue() - o2.getPosition().intValue();
                }
            });
            for (TemplateProperty property2 : pos0_properties) {
                DisplayText item2 = propertyToItem(property2);
                if (item2 != null) {
                    if (property2.getPosition() != null) {
                        // A position inside the current list shifts later rows down. For example,
                        // with 5 rows a position of 2 becomes index 2, while a position of 9 is
                        // simply appended.
                        if (property2.getPosition().intValue() < items.size()) {
                            items.add(property2.getPosition().intValue(), item2);
                        } else {
                            items.add(item2);
                        }
                    }
                }
            }
        }
        // Drop entries whose symbol matches the encoded marker
        Iterator<DisplayText> itemIterator = items.iterator();
        // This runs after every insertion, so positioned properties and fixed rows are filtered
        // alike.
        while (itemIterator.hasNext()) {
            DisplayText item1 = itemIterator.next();
            if (item1.getSymbol().equals(TextHelper.transformText(-69, ""))) {
                itemIterator.remove();
            }
        }
        return items;
    }

    /**
     * Returns null when the property, its value or its label is missing; both callers skip null,
     * so such properties add no row. The label becomes the fallback text and the value goes
     * through withCurrency.
     */
    public DisplayText propertyToItem(TemplateProperty property) {
        if (property == null || property.getValue() == null || property.getLabel() == null) {
            return null;
        }
        return new Builder().withFallbackText(property.getLabel()).withCurrency(property.getValue()).build();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return "" and the regex calls never see
     * null.
     */
    public final String cleanAccountNumber(String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) {
            return "";
        }
        // Two regex replacements whose patterns come from TextHelper: the first deletes matches
        // and the second substitutes a replacement string.
        return accountNumber.replaceAll(TextHelper.transformText(3, ""), "").replaceAll(TextHelper.transformText(-11, ""), TextHelper.transformText(95, ""));
    }

    /**
     * Title and current-transfer header rows always come first, followed by the current name and
     * date when present. The date is used as passed, without parsing.
     */
    public List<DisplayText> buildDuplicateItems(Context context, DuplicateTransferTemplate duplicateRecord, String date) {
        List<DisplayText> items = new ArrayList();
        items.add(new Builder().withFallbackText(context.getString(R.string.transfers_labelDuplicateTransferTitle)).withType(TransferLabels.DUPLICATE).build());
        items.add(new Builder().withFallbackText(context.getString(R.string.transfers_labelCurrentTransferHeader)).withType(TransferLabels.CURRENT).build());
        if (duplicateRecord.getName() != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelTemplate)).withCurrency(duplicateRecord.getName()).build());
        }
        if (date != null) {
            items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelDate)).withCurrency(date).build());
        }
        // The previous-transfers header is highlighted to separate it from the current transfer's
        // rows above it.
        items.add(new Builder().withFallbackText(context.getString(R.string.transfers_labelPreviousTransferHeader)).withType(TransferLabels.CURRENT).withHighlighted(Boolean.valueOf(true)).build());
        Iterator<SubmittedTransferInfo> i = duplicateRecord.getDuplicateList().iterator();
        while (i.hasNext()) {
            SubmittedTransferInfo info = (SubmittedTransferInfo) i.next();
            if (info.getName() != null) {
                items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelTemplate)).withCurrency(info.getName()).build());
            }
            if (info.getSubmitter() != null) {
                items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelSubmitter)).withCurrency(info.getSubmitter()).build());
            }
            if (info.getDate() != null) {
                // The date row is highlighted only when another duplicate follows, so with three
                // duplicates the first two date rows are highlighted and the last is not. The row
                // shows the formatted date string even though the null check is on getDate.
                items.add(new Builder().withFallbackText(context.getString(R.string.transfers_mainLabelDate)).withCurrency(info.getDateStringAsDateFormatString()).withHighlighted(Boolean.valueOf(i.hasNext())).build());
            }
        }
        return items;
    }
}
