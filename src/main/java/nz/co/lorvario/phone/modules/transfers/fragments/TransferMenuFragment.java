/*
 * Builds the transfers menu screen: onCreateView inflates the layout and sets the title, then
 * setupMenuGrid fills a grid with one action for each transfer scope the current session holds.
 * Tapping a cell executes that cell's action inside click tracking. Each action is built with this
 * fragment as its out-of-scope handler, so a denied navigation comes back to handleOutOfScope and
 * is passed to the hosting activity as an out-of-scope auth result. onResume posts a delayed
 * accessibility focus event.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import app.action.ActionRequest;
import app.action.BaseAction;
import app.banking2.GridAdapter;
import app.di.ServiceLocator;
import app.http3.ClickTracker;
import app.ui2.ButtonStyles;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import app.auth2.SessionProvider;
import auth.stepup.AuthResult;

import nz.co.lorvario.phone.activities.MobilitiActivity;

import ui.fragment.AnimatedTextFragment;

public class TransferMenuFragment extends AnimatedTextFragment implements ActionRequest.OutOfScopeHandler {

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_transfer_menu, container, false);
        titleView = root.findViewById(R.id.transfer_menu_title);
        titleView.setText(getString(R.string.transfers_transferMenuTitle));
        setupMenuGrid(root, inflater);
        return root;
    }

    /**
     * The order of the three checks below sets the order of the cells: internal, then ACH, then
     * wire. A session with none of the scopes gets an empty grid, and the ServiceLocator must
     * already hold a SessionProvider.
     */
    public final void setupMenuGrid(View view, LayoutInflater inflater) {
        List<ActionRequest> menu = new ArrayList<>();
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);

        if (sessionProvider.hasScopeInternalTransferTemplateAccess()) {
            menu.add(new ActionRequest.ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_internalTransferTitle))
                    .setIconRes(R.id.breadcrumb_internal_transfer)
                    .setAnalytics(ButtonStyles.INTERNAL_TRANSFER_PRIMARY)
                    .setFallbackAnalytics(ButtonStyles.INTERNAL_TRANSFER_SECONDARY)
                    .setTargetClass(InternalTransferFragment.class)
                    .setRequestCode(R.id.grid_internal_transfer)
                    .setScopes(SessionProvider.Scope.INTERNAL_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build()
            );
        }

        // This is the only item that also sets a separate title (an accessibility string) in
        // addition to its subtitle.
        if (sessionProvider.hasScopeACHTransfer()) {
            menu.add(new ActionRequest.ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_achTransferTitle))
                    .setIconRes(R.id.breadcrumb_ach_transfer)
                    .setAnalytics(ButtonStyles.ACH_TRANSFER_PRIMARY)
                    .setFallbackAnalytics(ButtonStyles.ACH_TRANSFER_SECONDARY)
                    .setTargetClass(TransferFragment.class)
                    .setRequestCode(R.id.grid_ach_transfer)
                    .setTitle(getString(R.string.transfers_achTransferTitleAccessibility))
                    .setScopes(SessionProvider.Scope.ACH_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build());
        }

        if (sessionProvider.hasScopeWiresTransfer()) {
            menu.add(new ActionRequest.ActionRequestBuilder()
                    .setSubtitle(getString(R.string.transfers_wireTransferTitle))
                    .setIconRes(R.id.breadcrumb_wire_transfer)
                    .setAnalytics(ButtonStyles.WIRE_TRANSFER_PRIMARY)
                    .setFallbackAnalytics(ButtonStyles.WIRE_TRANSFER_SECONDARY)
                    .setTargetClass(WireTransferFragment2.class)
                    .setRequestCode(R.id.grid_wire_transfer)
                    .setScopes(SessionProvider.Scope.WIRE_TRANSFER)
                    .setOutOfScopeHandler(this)
                    .build());
        }

        GridView gridView = view.findViewById(R.id.transfer_menu_items_grid_view);

        // The array passed to toArray is sized to the list, so toArray fills and returns that same
        // array.
        gridView.setAdapter(new GridAdapter(inflater, (ActionRequest[]) menu.toArray(new ActionRequest[menu.size()])));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The view change is recorded before the action runs, and the finally block
                // records the resume even if execute throws.
                ClickTracker.trackViewChange(view,i);
                // The cast needs the adapter's item at position i to be a BaseAction.
                try {
                    ((BaseAction) adapterView.getItemAtPosition(i)).execute();
                }finally {
                    ClickTracker.trackResume();
                }
            }
        });
    }

    @Override
    public void handleOutOfScope(NavigationItem item) {
        // The navigation item that was refused is carried inside the result, so the activity knows
        // which screen was requested. The cast below throws ClassCastException if the host is not
        // a MobilitiActivity.
        AuthResult authResult = new AuthResult.Builder()
                .setType(AuthResult.Type.OUT_OF_SCOPE)
                .setNavigationItem(item)
                .build();
        ((MobilitiActivity) getActivity()).handleAuthResult(authResult);
    }

    @Override
    public void onResume() {
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the runnable runs on it 100 ms later.
        super.onResume();
        // Moves accessibility focus once the screen has settled
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Focuses the first child of the shared container, at index 0, not a view
                        // inside this fragment.
                        ConfigHolder.getContainer().getViewAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }, 100);
    }
}
