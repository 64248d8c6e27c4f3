/*
 * Full-page screen listing return reasons for one approval; choosing a reason stores it on that
 * approval and asks the details fragment to confirm the return. showData must supply the approval,
 * reason list and details fragment before the transition ends, because onFinishTransition builds
 * the list from those reasons and the click handlers use the approval and the fragment. The cancel
 * button in the title clears any stored reason.
 */
package nz.co.lorvario.phone.modules.approvals.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.Map;

import app.approvals.ui.ReturnReasonAdapter;
import app.approval.ApprovalEntry;
import app.approval.ApprovalReturnReasonInfo;
import app.strings.StringDecoder;
import app.http3.ClickTracker;
import app.lifecycle.ViewUtils;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class ReturnReasonsFragment extends FullPageFragment implements AdapterView.OnItemClickListener
{
    public View rootView;
    public List<ApprovalReturnReasonInfo> reasons;
    public ReturnReasonAdapter reasonsAdapter;
    public ApprovalDetailsFragment actionFragment;
    public ApprovalEntry selectedApproval;

    public static ApprovalEntry getSelectedApproval(ReturnReasonsFragment fragment)
    {
        return fragment.selectedApproval;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.approvals_return_reasons, container, false);
        rootView = view;
        setupTitle(rootView);
        return rootView;
    }
    
    public final void setupTitle(View view)
    {
        FullPageTitleView title = (FullPageTitleView) view.findViewById(R.id.approvals_return_reasons_title);
        title.showWithCancel(getString(R.string.approvals_returnReasonsTitle), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClickTracker.trackViewPress(v);
                try
                {
                    // Cancelling clears a reason that an earlier item click may have stored.
                    selectedApproval.setReturnReason(null); 
                    ViewUtils.dismissKeyboard();
                }
                finally
                {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    @Override
    public boolean isActive()
    {
        // Dismisses the keyboard each time it is queried and always reports false.
        ViewUtils.dismissKeyboard();
        return false;
    }

    @Override
    public void onFinishTransition()
    {
        setupList(rootView);
    }

    public final void setupList(View view)
    {
        ListView reasonsView = (ListView) view.findViewById(R.id.approvals_return_reasons_list);
        // The adapter is created on the first transition and reused afterwards, so it keeps the
        // reasons list it was first given even if showData later supplies another.
        if (reasonsAdapter == null)
        {
            reasonsAdapter = new ReturnReasonAdapter(getActivity(), reasons);
        }
        
        reasonsView.setAdapter(reasonsAdapter);
        reasonsView.setOnItemClickListener(this);
    }

    @Override
    public void showData(Map<String, Object> data)
    {
        // Keys must match the map prepared by the caller: "approval", "returnReasons" and
        // "actionFragment"; any key that is absent leaves its field null.
        selectedApproval = (ApprovalEntry)data.get("approval");
        reasons = (List<ApprovalReturnReasonInfo>)data.get("returnReasons");
        actionFragment = (ApprovalDetailsFragment) data.get("actionFragment");
    }
    
    /**
     * Stores the chosen return reason on the selected approval and asks the
     * action fragment to confirm the return.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        ClickTracker.trackViewChange(view, position);
        try
        {
            // The reason is taken from the list's adapter at the tapped position, so it matches
            // the row shown.
            ApprovalReturnReasonInfo reason = (ApprovalReturnReasonInfo) parent.getItemAtPosition(position);
            selectedApproval.setReturnReason(reason);
            ViewUtils.dismissKeyboard();
            // The true flag is passed to the details fragment's confirm dialog together with the
            // return button label.
            actionFragment.showConfirmDialog(getString(R.string.approvals_positivePayDetailsButtonReturn), true);
        }
        finally
        {
            // Runs whether or not storing the reason or opening the dialog throws.
            ClickTracker.trackResume();
        }
    }
    
}// end class ReturnReasonsFragment
