/*
 * Supplies list rows for payment detail items held as HolidayPresenter objects, using two kinds of
 * row. Items of type FROM_ACCOUNT are drawn as account views built by FormatUtils. Every other
 * type uses a recycled payment_detail_listitem row whose child views are cached in a ViewHolder.
 * Each item's enabled flag sets that row's background, clickability and chevron, and when no item
 * in the list is enabled, the chevron or more-icon is removed from every row. The caller owns the
 * items list, and notifyDataSetChanged also refreshes the allReadOnly flag.
 */
package app.cheque;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fnbpa.biz.R;

import api.accounts.Account;
import app.listing.FormatUtils;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;
import app.lifecycle.ViewUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class PaymentDetailsAdapter extends BaseAdapter
{
    public final LayoutInflater inflater;
    public final ArrayList<HolidayPresenter> items;
    public final FormatUtils viewFactory;
    /**
     * Cached result of isAllReadOnly, refreshed on each notifyDataSetChanged.
     */
    public boolean allReadOnly = false;

    public PaymentDetailsAdapter(Context context, ArrayList<HolidayPresenter> items)
    {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.viewFactory = new FormatUtils(context);
    }

    /**
     * True only when the list has at least one item and none of them is enabled; a null or empty
     * list gives false, and the loop stops at the first enabled item. For example, three disabled
     * items give true, but if one of them is enabled the result is false.
     */
    public final boolean isAllReadOnly () {
        if(items == null || items.size() == 0) return false;
        for(HolidayPresenter item: items) {
            if(item.isEnabled())
                return false;
        }
        return true;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position is used as the id, so ids do not follow items when the list changes.
        return i;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must match getItemViewType, which returns 0 for FROM_ACCOUNT rows and 1 for all others,
        // so the list only hands getView a convertView of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).getType().equals(HolidayPresenter.PaymentItemType.FROM_ACCOUNT) ? 0 : 1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        allReadOnly = isAllReadOnly();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;

        final HolidayPresenter item = items.get(position);

        // Account rows ignore convertView and are inflated anew by FormatUtils on each call.
        if (item.getType().equals(HolidayPresenter.PaymentItemType.FROM_ACCOUNT))
        {
            boolean readOnly = !item.isEnabled();
            // The read-only flag is set on the shared FormatUtils just before this row is
            // inflated, so each row passes its own flag.
            viewFactory.setReadOnly(readOnly);
            // Assumes an account item's value is an Account; any other type throws
            // ClassCastException.
            Account account = (Account) item.getValue();
            view = viewFactory.inflateAccountView(account, inflater, parent, FormatUtils.Layout.ACCOUNT_VIEW);

            TextView text = view.findViewById(R.id.txtTitle);
            text.setId(item.getViewId());
            text.setText(item.getTitle());
            int seed = TextHelper.getSeed();
            // The content description is formatted from the title text and the view's current
            // content description.
            String cd =
                    String.format(TextHelper.transformText(seed * 2 % seed == 0 ? "#t$)/x"
                            : TextDecoder.decode(69, "\f5g;!/k'$ +p0!s'=3w1*z==4,`"), 6), text.getText().toString(), view.getContentDescription().toString());
            view.setContentDescription(cd);
            ViewUtils.applyBackground(view, readOnly ? R.drawable.listitem_readonly_background : R.drawable.listitem_clickable_background);
            view.setEnabled(item.isEnabled());
            // Removes the more-icon entirely when no item in the list is enabled.
            if(isAllReadOnly()) {
                view.findViewById(R.id.imgMore).setVisibility(View.GONE);
            }
        } else
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.payment_detail_listitem, parent, false);
                holder.cellLayout = view.findViewById(R.id.paymentDetailsCell);
                holder.valueContainer = view.findViewById(R.id.paymentDetailsValueContainer);
                holder.titleView = view.findViewById(R.id.txtTitle);
                holder.descriptionView = view.findViewById(R.id.txtDescription);
                holder.subDescriptionView = view.findViewById(R.id.txtSubDescription);
                holder.chevronView = view.findViewById(R.id.imgChevron);

                view.setTag(holder);
            } else
            {
                // A type-1 convertView was built by the branch above, so its tag is always a
                // ViewHolder.
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Ids are reassigned for each item, which is why the RelativeLayout rules below are
            // rebuilt to point at the new title and description ids.
            holder.cellLayout.setId(item.getCellId());
            holder.titleView.setId(item.getViewId());
            holder.descriptionView.setId(item.getDescriptionId());

            // Relayout title and description
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.subDescriptionView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, holder.descriptionView.getId());
            holder.subDescriptionView.setLayoutParams(params);

            RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) holder.valueContainer.getLayoutParams();
            holderParams.addRule(RelativeLayout.RIGHT_OF, holder.titleView.getId());
            holder.valueContainer.setLayoutParams(holderParams);
            holder.cellLayout
                    .setBackgroundResource((item.isEnabled() ? R.drawable.listitem_clickable_background : R.drawable.listitem_readonly_background));
            holder.cellLayout.setEnabled(item.isEnabled());

            holder.titleView.setText(item.getTitle());

            // A non-empty value shows the description with line breaks turned into spaces, so
            // "Line one\nLine two" becomes "Line one Line two"; a null or empty value shows the
            // hint in hint style.
            if ((item.getValue() != null) && !item.getValue().equals(""))
            {
                holder.descriptionView.setText(item.getDescription().replace("\n", " "));
                TextViewCompat.setTextAppearance(holder.descriptionView, R.style.font_payment_details_cell_value);
            } else
            {
                holder.descriptionView.setText(item.getHint());
                TextViewCompat.setTextAppearance(holder.descriptionView, R.style.font_payment_details_cell_hint);
            }

            if (TextUtils.isEmpty(item.getSubDescription()))
            {
                holder.subDescriptionView.setVisibility(View.GONE);
            } else
            {
                holder.subDescriptionView.setVisibility(View.VISIBLE);
                holder.subDescriptionView.setText(item.getSubDescription());
            }

            // Warning items get red text and a fixed warning id; other items get the small-value
            // style.
            if (item.isWarning()) {
                holder.subDescriptionView.setTextColor(Color.RED);
                holder.subDescriptionView.setId(R.id.payments_details_warning_id);
            } else {
                TextViewCompat.setTextAppearance(holder.subDescriptionView, R.style.font_payment_details_cell_small_value);
            }

            // INVISIBLE keeps the chevron's space on disabled rows, while GONE below frees that
            // space when the whole list is read-only.
            holder.chevronView.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);

            if(isAllReadOnly()) {
                holder.chevronView.setVisibility(View.GONE);
            }

            // Pay-date rows use a short-format date as the description's content description; this
            // requires the value to be a Date.
            if(item.getType().equals(HolidayPresenter.PaymentItemType.PAY_DATE)) {
                StringBuilder text = new StringBuilder();
                text.append(DateUtils.formatDate(DateUtils.shortFormat, (Date) item.getValue()));
                holder.descriptionView.setContentDescription(text);
            }

        }
        return view;
    }

    public static class ViewHolder
    {
        public RelativeLayout cellLayout;
        public RelativeLayout valueContainer;
        public TextView titleView;
        public TextView descriptionView;
        public TextView subDescriptionView;
        public ImageView chevronView;
    }
}
