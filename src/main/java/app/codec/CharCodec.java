package app.codec;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class CharCodec extends app.lifecycle.TextHelper {
}
