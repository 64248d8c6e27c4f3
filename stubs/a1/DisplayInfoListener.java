package a1;

import display.DisplayInfo;

/** Stand-in for the analytics agent's receiver of the current display (outside code). */
public interface DisplayInfoListener {

    void onDisplayInfoChanged(DisplayInfo info);
}
