/*
 * Shows the additional-information screen: onCreateView sets the title and fills the content view
 * with getVersionText's result followed by the additional-info string, where getVersionText joins
 * the version label, the installed version name and a suffix produced by TextHelper.
 */
package app.services;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fnbpa.biz.R;

import ui.fragment.AnimatedTextFragment;
import app.lifecycle.TextHelper;

public class AdditionalInfoFragment extends AnimatedTextFragment {
    public AdditionalInfoFragment() {
    }

    /**
     * The result is the label, a space, the versionName and then the decoded suffix; a
     * NameNotFoundException yields an empty string instead.
     */
    public final String getVersionText() {
        try {
            String appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.shared_labelVersion)).append(" ").append(appVersion);
            // the suffix is stored encoded and decoded at runtime
            int key = TextHelper.getKey();
            // The test on key * 5 % key picks which input reaches the outer decode; a key of zero
            // makes the remainder throw ArithmeticException, which the catch does not cover.
            builder.append(TextHelper.decode(key * 5 % key != 0 ? TextHelper.decode("=4<!!'*=% 8&)(", 44) : "UJ", -33));
            return builder.toString();

        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.side_menu_additional_information, null, false);

        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.shared_servicesAndInfoTitleAdditionalInfo));

        TextView txtAdditionalInformationContent = rootView
                .findViewById(R.id.AdditionalInformationContent);

        StringBuilder text = new StringBuilder();
        // No separator is added between the version text and the label that follows it.
        text.append(getVersionText());
        text.append(getString(R.string.shared_servicesAndInfoLabelAdditionalInfo));

        txtAdditionalInformationContent.setText(text.toString());

        return rootView;
    }
}
