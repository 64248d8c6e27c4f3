package app.approvals.ui;

import bridge.EventBridge;
import provision.BaseScreen;

/**
 * Registers a new {@link EventBridge}.
 */

public class ApprovalsPage extends BaseScreen {

    @Override
    public void onShow() {
        getComponent(EventBridge.class).register(new EventBridge());
    }
}
