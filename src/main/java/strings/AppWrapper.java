package strings;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class AppWrapper extends app.lifecycle.TextHelper {
}
