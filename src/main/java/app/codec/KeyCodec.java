package app.codec;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class KeyCodec extends app.lifecycle.TextHelper {
}
