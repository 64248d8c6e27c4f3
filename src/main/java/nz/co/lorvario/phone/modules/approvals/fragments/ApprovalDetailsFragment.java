package nz.co.lorvario.phone.modules.approvals.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.approval.ApprovalCompany;
import app.approval.ApprovalEntry;
import app.approval.ApprovalEvent;
import app.approval.ApprovalReturnReasonInfo;
import app.approval.ApprovalType;
import app.approval.CategoryGroup;
import app.approval.ConfigEntry;
import app.approvals.ui.ApprovalAdapter;
import app.cheque.AppSettings;
import app.auth2.SessionProvider;
import navigation.ConfigHolder;
import app.di.ServiceLocator;
import app.banking2.PopupPresenter;
import com.squareup.otto.Subscribe;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.mfa.MfaActionListener;
import app.source.ApprovalSource;
import app.tasks.ImageTask;
import app.tasks.MessageTask;
import app.template.ResourceProvider;
import app.text.TextDecoder;
import app.ui.LoadingDialog;
import app.util.DateUtils;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalActions;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalListCallback;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalManager;
import nz.co.lorvario.phone.modules.approvals.common.ApprovalsPresenter;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

public class ApprovalDetailsFragment extends FullPageFragment implements ApprovalListCallback, AdapterView.OnItemClickListener {
	
	public LayoutInflater inflater;
	public ApprovalManager state;
	public CategoryGroup approvalGroup;
	public ApprovalEntry approval;
	public PopUpView popUpView;
	public ApprovalCompany company;
	public ApprovalAdapter adapter;
	public boolean popUpShowing = false;
	public FooterView footerView;
	public List<ApprovalReturnReasonInfo> options;
	public SessionProvider sessionManager;

	public ApprovalActions approvalActions;

	public static void accessDismissAndNotify(ApprovalDetailsFragment fragment) {
		fragment.dismissAndNotify();
	}

	public static ApprovalManager accessState(ApprovalDetailsFragment fragment) {
		return fragment.state;
	}

	public static void accessOpenApprovalConfirmation(ApprovalDetailsFragment fragment) {
		fragment.openApprovalConfirmation();
	}

	public static void accessSubmitApprovalAction(ApprovalDetailsFragment fragment, boolean approved, String selectedValue) {
		fragment.submitApprovalAction(approved, selectedValue);
	}

	public static void accessDismissPopUp(ApprovalDetailsFragment fragment) {
		fragment.dismissPopUp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.approvals_details, container, false);
		final FooterView footerView = (FooterView) view.findViewById(R.id.approvalDetailsFooter);
		this.footerView = footerView;
		this.bindHeader(view);
		setupDetailsList(view);
		this.inflater = inflater;
		initializeState();
		this.flashView(ConfigHolder.getInstance().getView(0));
		this.approvalActions = new ApprovalsPresenter(this);

