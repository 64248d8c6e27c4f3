/*
 * An infinite-scroll adapter that turns each ListItem into a transfer row. Each optional text
 * field is shown when non-empty and hidden with GONE otherwise. A spoken content description is
 * built in parallel by appending separators from TextDecoder and each shown text. The item's
 * show-detail and enabled flags then set clickability, background, dimming and the more arrow, and
 * the view id is set to the item's position.
 */
package app.transfer.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.banking2.InfiniteScrollAdapter;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;
import app.lifecycle.ViewUtils;

public class TransferItemAdapter extends InfiniteScrollAdapter<ListItem<?>> {

    public TransferItemAdapter(final Context context, final ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(ListItem<?> item, final ViewGroup parent) {
        View transferListItem = this.inflater.inflate(R.layout.listitem_transfer, parent, false);
        // The outer view gets a background here, and the inner RelativeLayout gets its own below
        // from the selectable logic.
        transferListItem.setBackgroundResource(item.isEnabled() ? R.drawable.listitem_readonly_background : R.drawable.listitem_clickable_background);
        TextView txtTransferItemTitle = (TextView) transferListItem.findViewById(R.id.txtTransferItemTitle);
        TextView txtTransferItemPrimaryText = (TextView) transferListItem.findViewById(R.id.txtTransferItemPrimaryText);
        TextView txtTransferItemSecondaryTitle = (TextView) transferListItem.findViewById(R.id.txtTransferItemSecondaryTitle);
        TextView txtTransferItemSecondaryText = (TextView) transferListItem.findViewById(R.id.txtTransferItemSecondaryText);
        TextView txtTransferItemExtraTitle = (TextView) transferListItem.findViewById(R.id.txtTransferItemExtraTitle);
        TextView txtTransferItemExtraText = (TextView) transferListItem.findViewById(R.id.txtTransferItemExtraText);
        TextView txtTransferItemHintText = (TextView) transferListItem.findViewById(R.id.txtTransferItemHintText);
        ImageView imgMore = (ImageView) transferListItem.findViewById(R.id.imgMore);
        RelativeLayout listItem = (RelativeLayout) transferListItem.findViewById(R.id.transferListItem);
        // Collects the accessibility text in display order: title, then primary or action text,
        // warning, subtitle, balance and detail.
        StringBuilder contentDescription = new StringBuilder();

        txtTransferItemTitle.setText(item.getTitle2());
        contentDescription.append(item.getTitle2());
        // With a non-empty label the primary text replaces the hint view. Otherwise the hint view
        // shows the action text and the primary text is hidden.
        if (item.getLabel() != null && !"".equals(item.getLabel())) {
            txtTransferItemHintText.setVisibility(View.GONE);
            txtTransferItemPrimaryText.setVisibility(View.VISIBLE);
            txtTransferItemPrimaryText.setText(item.getLabel());
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode("", 83) : "", 205));
            // The spoken text prefers the hint over the visible label: a label "Cheque" with hint
            // "Cheque account" is read as "Cheque account".
            contentDescription.append(!TextUtils.isEmpty(item.getHint()) ? item.getHint() : item.getLabel());
        } else {
            txtTransferItemPrimaryText.setVisibility(View.GONE);
            txtTransferItemHintText.setVisibility(View.VISIBLE);
            txtTransferItemHintText.setText(item.getActionText());
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextHelper.inject(35, ""), 6));
            contentDescription.append(item.getActionText());
        }

        if (item.getWarningText() != null && !"".equals(item.getWarningText())) {
            txtTransferItemSecondaryTitle.setVisibility(View.VISIBLE);
            txtTransferItemSecondaryTitle.setText(item.getWarningText());
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextHelper.inject(63, ""), 741));
            contentDescription.append(item.getWarningText());
        } else {
            txtTransferItemSecondaryTitle.setVisibility(View.GONE);
        }

        if (item.getSubtitle() != null && !"".equals(item.getSubtitle())) {
            txtTransferItemSecondaryText.setVisibility(View.VISIBLE);
            txtTransferItemSecondaryText.setText(item.getSubtitle());
            //content description
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextHelper.inject(39, ""), 4));
            contentDescription.append(item.getSubtitle());
        } else {
            txtTransferItemSecondaryText.setVisibility(View.GONE);
        }

        if (item.getBalanceText() != null && !"".equals(item.getBalanceText())) {
            txtTransferItemExtraTitle.setVisibility(View.VISIBLE);
            txtTransferItemExtraTitle.setText(item.getBalanceText());
            // For speech an error text overrides the visible balance. With balance "$10" and error
            // "Unavailable", the row shows "$10" but is read as "Unavailable".
            String errorText = TextUtils.isEmpty(item.getErrorText()) ? item.getBalanceText() : item.getErrorText();
            //content description
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode("", 68) : "", 173));
            contentDescription.append(errorText);
        } else {
            txtTransferItemExtraTitle.setVisibility(View.GONE);
        }

        if (item.getDetailText() != null && !"".equals(item.getDetailText())) {
            txtTransferItemExtraText.setVisibility(View.VISIBLE);
            txtTransferItemExtraText.setText(item.getDetailText());
            int seed = TextDecoder.seed();
            contentDescription.append(TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextHelper.inject(88, ""), 86));
            contentDescription.append(item.getDetailText());
        } else {
            txtTransferItemExtraText.setVisibility(View.GONE);
        }

        // Selectable items keep the primary text on one line and cut long values with a trailing
        // ellipsis.
        if (item.isSelectable()) {
            txtTransferItemPrimaryText.setEllipsize(TextUtils.TruncateAt.END);
            txtTransferItemPrimaryText.setSingleLine(true);
        }

        // An item without show-detail, or one that is enabled, counts as selectable. For example,
        // show-detail true with enabled false gives false: the row is not clickable, uses the
        // clickable background and shows the arrow.
        boolean selectable = !item.isShowDetail() || item.isEnabled();
        transferListItem.setClickable(selectable);
        // The enabled state is set to the opposite of clickable, so the two attributes never match
        // for any row.
        transferListItem.setEnabled(!selectable);

        transferListItem.setContentDescription(contentDescription);

        // A selectable item with no value is dimmed to half opacity on top of the read-only
        // background.
        if (selectable && !item.hasValue()) {
            listItem.setBackgroundResource(R.drawable.listitem_readonly_background);
            ViewUtils.setAlpha(transferListItem, 0.5f);
        } else if (selectable) {
            listItem.setBackgroundResource(R.drawable.listitem_readonly_background);
        } else {
            listItem.setBackgroundResource(R.drawable.listitem_clickable_background);
        }
        // The position becomes the view id, so each row's id matches its item's position.
        transferListItem.setId(item.getPosition());
        // INVISIBLE rather than GONE keeps the arrow's space, so text alignment matches between
        // rows with and without the arrow.
        imgMore.setVisibility(item.isEnabled() ? View.INVISIBLE : View.VISIBLE);

        return transferListItem;
    }
}
