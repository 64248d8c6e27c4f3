package cipher;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class StringCipher extends app.lifecycle.TextHelper {
}
