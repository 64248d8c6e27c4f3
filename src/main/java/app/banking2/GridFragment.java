/*
 * Builds its whole view through MenuController, configured to use LogoHeaderFragment as the
 * header, and returns the controller's root view. The controller is created each time the view is
 * created and released when the view is destroyed.
 */
package app.banking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.LogoHeaderFragment;
import nz.co.lorvario.phone.ui.views.MenuController;
import ui.fragment.AnimatedTextFragment;

public class GridFragment extends AnimatedTextFragment {
	
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Delegate creating the menu to the menu controller and
    	//return its root view.
    	MenuController.MenuConfig menuConfig = new MenuController.MenuConfig();
    	menuConfig.headerPresenter = LogoHeaderFragment.class;
    	
		MenuController menuController = 
    		MenuController.create(getActivity(), menuConfig);
		
    	return menuController.getRootView();
    }
    
    @Override
    public void onDestroyView () {
    	super.onDestroyView();
    	// Called after super.onDestroyView, so the controller is released once this fragment's
    	// view is torn down and before the next onCreateView creates a new one.
    	MenuController.release();
    }
}
