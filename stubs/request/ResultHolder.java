package request;

import app.timing.TimingPhase;
import config.Settings;

/** Stand-in for the analytics agent's lifecycle event (outside code): which phase an activity reached, and when. */
public final class ResultHolder {

    public final TimingPhase phase;
    public final Settings point;

    public ResultHolder(TimingPhase phase, Settings point) {
        this.phase = phase;
        this.point = point;
    }
}
