package providers;

import app.network.BaseProvider;
import app.transfer.TransferSchedule;

/** Answer of GET /v2/ach/dates, posted on the bus. */
public class AchDatesProvider extends BaseProvider<TransferSchedule> {
}
