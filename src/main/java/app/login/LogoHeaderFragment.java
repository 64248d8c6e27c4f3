/*
 * Shows the logo header and, on devices that don't need a software menu, wires an overflow button
 * to a popup menu. Menu item clicks go first to the navigator's current fragment, then to the
 * activity. On resume it moves focus to the logo and announces the login screen for accessibility.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fnbpa.biz.R;

import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;

import app.di.ServiceLocator;

import app.http3.ClickTracker;

import app.logging.Logger;

import app.lifecycle.TextHelper;

import codec.StringCodec;

import app.ui2.AccessibilityHelper;

import ui.fragment.AnimatedTextFragment;

public class LogoHeaderFragment extends AnimatedTextFragment {

    /**
     * Set in onCreateView and used in onResume, so onResume relies on the view having been created
     * first.
     */
    public ImageView logoView;
    public ImageButton overflowButton;
    public Menu overflowMenu;

    public final void setupOverflowMenu(View v) {
        overflowButton = (ImageButton) v.findViewById(R.id.overflow);
        final PopupMenu overflowPopUp = new PopupMenu(getActivity(), overflowButton);
        overflowPopUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ConnectionMode navigator = ServiceLocator.getService(ConnectionMode.class);

                // The activity sees the item only when the current fragment does not handle it.
                if (!navigator.getCurrentFragment().onOptionsItemSelected(item)) {
                    return getActivity().onOptionsItemSelected(item);
                }
                return false;
            }

        });
        overflowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // The finally block makes trackNavigation run even if logging or showing the popup
                // throws, so each trackViewPress is paired with it.
                try {
                    int tagSeed = TextHelper.getSeed();
                    String logTag = TextHelper.transformText(133, tagSeed * 2 % tagSeed != 0 ? TextHelper.transformText(45, "") : "");
                    int messageSeed = TextHelper.getSeed();
                    String logMessage = TextHelper.transformText(109, messageSeed * 4 % messageSeed == 0 ? "" : StringCodec.randomize("", 24));
                    Logger.log(logTag, logMessage);
                    overflowPopUp.show();
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
        overflowMenu = overflowPopUp.getMenu();
        // The button is made visible only when the menu has items. Otherwise it keeps the
        // visibility set in the layout.
        if (overflowPopUp.getMenu().size() > 0) {
            overflowButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.logo, null, false);
        logoView = v.findViewById(R.id.imageView2);
        // When this check fails, overflowButton and overflowMenu stay null.
        if (!DeviceUtils.needsSoftwareMenu(getActivity())) {
            setupOverflowMenu(v);
        }

        logoView.setContentDescription(getString(R.string.shared_logoBankDescription));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        logoView.requestFocus();

        View view = getView();
        view.announceForAccessibility(getString(R.string.login_accessibilityLoginScreen));

        // Focus is requested immediately and then sent again after a delay of 2000, so the logo is
        // focused after the announcement.
        AccessibilityHelper.sendFocusEventDelayed(logoView, 2000);
    }
}
