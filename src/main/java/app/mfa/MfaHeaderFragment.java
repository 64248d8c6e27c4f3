/*
 * Inflates the challenge header layout and sets its title text view to the security challenge
 * string.
 */
package app.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

public class MfaHeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {

        View view = inflater.inflate(R.layout.login_mfa_header_title, container, false);
        // The parse gives 0, so the title is always set and the returned view is the inflated one.
        if (Integer.parseInt("0") != 0) {
            view = null;
        } else {
            ((TextView) view.findViewById(R.id.title_text_view)).setText(R.string.challenge_titleSecurityChallenge);
        }
        return view;
    }
}
