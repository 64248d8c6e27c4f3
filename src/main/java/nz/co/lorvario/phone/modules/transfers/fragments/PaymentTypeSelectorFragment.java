package nz.co.lorvario.phone.modules.transfers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.transfer.Payee;
import app.transfer.PaymentTypeHolder;
import app.transfer.list.PaymentTypeAdapter;
import app.transfer.list.PaymentTypeListener;
import app.lifecycle.ViewUtils;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class PaymentTypeSelectorFragment extends FullPageFragment implements PaymentTypeListener {

    public PaymentTypeAdapter paymentOptionsAdapter;
    public PaymentTypeHolder paymentTypeModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.payment_type_selector_layout, container, false);
        setupSelectorTitle(rootView);
        setupPaymentOptions(rootView);
        return rootView;
    }

    public final void setupSelectorTitle(View view) {
        FullPageTitleView titleView = view.findViewById(R.id.payment_option_selector_title);
        titleView.showWithCancel(getResources().getString(R.string.transfers_payment_type_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    ViewUtils.goBack();
                }finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    public final void setupPaymentOptions(View view) {
        RecyclerView paymentOptionsList = view.findViewById(R.id.lstPaymentOptions);

        paymentOptionsAdapter = new PaymentTypeAdapter();
        paymentOptionsAdapter.setPayees(new ArrayList<>(Arrays.asList(Payee.values())));
        paymentOptionsAdapter.setListener(this);
        paymentOptionsList.setAdapter(paymentOptionsAdapter);
        paymentOptionsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onTypeSelected(Payee payee) {
        paymentTypeModel.setPaymentType(payee);
        ViewUtils.goBack();
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        // The holder is passed in under an encoded key
        int seed = TextHelper.seed();
        paymentTypeModel = (PaymentTypeHolder) data.get(TextHelper.decode(seed * 4 % seed == 0 ? "\u000f.<0,fdpSe|kbf}E{xdaa]~vvxEweytTzqx"
                : TextHelper.decode("fe36>f50132=4n4n$u')w-s&\"z,/z'x}r#x&t&w", 32), 1403));
    }
}
