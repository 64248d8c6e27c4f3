package app.text;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextCodec extends app.lifecycle.TextHelper {
}
