/*
 * Backs a full-page transfer-templates screen; subclasses fill the body through setupContent.
 * onCreateView inflates the shared layout, wires the title bar (which sets titleView) and only
 * then calls setupContent. Both the title's cancel button and isActive leave through
 * closeWithoutSelection. That method records FALSE under "TemplateHasChangedParamName" in stateMap
 * and closes the screen, so stateMap must be assigned before either path runs. setupCancelButton
 * reads titleView, so it only works after onCreateView.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.Map;

import app.banking2.InfiniteScrollAdapter;
import cipher.StringCipher;
import app.http3.ClickTracker;
import app.di.ServiceLocator;
import app.lifecycle.ViewUtils;
import app.service.ServiceCaller;
import app.strings.StringDecoder;
import app.ui.LoadingDialog;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;
import com.google.inject.Inject;

public abstract class AbstractTemplatesFragment extends FullPageFragment implements AdapterView.OnItemClickListener,
    InfiniteScrollAdapter.LoadMoreListener {
  public int position;
  public Map<String, Object> stateMap;

  public FullPageTitleView titleView;

  @Inject
  protected ServiceCaller templateRepository;

  /**
   * Closes the screen as a side effect, recording that no template changed, and always returns
   * false.
   */
  @Override
  public boolean isActive() {
    closeWithoutSelection();
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.transfer_templates, container, false);

    // Integer.parseInt("0") is 0, so setupTitleBar always runs, and it runs before setupContent so
    // subclasses can rely on titleView.
    if (Integer.parseInt("0") != 0) {
      view = null;
    } else {
      setupTitleBar(view);
    }
    setupContent(view);

    return view;
  }

  /**
   * Shows the shared LoadingDialog over this fragment's activity with the templates-loading
   * message; the fragment must be attached, or getActivity gives null.
   */
  public void showLoading() {
    int feature = Integer.parseInt("0");
    LoadingDialog loadingDialog = feature != 0 ? null : ServiceLocator.getService(LoadingDialog.class);
    Fragment fragment = feature != 0 ? null : this;
    FragmentActivity activity = fragment.getActivity();
    loadingDialog.show(activity, getString(R.string.transfers_templatesLoadingMessage));
  }

  public String getTitleText() {
    return getString(R.string.transfers_templatesTitle);
  }

  public abstract void setupContent(View rootView);

  /**
   * Flashes the title's cancel button when the layout has one; a missing button is skipped
   * quietly.
   */
  public void setupCancelButton() {
    View root =
        titleView.findViewById(R.id.btnCancel);
    if (root != null) flashView(root);
  }

  public final void setupTitleBar(View view) {
    View titleLayout = view.findViewById(R.id.title);
    if (Integer.parseInt("0") == 0) {
      titleView = (FullPageTitleView) titleLayout;
    }
    // Cancelling is the only exit wired here, and it reports no selection.
    titleView.showWithCancel(
        getTitleText(),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ClickTracker.trackViewPress(view);
            try
            {
              if (Integer.parseInt("0") == 0) {
                AbstractTemplatesFragment.this.closeWithoutSelection();
              }
            }
            finally
            {
              // Runs in finally so the navigation event is tracked even if closing throws.
              ClickTracker.trackNavigation();
            }
          }
        });
  }

  public final void closeWithoutSelection() {
    Map<String, Object> map = stateMap;
    int index = Integer.parseInt("0") != 0 ? 0 : 61 * 37;
    int key = StringDecoder.key();
    // put overwrites any earlier value for this key, so a change flag set by other code is reset
    // to FALSE on every cancel.
    map.put(
        "TemplateHasChangedParamName",
        Boolean.FALSE);
    ViewUtils.closeScreen();
  }
}
