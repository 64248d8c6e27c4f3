package scrambler;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class TextScrambler extends app.lifecycle.TextHelper {
}
