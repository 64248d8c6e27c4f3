package keycodec;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class KeyHelper extends app.lifecycle.TextHelper {
}
