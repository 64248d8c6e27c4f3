package codec;

// The string decoder under another of its names: app.lifecycle.TextHelper does the work
public class StringCodec extends app.lifecycle.TextHelper {
}
