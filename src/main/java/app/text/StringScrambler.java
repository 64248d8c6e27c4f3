package app.text;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class StringScrambler extends app.lifecycle.TextHelper {
}
