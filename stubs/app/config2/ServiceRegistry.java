package app.config2;

/**
 * Stand-in for the analytics agent's generated configuration factory (outside code, not in this repository):
 * the configuration the agent starts with.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }
}
