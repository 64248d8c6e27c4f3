package providers;

import app.network.BaseProvider;
import app.transfer.TransferConfirmation2;

/** Answer of POST /v1/transfers/SubmitInternalTransfer, posted on the bus. */
public class InternalTransferProvider extends BaseProvider<TransferConfirmation2> {
}
