/*
 * Reads the maximum transfer note length from the PreferenceStore, which it gets through
 * ServiceLocator, under the key internalTransferNoteMaxLength.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import app.di.ServiceLocator;
import app.text.TextDecoder;
import app.crypto.PreferenceStore;

public class ConfigLookupFragment extends TransferNoteFragment {
    @Override
    public Integer getMaxNoteLength() {
        PreferenceStore preferenceStore;

        preferenceStore = ServiceLocator.getService(PreferenceStore.class);
        return preferenceStore.getInt("internalTransferNoteMaxLength");
    }
}
