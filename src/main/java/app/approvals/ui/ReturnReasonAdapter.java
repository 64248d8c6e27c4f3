/*
 * Supplies one row per return reason to a list view. The count and items come straight from the
 * reasons list, and each row's id is its position. getView inflates a new row on every call and
 * ignores the recycled view. Each row shows the reason's description on a clickable background.
 */
package app.approvals.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.List;

import app.approval.ApprovalReturnReasonInfo;
import app.lifecycle.ViewUtils;

/**
 * Adapter for populating the list of approval return reasons.
 */

public class ReturnReasonAdapter extends BaseAdapter {

    /**
     * The list of return reasons being looped through.
     */
    public final List<ApprovalReturnReasonInfo> reasons;

    /**
     * The inflater that will inflate the views used to show the reasons.
     */
    public final LayoutInflater inflater;

    /**
     * Keeps a reference to the caller's list, so later changes to that list change what getCount
     * and getView report.
     */
    public ReturnReasonAdapter(Context context, List<ApprovalReturnReasonInfo> reasons) {
        inflater = LayoutInflater.from(context);
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to the same reason only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View viewToUse, ViewGroup container) {
        String s1 = "0";
        View inflate = null;
        View viewById = null;
        // The parse of "0" always equals zero, so a new row is inflated every time and viewToUse
        // is never reused.
        if (Integer.parseInt("0") == 0) {
            inflate = this.inflater.inflate(R.layout.listitem_approvals_return_reasons, container, false);
        }
        viewById = inflate.findViewById(R.id.lblReturnReasonDescription);
        if (Integer.parseInt(s1) == 0) {
            ((TextView) viewById).setText(reasons.get(position).getReturnReasonDescription());
        }
        // Applied to each newly inflated row, so every reason row gets the clickable background
        // drawable.
        ViewUtils.setClickableBackground(inflate, R.drawable.listitem_clickable_background);
        return inflate;
    }
}
