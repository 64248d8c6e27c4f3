package nz.co.lorvario.phone.modules.approvals.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.approval.AppSettings;
import app.approval.ApprovalCompany;
import app.approval.ApprovalEntitlement;
import app.approval.ApprovalEntry;
import app.approval.ApprovalEvent;
import app.approval.ApprovalResponse;
import app.approval.CategorizedResponse;
import app.approval.CategoryGroup;
import app.approval.CategoryStatusGroup;
import app.approval.DatedApprovalsResponse;
import app.approvals.ui.ConfirmRowAdapter;
import app.auth2.SessionProvider;
import app.banking2.PopupPresenter;
import app.di.ServiceLocator;
import app.strings.ConfigEntry;
import app.tasks.MessageTask;
import app.tasks.SecurityTask;
import app.ui.LoadingDialog;
import bridge.EventBridge;
import com.squareup.otto.Subscribe;
import footer.FooterStyle;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalListPresenter;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalListView;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalManager;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;
import parsers.ApprovalErrorParser;

/**
 * The approvals landing: the categories waiting for the user's approval or release; a category lists its items,
 * which open their details one by one, or, selected together, are approved or declined at once.
 */
public class ApprovalsFragment extends FullPageFragment implements ApprovalListView, AdapterView.OnItemClickListener {

    public static final int PAGE_SIZE = 100;

