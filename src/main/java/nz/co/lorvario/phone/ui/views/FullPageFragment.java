/*
 * Base fragment for full-page screens. While it is resumed inside either full-page container, it
 * hides the app's main content and header button container from view and from accessibility
 * services, and onPause shows them again. Between onCreate and onDestroy it is registered on the
 * event bus, but only when the service locator has a container. reloadData and stopLoading forward
 * to the ActionSink that the constructor resolved.
 */
package nz.co.lorvario.phone.ui.views;

import android.os.Bundle;
import android.view.View;

import com.fnbpa.biz.R;

import com.google.inject.Inject;

import app.ui.LoadingDialog;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.ui2.AccessibilityHelper;
import listener.ActionSink;
import ui.fragment.AnimatedTextFragment;

public abstract class FullPageFragment extends AnimatedTextFragment {

    @Inject
    protected LoadingDialog presenter;
    public ActionSink viewModel;

    public FullPageFragment(){
        // The sink is looked up once, at construction, so later calls use the instance the locator
        // returned then.
        viewModel = ServiceLocator.getService(ActionSink.class);
    }

    public void reloadData(){
        viewModel.onOpen();
    }

    public void stopLoading(){
        viewModel.onClose();
    }

    public void showNotice(){
        AccessibilityHelper.setContainersAccessibility(1, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a container no registration happens, and onDestroy applies the same check before
        // unregistering.
        if(ServiceLocator.getContainer() != null){
            ServiceLocator.getService(EventBus.class).register(this);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(ServiceLocator.getContainer() != null){
            ServiceLocator.getService(EventBus.class).unregister(this);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Only fragments placed in one of these two containers change the shared activity views.
        // Fragments hosted elsewhere leave them alone.
        if(getId() == R.id.fullpageContainer || getId() == R.id.fullAppContainer){
            getActivity().findViewById(R.id.app_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            getActivity().findViewById(R.id.app_content).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.headerButtonContainer).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        if(getId() == R.id.fullpageContainer || getId() == R.id.fullAppContainer){
            // NO_HIDE_DESCENDANTS also hides every child of app_content, so accessibility services
            // read only the full page until onPause restores YES.
            getActivity().findViewById(R.id.app_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            getActivity().findViewById(R.id.app_content).setVisibility(View.INVISIBLE);
            getActivity().findViewById(R.id.headerButtonContainer).setVisibility(View.INVISIBLE);
        }
    }

    // the close button in the page title leaves the page as Back does
    public void setupTitleCloseButton(View button) {
        button.setOnClickListener(v -> app.lifecycle.ViewUtils.handleBackPress());
    }

    @Deprecated
    public void flashView(View view) {
        AccessibilityHelper.sendFocusEventDelayed(view, 100);
    }
}
