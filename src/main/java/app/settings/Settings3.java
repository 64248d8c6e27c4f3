package app.settings;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class Settings3 extends app.lifecycle.TextHelper {
}
