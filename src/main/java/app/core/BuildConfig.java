package app.core;

// The agent's global switches under the name some of its files use
public class BuildConfig extends TraceConfig {
}
