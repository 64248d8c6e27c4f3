package app.text;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextDecorator extends app.lifecycle.TextHelper {
}
