package logging;

import com.fnbpa.biz.R;

// Custom drawable state of a field in error
public final class DeviceIds {
    public static final int stateError = R.attr.state_error;

    private DeviceIds() {
    }
}
