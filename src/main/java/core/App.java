package core;

import app.core.TraceConfig;

// The agent's global switches under the name its database helper uses
public class App extends TraceConfig {
}
