package util;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextUtils extends app.lifecycle.TextHelper {
}
