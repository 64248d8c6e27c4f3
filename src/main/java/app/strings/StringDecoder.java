package app.strings;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class StringDecoder extends app.lifecycle.TextHelper {
}
