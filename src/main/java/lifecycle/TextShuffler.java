package lifecycle;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextShuffler extends app.lifecycle.TextHelper {
}
