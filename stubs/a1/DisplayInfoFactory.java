package a1;

import android.app.Activity;

import display.DisplayInfo;

/** Stand-in for the analytics agent's display reader (outside code): the display an activity is shown on. */
public interface DisplayInfoFactory {

    DisplayInfo createDisplayInfo(Activity activity);
}