    public ApprovalListPresenter presenter;
    public List<CategoryGroup> groups = new ArrayList<>();
    public List<ApprovalCompany> companies = new ArrayList<>();
    public List<ApprovalEntry> entries = new ArrayList<>();
    public boolean showingGroup;
    public boolean submitting;
    public ListView listView;
    public TextView titleView;
    public TextView emptyView;
    public FooterView footerView;
    public PopUpView popUpView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approvals_list, container, false);
        titleView = view.findViewById(R.id.approvals_list_title);
        emptyView = view.findViewById(R.id.approvals_list_empty);
        listView = view.findViewById(R.id.approvals_list);
        listView.setOnItemClickListener(this);
        footerView = view.findViewById(R.id.approvals_list_footer);
        presenter = new ApprovalListPresenter(this);
        ServiceLocator.getService(ApprovalManager.class).setContext(getActivity());   // its toasts and dialogs
        showGroups();
        return view;
    }

    @Override
    public void onFinishTransition() {
        loadApprovals();
    }

    /** Loads the approvals again. */
    public void loadApprovals() {
        showProgress(true);
        ServiceLocator.getService(EventBridge.class).sendPage(1, PAGE_SIZE,
                ServiceLocator.getService(SessionProvider.class).getSessionId());
    }

    @Subscribe
    public void onGetApprovalsEvent(SecurityTask event) {
        showProgress(false);
        CategorizedResponse response = event.getData();
        if (!event.isSuccessful() || response == null
                || !ApprovalErrorParser.SUCCESS.equals(response.getResponseCode())) {
            showMessage(event.buildRequest());
            return;
        }
        groups.clear();
        companies.clear();
        for (CategoryGroup group : toGroups(response.getCategorizedApprovals())) {
            groups.add(group);
            companies.add(ApprovalCompany.APPROVALS);
        }
        for (CategoryGroup group : toGroups(response.getCategorizedReleases())) {
            groups.add(group);
            companies.add(ApprovalCompany.RELEASES);
        }
        if (showingGroup) {
            presenter.showSuccess();
        } else {
            showGroups();
        }
    }

    @Subscribe
    public void onSubmitApproval(MessageTask event) {
        if (submitting) {
            submitting = false;
            presenter.showSubmitResult(event);
        } else {
            loadApprovals();
        }
    }

    /** The bank's categorized approvals as the app's groups of dated entries. */
    public static List<CategoryGroup> toGroups(List<CategoryStatusGroup> response) {
        List<CategoryGroup> result = new ArrayList<>();
        for (CategoryStatusGroup status : response) {
            List<AppSettings> dated = new ArrayList<>();
            for (DatedApprovalsResponse day : status.getApprovalResponseList()) {
                Long date = timestamp(day.getDate());
                List<ApprovalEntry> approvals = new ArrayList<>();
                for (ApprovalResponse item : day.getApprovalResponseList()) {
                    approvals.add(toEntry(status.getCategory(), date, item));
                }
                dated.add(new AppSettings(date, approvals));
            }
            result.add(new CategoryGroup(status.getCategory(), status.getStatus(), dated));
        }
        return result;
    }

    public static ApprovalEntry toEntry(String category, Long date, ApprovalResponse item) {
        List<String> entitlements = new ArrayList<>();
        for (ApprovalEntitlement entitlement : item.getApprovalEntitlementResponseList()) {
            entitlements.add(entitlement.getName());
        }
        String amount = money(item.getAmount());
        if (item.getApprovalBillPaymentResponse() != null) {
            return new ApprovalEntry(amount, item.getDescription(), item.getApprovalId(), category, date,
                    item.getAccount(), item.getApprovalBillPaymentResponse().getBillerName(), entitlements);
        }
        switch (category) {
            case "PositivePayReview":
                return new ApprovalEntry(item.getApprovalId(), amount, category, item.getAccount(),
                        item.getCheckNumber(), entitlements, date);
            case "ACHReview":
                return new ApprovalEntry(money(item.getDebit()), money(item.getCredit()), item.getDescription(),
                        item.getApprovalId(), category, entitlements);
            case "WireReview":
                return new ApprovalEntry(amount, item.getApprovalId(), item.getDescription(), category, entitlements);
            default:
                return new ApprovalEntry(item.getApprovalId(), amount, item.getDescription(), category, date,
                        entitlements);
        }
    }

    /** The bank's "/Date(millis)/" as millis, or null. */
    public static Long timestamp(String date) {
        return date == null ? null : app.util.DateUtils.parseTimestamp(date).getTime();
    }

    public static String money(double value) {
        return String.format(Locale.US, "$%,.2f", value);
    }

    public final void showGroups() {
        showingGroup = false;
        titleView.setText(getString(R.string.approvals_title));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            int count = 0;
            if (groups.get(i).getDatedApprovals() != null) {   // a category emptied by an action has none
                for (AppSettings dated : groups.get(i).getDatedApprovals()) {
                    count += dated.getApprovals().size();
                }
            }
            rows.add(groups.get(i).getCategory() + " - " + companies.get(i).getName() + " (" + count + ")");
        }
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!showingGroup) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("approvalGroup", groups.get(position));
            data.put("company", companies.get(position));
            presenter.showFilters(data);
            presenter.showSuccess();
        } else {
            presenter.showMessage(position);
        }
    }

    /** Back from a category goes to the categories. */
    @Override
    public boolean isActive() {
        if (popUpView != null && popUpView.isShown()) {
            popUpView.dismiss();
            return false;
        }
        if (showingGroup) {
            presenter.showEmptyState();
            showGroups();
            return false;
        }
        return true;
    }

    @Override
    public void showApproval(CategoryGroup details) {
        showingGroup = true;
        presenter.showDetails();
        entries = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        if (details.getDatedApprovals() != null) {
            for (AppSettings dated : details.getDatedApprovals()) {
                for (ApprovalEntry entry : dated.getApprovals()) {
                    entries.add(entry);
                    rows.add(entry.getDescription() == null ? entry.getID()
                            : entry.getDescription() + "  " + (entry.getAmount() == null ? "" : entry.getAmount()));
                }
            }
        }
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                rows));
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        onSelectionCleared();
    }

    @Override
    public void showDetails(String category, String type) {
        titleView.setText(category + " - " + type);
    }

    @Override
    public void onSelectionModeEntered() {
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.removeAllViews();
        footerView.configure(FooterStyle.DEFAULT, getString(R.string.approvals_detailsButtonApprove),
                getString(R.string.approvals_detailsButtonDecline), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleMultipleItemSelection();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm(false);
                    }
                });
        footerView.setPrimaryButtonEnabled(false);
        footerView.setSecondaryButtonEnabled(false);
    }

    @Override
    public void onSelectionCleared() {
        listView.clearChoices();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        footerView.setVisibility(View.VISIBLE);
        footerView.removeAllViews();
        footerView.configure(FooterStyle.DEFAULT, getString(R.string.approvals_buttonSelect),
                getString(R.string.approvals_detailsButtonClose), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.showApprovals();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isActive();
                    }
                });
        footerView.setPrimaryButtonEnabled(!entries.isEmpty());
    }

    @Override
    public void selectItem(int position) {
        boolean selected = !presenter.selectedApprovals.contains(entries.get(position));
        listView.setItemChecked(position, selected);
        presenter.handleApprovalSelection(entries.get(position), selected, false);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        footerView.setPrimaryButtonEnabled(enabled);
        footerView.setSecondaryButtonEnabled(enabled);
    }

    @Override
    public void openItemAt(int position) {
        presenter.showItemDetails(entries.get(position));
    }

    /** Opens an approval's details; a bill payment has its own details screen. */
    @Override
    public void navigateTo(HashMap<String, Object> data, Class screenClass) {
        ApprovalEntry entry = (ApprovalEntry) data.get("approval");
        Class<?> target = entry.getBillerName() != null ? ApprovalDetailsFragment2.class : screenClass;
        ConfigHolder.getInstance().navigate(new NavigationItem(entry.getCategory(), R.id.breadcrumb_approval_details,
                (android.graphics.drawable.Drawable) null, target, NavigationMode.DEFAULT, null, null, data));
    }

    @Override
    public void approveSelected() {
        confirm(true);
    }

    /** Asks to confirm the selected items, then approves or declines them together. */
    public final void confirm(final boolean approve) {
        ListView rows = new ListView(getActivity());
        ConfirmRowAdapter rowAdapter = new ConfirmRowAdapter(getActivity(), rows);
        rowAdapter.setHasMore(false);
        rowAdapter.addItems(presenter.selectedApprovals);
        rows.setAdapter(rowAdapter);
        FooterView footer = new FooterView(getActivity());
        footer.configureModal(FooterStyle.DEFAULT, getString(R.string.shared_buttonConfirm),
                getString(R.string.shared_buttonCancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpView.dismiss();
                        ServiceLocator.getService(ApprovalManager.class).setApproved(approve);
                        submitting = true;
                        presenter.showConfirmation(approve, "");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpView.dismiss();
                    }
                }, Boolean.TRUE);
        popUpView = getActivity().findViewById(R.id.popupview);
        popUpView.showWithFooter(rows, footer);
    }

    @Override
    public void submitReturnReason(List<ApprovalEntry> approvals, String reason) {
        submitting = true;
        presenter.showConfirmation(false, reason);
    }

    @Override
    public void showResult(ApprovalEvent approval, CategoryGroup details, List<ApprovalEntry> selectedItems) {
        showProgress(false);
        ApprovalManager manager = ServiceLocator.getService(ApprovalManager.class);
        for (ApprovalEntry entry : new ArrayList<>(selectedItems)) {
            manager.removeApproval(details, entry);
        }
        manager.showMultipleResultToast();
        manager.setDirty(true);
        presenter.showEmptyState();
        showApproval(details);
    }

    @Override
    public void showMessage(ConfigEntry message) {
        showProgress(false);
        new PopupPresenter().showFromEvent(getActivity(), message);
    }

    @Override
    public void showProgress(boolean isLoading) {
        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        if (isLoading) {
            loadingDialog.show(getActivity(), getString(R.string.approvals_detailsLoadingMessage));
        } else {
            loadingDialog.hide(getActivity());
        }
    }
}
