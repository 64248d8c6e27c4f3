package text;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextMixer extends app.lifecycle.TextHelper {
}
