package encoding;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextMask extends app.lifecycle.TextHelper {
}
