package nz.co.lorvario.phone.modules.transfers.fragments;

// A transfer screen whose form the error popup's "reload" button resets (TransferClickHandler)
public interface TransfersFragment {
    void reload();
}
