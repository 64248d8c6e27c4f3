package app.core;

/** Stand-in for the analytics agent's core under the name its event code uses (outside code). */
public class AnalyticsTracker extends ConnectionMode {
}
