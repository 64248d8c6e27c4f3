package app.env;

/**
 * Stand-in for the analytics agent's environment check (outside code): the agent stays off in a restricted
 * environment, which the system property "agent.restricted" marks.
 */
public class EnvChecker {
    public boolean isRestricted() {
        return Boolean.getBoolean("agent.restricted");
    }
}
