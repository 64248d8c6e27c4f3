package nz.co.lorvario.phone.modules.approvals.fragments;

import com.squareup.otto.Subscribe;

import app.tasks.ImageTask;
import app.tasks.MessageTask;

/**
 * The details of an approval that bundles several payments (a batch): the same details, actions and result as
 * a single approval. The bus finds only the handlers a class declares itself, so they are declared here again.
 */
public class BulkApprovalDetailsFragment extends ApprovalDetailsFragment {

	@Subscribe
	@Override
	public void onGetApprovalDetailsEvent(ImageTask event) {
		super.onGetApprovalDetailsEvent(event);
	}

	@Subscribe
	@Override
	public void onSubmitApproval(MessageTask event) {
		super.onSubmitApproval(event);
	}
}
