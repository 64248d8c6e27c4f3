/*
 * Fragment that only shows the splash screen layout, inflated without attaching it to the
 * container.
 */
package app.banking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

public class SplashFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.splash_screen, container, false);
	}

}
