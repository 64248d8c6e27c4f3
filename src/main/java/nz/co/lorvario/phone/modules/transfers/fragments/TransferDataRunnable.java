/*
 * Stores the value of TransferFragment.transferOf in the shared map under a key built by
 * TextHelper, then asks the hosting MobilitiActivity to navigate to DatePickerFragment with that
 * map.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import java.util.Map;

import app.banking.DatePickerFragment;
import scrambler.TextScrambler;
import app.lifecycle.TextHelper;
import app.transfer.AchTransferFormData;
import nz.co.lorvario.phone.activities.MobilitiActivity;

public class TransferDataRunnable implements Runnable {

    public final TransferFragment fragment;
    /**
     * Held by reference and changed in place by run before being passed on.
     */
    public final Map data;

    public TransferDataRunnable(TransferFragment fragment, Map data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        // Integer.parseInt("0") != 0 is false, so seed comes from TextHelper.getSeed(); a zero
        // seed makes the modulo below throw ArithmeticException.
        int seed = Integer.parseInt("0") != 0 ? 1 : TextHelper.getSeed();
        // seed * 2 is always a multiple of seed, so the first key is the one used
        data.put(TextHelper.transformText((seed * (Integer.parseInt("0") != 0 ? 1 : 2)) % seed == 0 ? "@drb[lfnoyom|t" : TextScrambler.transformText(17, "wvup/&u(. ,({-%ab6e><4693>oj;4jtrt)p-\"v"), 4), (Integer.parseInt("0") != 0 ? null : TransferFragment.transferOf(fragment)));
        (Integer.parseInt("0") != 0 ? null : (MobilitiActivity) fragment.getActivity()).navigateTo(DatePickerFragment.class, data);
    }
}
