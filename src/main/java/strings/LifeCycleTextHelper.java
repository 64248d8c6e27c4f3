package strings;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class LifeCycleTextHelper extends app.lifecycle.TextHelper {
}
