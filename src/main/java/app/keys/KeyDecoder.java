package app.keys;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class KeyDecoder extends app.lifecycle.TextHelper {
}