		sessionManager = ServiceLocator.getService(SessionProvider.class);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (!state.isLoading()) {
			state.trySend(false);
		}
	}

	public final void initializeState() {
		state = ServiceLocator.getService(ApprovalManager.class);
		state.setReference(approval.getID());
		state.setSessionKey(approval.getCategory());
		state.setLoading(false);
	}

	@Override
	public boolean isActive() {
		if (popUpShowing) {
			dismissPopUp();
			return false;
		}

		return true;
	}

	public void performPrimaryAction() {
		String category = approval.getCategory();
		int key = TextHelper.key();
		if (!category.equals(TextHelper.transformText(key * 5 % key != 0 ? TextHelper.transformText("", 35) : "", 861))) {
			approvalActions.onReasonSelected(approval.getCategory(), approval.getID(), sessionManager.getSessionId());
		} else {
			updateFooterButtons();
		}
	}

	public final void dismissAndNotify() {
		dismissPopUp();

		(Integer.parseInt("0") != 0 ? null : (MfaActionListener) getActivity()).commit();
	}

	public final void dismissPopUp() {
		if (popUpView != null) {
			popUpView.dismiss();
			popUpShowing = false;
		}
	}

	public final void setupDetailsList(View view) {
		ListView listView = (ListView) view.findViewById(R.id.listApprovalDetails);
		ApprovalAdapter listAdapter = new ApprovalAdapter(LayoutInflater.from(getActivity()));
		if (Integer.parseInt("0") == 0) {
			adapter = listAdapter;
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClickTracker.trackViewChange(view, position);
		try {
			ConfigEntry configItem = (ConfigEntry) adapter.getItem(position);
			AppSettings launcher = ServiceLocator.getService(AppSettings.class);

			String category = approval.getCategory();
			int categoryKey = TextHelper.key();
			if (category.equals("PositivePayReview")) {
				if (configItem.getType().equals(ConfigEntry.lookupName)) {
					FragmentActivity activity = getActivity();
					int key = TextHelper.key();
					launcher.launchChequeDetails(activity, TextHelper.transformText(key * 3 % key == 0 ? "" : TextDecoder.decode(125, ""), 40), approval,
							ApprovalSource.ITFp.toString(), true);
				}
			}
		} finally {
			ClickTracker.trackResume();
		}
	}

	@Override
	public void onPositionChanged(int messageResId) {
		LoadingDialog dialog = Integer.parseInt("0") != 0 ? null : ServiceLocator.getService(LoadingDialog.class);
		dialog.showMessage(getActivity(), getString(messageResId));
	}

	@Override
	public void showData(Map<String, Object> data) {
		if (approval == null) {
			int key = TextHelper.key();
			approval = (ApprovalEntry) data.get("approval");
		}

		if (approvalGroup == null) {
			int key = TextHelper.key();
			approvalGroup = (CategoryGroup) data.get("approvalGroup");
		}

		int key = TextHelper.key();
		ApprovalCompany company = (ApprovalCompany) data.get("company");

		if (company != null) {
			this.company = company;
		}
	}

	public final void setTitleForType(String type, TextView view) {
		int id;
		ApprovalType approvalType = ApprovalType.fromText(type);

		switch (approvalType) {
		case PAYMENT:
			id = R.string.approvals_positivePayConfirmTitlePayment;
			break;
		case RELEASE:
			id = R.string.approvals_confirmTitleRelease;
			break;
		case APPROVAL_RELEASE:
			id = R.string.approvals_confirmTitleApprovalRelease;
			break;
		case APPROVE:
			id = R.string.approvals_confirmTitleApprove;
			break;
		case RETURN:
			id = R.string.approvals_positivePayConfirmTitleReturn;
			break;
		default:
			id = R.string.approvals_confirmTitleDisapprove;
			break;
		}

		view.setText(getString(id));
	}

	public final void bindHeader(View view) {
		TextView textView = (TextView) view.findViewById(R.id.approvalTitle);
		String type = approval.getCategory();
		String companyName = company.getName();
		ResourceProvider resourceProvider = ResourceProvider.getInstance();

		int formatKey = TextDecoder.key();
		String format = TextDecoder.decode(-1, formatKey * 3 % formatKey == 0 ? "" : TextHelper.transformText("", 70));
		int prefixKey = TextDecoder.key();
		String prefix = TextDecoder.decode(195, prefixKey * 5 % prefixKey != 0 ? TextDecoder.decode(6, "") : "");
		String title = resourceProvider.getStringResource(String.format(format, prefix, type, companyName));

		textView.setText(title);

		String description = title;
		int key = TextDecoder.key();
		if (type.equals(TextDecoder.decode(3, key * 3 % key == 0 ? "" : TextHelper.transformText("", 80)))) {
			ResourceProvider descriptionProvider = ResourceProvider.getInstance();
			int descriptionKey = TextDecoder.key();
			String descriptionFormat = TextDecoder.decode(-108, descriptionKey * 4 % descriptionKey != 0 ? TextDecoder.decode(64, "") : "");
			Object[] args = new Object[4];
			int firstKey = TextDecoder.key();
			args[0] = TextDecoder.decode(1053, firstKey * 2 % firstKey == 0 ? "" : TextDecoder.decode(34, ""));
			args[1] = type;
			args[2] = companyName;
			int lastKey = TextDecoder.key();
			args[3] = TextDecoder.decode(513, lastKey * 2 % lastKey == 0 ? "" : TextHelper.transformText("", 43));
			description = descriptionProvider.getStringResource(String.format(descriptionFormat, args));
		}

		textView.setContentDescription(description);
	}

	public final View inflateConfirmView(String actionType, boolean showReturnReason) {
		TextView title = null;
		View view = null;

		String type = approval.getCategory();

		// the category is matched by hash first, then by its exact text
		int index = -1;
		int hashCode = type.hashCode();
		if (hashCode == -2034801657) {
			if (type.equals("PositivePayReview")) {
				index = 0;
			}
		} else if (hashCode == -2016004003) {
			if (type.equals("WireReview")) {
				index = 2;
			}
		} else if (hashCode == 1203993438) {
			if (type.equals("ACHReview")) {
				index = 1;
			}
		}

		switch (index) {
		case 0:
			LayoutInflater localInflater = inflater;
			int ppayResId = R.layout.approvals_details_positivepay_confirm;
			String emptyStr = "0";
			view = (ScrollView) localInflater.inflate(ppayResId, null);
			title = (TextView) (Integer.parseInt(emptyStr) == 0 ? view.findViewById(R.id.approvals_details_positivepay_confirm_title) : null);
			bindPositivePayDetails(view, showReturnReason);
			break;

		case 1:
			LayoutInflater achInflater = inflater;
			int achResId = R.layout.approvals_details_ach_confirm;
			String achEmptyStr = "0";
			view = (ScrollView) achInflater.inflate(achResId, null);
			title = (TextView) (Integer.parseInt(achEmptyStr) == 0 ? view.findViewById(R.id.approvals_details_ach_confirm_title) : null);
			bindAchDetails(view);
			break;
		case 2:
			LayoutInflater wireInflater = inflater;
			int wireResId = R.layout.approvals_details_wire_confirm;
			String wireEmptyStr = "0";
			view = (ScrollView) wireInflater.inflate(wireResId, null);
			title = (TextView) (Integer.parseInt(wireEmptyStr) == 0 ? view.findViewById(R.id.approvals_details_wire_confirm_title) : null);
			bindWireDetails(view);
			break;
		default:
			LayoutInflater fundInflater = inflater;
			int fundResId = R.layout.approvals_details_fund_confirm;
			String fundEmptyStr = "0";
			view = (ScrollView) fundInflater.inflate(fundResId, null);
			title = (TextView) (Integer.parseInt(fundEmptyStr) == 0 ? view.findViewById(R.id.approvals_details_fund_confirm_title) : null);
			bindFundDetails(view);
			break;
		}

		setTitleForType(actionType, title);
		if ((Integer.parseInt("0") == 0)) { title.setId(R.id.approvals_details_confirm_title); }
		this.flashView(title);
		return view;
	}

	public final void bindAchDetails(View view) {
		View lbl_confirm_description = view.findViewById(R.id.approvals_details_confirm_description_lbl);
		String emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_description).setText(getString(R.string.approvals_detailsLabelDescription) + ""); }
		View lblValue = view.findViewById(R.id.approvals_details_ach_confirm_description);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lblValue).setText(approval.getDescription()); }
		View lbl_amount = view.findViewById(R.id.approvals_details_confirm_amount_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_amount).setText(getString(R.string.approvals_detailsLabelBatchDebitAmount) + ""); }
		View lblDebitAmount = view.findViewById(R.id.approvals_details_ach_confirm_debit);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lblDebitAmount).setText(approval.getDebit()); }
		View lbl_credit_amount_lbl = view.findViewById(R.id.approvals_details_ach_confirm_credit_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_credit_amount_lbl).setText(getString(R.string.approvals_detailsLabelBatchCreditAmount) + ""); }
		View lblCreditAmount = view.findViewById(R.id.approvals_details_ach_confirm_credit);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lblCreditAmount).setText(approval.getCredit()); }
	}

	public final void bindFundDetails(View view) {
		View lbl_description = view.findViewById(R.id.approvals_details_confirm_description_lbl);
		String emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_description).setText(getString(R.string.approvals_detailsLabelDescription) + ""); }
		View lbl_confirm_description = view.findViewById(R.id.approvals_details_fund_confirm_description);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_description).setText(approval.getDescription()); }
		View lbl_transferAmount = view.findViewById(R.id.approvals_details_confirm_amount_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { lbl_transferAmount.setId(R.id.approvals_details_confirm_amount_lbl); }
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_transferAmount).setText(getString(R.string.approvals_detailsLabelTransferAmount) + ""); }
		View lbl_confirm_amount = view.findViewById(R.id.approvals_details_fund_confirm_amount);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_amount).setText(approval.getAmount()); }
		View lbl_transferDate = view.findViewById(R.id.approvals_details_confirm_date_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { lbl_transferDate.setId(R.id.approvals_details_confirm_date_lbl); }
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_transferDate).setText(getString(R.string.approvals_detailsLabelTransferDate) + ""); }
		View lbl_confirm_date = view.findViewById(R.id.approvals_details_fund_confirm_date);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_date).setText(DateUtils.formatDate(DateUtils.dateFormat, new Date(approval.getDate()))); }
	}

	public final void bindWireDetails(View view) {
		View amount_description = view.findViewById(R.id.approvals_details_confirm_description_lbl);
		String emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) amount_description).setText(getString(R.string.approvals_detailsLabelDescription) + ""); }
		View lbl_confirm_descrpt = view.findViewById(R.id.approvals_details_wire_confirm_description);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_descrpt).setText(approval.getDescription()); }
		View lbl_amount = view.findViewById(R.id.approvals_details_confirm_amount_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { lbl_amount.setId(R.id.approvals_details_confirm_amount_lbl); }
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_amount).setText(getString(R.string.approvals_detailsLabelAmount) + ""); }
		View lbl_confirm_amount = view.findViewById(R.id.approvals_details_wire_confirm_amount);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_amount).setText(approval.getAmount()); }
	}

	public final void bindPositivePayDetails(View view, Boolean showReturnReason) {
		View lbl_account = view.findViewById(R.id.approvals_details_positivepay_confirm_account_lbl);
		String emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_account).setText(getString(R.string.approvals_detailsLabelAccount) + ""); }
		View lbl_confirm_account = view.findViewById(R.id.approvals_details_positivepay_confirm_account);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_account).setText(approval.getAccount()); }
		View lbl_amount = view.findViewById(R.id.approvals_details_positivepay_confirm_amount_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_amount).setText(getString(R.string.approvals_detailsLabelAmount) + ""); }
		if ((Integer.parseInt(emptyStr) == 0)) { lbl_amount.setId(R.id.approvals_details_confirm_amount_lbl); }
		View lbl_confirm_amount = view.findViewById(R.id.approvals_details_positivepay_confirm_amount);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_amount).setText(approval.getAmount()); }
		View lbl_confirm_checknumber = view.findViewById(R.id.approvals_details_positivepay_confirm_checknumber_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_checknumber).setText(getString(R.string.approvals_detailsLabelCheckNumber) + ""); }
		View lbl_confirm_checknumber_field = view.findViewById(R.id.approvals_details_positivepay_confirm_checknumber);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_checknumber_field).setText(approval.getCheckNumber()); }
		View lbl_confirm_details_date_lbl = view.findViewById(R.id.approvals_details_positivepay_confirm_date_lbl);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_details_date_lbl).setText(getString(R.string.approvals_detailsLabelDate) + ""); }
		if ((Integer.parseInt(emptyStr) == 0)) { lbl_confirm_details_date_lbl.setId(R.id.approvals_details_confirm_date_lbl); }
		View lbl_confirm_details_date = view.findViewById(R.id.approvals_details_positivepay_confirm_date);
		emptyStr = "0";
		if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_details_date).setText(DateUtils.formatDate(DateUtils.dateFormat, new Date(approval.getDate()))); }
		View lbl_return_reason_row = (TableRow) view.findViewById(R.id.approvals_details_return_reason_row);
		if (showReturnReason) {
			lbl_return_reason_row.setVisibility(View.VISIBLE);
			View lbl_return_reason = view.findViewById(R.id.approvals_details_positivepay_return_reason_lbl);
			emptyStr = "0";
			if ((Integer.parseInt(emptyStr) == 0)) {  ((TextView) lbl_return_reason).setText(getString(R.string.approvals_detailsLabelReturnReason) + "");}
			if ((Integer.parseInt(emptyStr) == 0)) { lbl_return_reason.setId(R.id.approvals_details_return_reason_lbl); }
			View lbl_confirm_return_reason = view.findViewById(R.id.approvals_details_positivepay_return_reason);
			emptyStr = "0";
			if ((Integer.parseInt(emptyStr) == 0)) { ((TextView) lbl_confirm_return_reason).setText(approval.getReturnReason().getReturnReasonDescription()); }
		} else {
			lbl_return_reason_row.setVisibility(View.GONE);
		}
	}

	public void showConfirmDialog(String actionType, boolean showReturnReason) {
		reloadData();
		if (!popUpShowing) {
			FooterView view =  new FooterView(getActivity());

			String emptyStr = "0";
			ApprovalActionListener approvalListener = new ApprovalActionListener(actionType);
			view.configureModal(FooterStyle.DEFAULT,
					getString(R.string.shared_buttonConfirm),
					getString(R.string.shared_buttonCancel),
					approvalListener,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackViewPress(v);
							try {
								if (Integer.parseInt("0") == 0) {
									dismissPopUp();
								}
							} finally {
								ClickTracker.trackNavigation();
							}
						}
					}, Boolean.TRUE);
			popUpView = (PopUpView) (Integer.parseInt(emptyStr) == 0 ? getActivity().findViewById(R.id.popupview): null);
			View confirmView = inflateConfirmView(actionType, showReturnReason);
            popUpView.showWithFooter(confirmView, view);
            popUpShowing = true;
		}

		stopLoading();
	}

	public class ApprovalActionListener implements View.OnClickListener {

		public ApprovalActionListener(String actionType) {
			this.actionType = actionType;
		}

		@Override
		public void onClick(View v) {
			ClickTracker.trackViewPress(v);
			try {
				ApprovalType type = ApprovalType.fromText(actionType);

				if (type != ApprovalType.PAYMENT && type != ApprovalType.APPROVE && type != ApprovalType.RELEASE
						&& type != ApprovalType.APPROVAL_RELEASE) {
					state.setApproved(Boolean.FALSE);
				} else {
					state.setApproved(Boolean.TRUE);
				}

				switch (type) {
				case RELEASE: {
					int key = TextDecoder.key();
					state.setAction("Release");
					break;
				}
				case APPROVAL_RELEASE: {
					int key = TextDecoder.key();
					state.setAction("ApproveRelease");
					break;
				}
				default: {
					int key = TextDecoder.key();
					state.setAction("Approve");
				}
				}

				submitApprovalAction(state.isApproved(), state.getAction());
				dismissPopUp();
			} finally {
				ClickTracker.trackNavigation();
			}
		}

		public String actionType;
	}

	public final void submitApprovalAction(boolean approved, String selectedValue) {
		approvalActions.submitApproval(approved, approval.getCategory(), approval.getID(), selectedValue,
				approval.getReturnReasonId(), sessionManager.getSessionId());
	}

	public final void openApprovalConfirmation() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		int reasonsKey = TextDecoder.key();
		data.put("returnReasons", options);
		int approvalKey = TextDecoder.key();
		data.put("approval", approval);
		int callbackKey = TextDecoder.key();
		data.put("actionFragment", this);
		// Show fragment
		((MobilitiActivity) (Integer.parseInt("0") != 0 ? null : getActivity()))
				.showFragment(ReturnReasonsFragment.class, data);
	}

	public final void updateFooterButtons() {
		boolean opensReturnReasons = true;
		boolean submitsDirectly = false;
		String primaryLabel;
		String secondaryLabel;
		String middleLabel = null;

		String category = approval.getCategory();
		int key = TextHelper.key();
		if (category.equals("PositivePayReview")) {
			primaryLabel = getString(R.string.approvals_positivePayDetailsButtonPay);
			secondaryLabel = getString(R.string.approvals_positivePayDetailsButtonReturn);
			List<ApprovalReturnReasonInfo> reasons = options;
			if (reasons == null || reasons.size() <= 0) {
				opensReturnReasons = false;
			}
		} else {
			if (canDeclineCategory(approval.getCategory())) {
				secondaryLabel = getString(R.string.approvals_detailsButtonDecline);
				opensReturnReasons = false;
			} else {
				secondaryLabel = getString(R.string.approvals_detailsButtonClose);
			}
			if (approval.hasApprovalReleaseAction()) {
				if (Integer.parseInt("0") == 0) {
					middleLabel = getString(R.string.approvals_detailsButtonApprove);
				}
				primaryLabel = getString(R.string.approvals_detailsButtonApproveRelease);
			} else {
				primaryLabel = approval.hasReleaseAction().booleanValue() ? getString(R.string.approvals_detailsButtonRelease)
						: getString(R.string.approvals_detailsButtonApprove);
			}

			submitsDirectly = opensReturnReasons;
			opensReturnReasons = false;
		}

		final String finalPrimaryLabel = primaryLabel;
		final String finalSecondaryLabel = secondaryLabel;
		final String finalMiddleLabel = middleLabel;
		final boolean finalSubmitsDirectly = submitsDirectly;
		final boolean finalOpensReturnReasons = opensReturnReasons;

		if (TextUtils.isEmpty(middleLabel)) {
			footerView.configure(FooterStyle.DEFAULT, primaryLabel, secondaryLabel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackViewPress(v);
					try {
						showConfirmDialog(Integer.parseInt("0") != 0 ? null : finalPrimaryLabel, false);
					} finally {
						ClickTracker.trackNavigation();
					}
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackViewPress(v);
					try {
						if (finalSubmitsDirectly) {
							state.submitApproval();
						} else {
							boolean openReasons = finalOpensReturnReasons;
							if (openReasons) {
								openApprovalConfirmation();
							} else {
								showConfirmDialog(finalSecondaryLabel, openReasons);
							}
						}
					} finally {
						ClickTracker.trackNavigation();
					}
				}
			});
		} else {
			footerView.setupThreeButtonsNonModal(FooterStyle.THREE_BUTTONS, secondaryLabel, middleLabel, primaryLabel,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackViewPress(v);
							try {
								if (finalSubmitsDirectly) {
									state.submitApproval();
								} else {
									boolean openReasons = finalOpensReturnReasons;
									if (openReasons) {
										openApprovalConfirmation();
									} else {
										showConfirmDialog(finalSecondaryLabel, openReasons);
									}
								}
							} finally {
								ClickTracker.trackNavigation();
							}
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackViewPress(v);
							try {
								showConfirmDialog(Integer.parseInt("0") != 0 ? null : finalMiddleLabel, false);
							} finally {
								ClickTracker.trackNavigation();
							}
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackViewPress(v);
							try {
								showConfirmDialog(Integer.parseInt("0") != 0 ? null : finalPrimaryLabel, false);
							} finally {
								ClickTracker.trackNavigation();
							}
						}
					});
		}
	}

	@Subscribe
	public void onGetApprovalDetailsEvent(ImageTask event) {
		approvalActions.onEvent(event);
	}

	@Override
	public void onListsLoaded(List<ConfigEntry> configItems, List<ApprovalReturnReasonInfo> reasons) {
		configItems = state.filterApprovals(configItems);
		adapter.setItems(configItems);
		this.options = reasons;

		updateFooterButtons();

		this.flashView(ConfigHolder.getInstance().getView(0));
	}

	@Subscribe
	public void onSubmitApproval(MessageTask event) {
		// delegate to presenter
		approvalActions.onApprovalEvent(event);
	}

	@Override
	public void onResult(ApprovalEvent event) {
		state.removeApproval(approvalGroup, approval);

		state.setLoading(true);
		state.submitApproval();

		state.showResultToast(this);

		state.setEnabled(true);
        state.setDirty(true);
	}

	@Override
	public void onError(app.strings.ConfigEntry error) {
		new ClickListenerFactory(this).showFromEvent(getActivity(), error);
	}

	@Override
	public void onApprovalSelected(app.strings.ConfigEntry error) {
		new PopupPresenter().showFromEvent(getActivity(), error);
	}

	@Override
	public void onFinishTransition() {
		performPrimaryAction();
	}

	public final boolean canDeclineCategory(String category) {
		SessionProvider sessionProvider = ServiceLocator.findService(SessionProvider.class);
		boolean result = false;
		if (category.equals("ACHReview")) {
			result = sessionProvider.isLevelEnabled(SessionProvider.LogLevel.FIRST);
		} else {
			if (category.equals("WireReview")) {
				result = sessionProvider.isLevelEnabled(SessionProvider.LogLevel.SECOND);
			} else {
				if (category.equals("PositivePayReview")) {
					result = sessionProvider.isLevelEnabled(SessionProvider.LogLevel.THIRD);
				}
			}
		}
		
		return result;
	}

	@Override
	public void onRefresh() {
		ServiceLocator.getService(LoadingDialog.class).hide(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		state.setLoading(false);
	}

    @Override
    public void flashView(View flashView) {
        final Handler handler = new Handler();
        final View target = flashView;
        handler.postDelayed((Integer.parseInt("0") != 0) ? null : new Runnable() {
            @Override
            public void run() {
                target.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, 100L);
    }

}
