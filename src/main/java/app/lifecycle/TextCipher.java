package app.lifecycle;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextCipher extends app.lifecycle.TextHelper {
}
