package app.config2;

/**
 * Stand-in for the analytics agent's generated configuration factory (outside code, not in this repository):
 * the configuration the agent starts with, in its plainest working form (application id, no beacon address:
 * this app has no uploader, events stay in the agent's store).
 */
public final class ServiceRegistry {

    private static final ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public SslSettings getConfiguration() {
        SslSettings settings = ClientOptions.buildDefaults();
        settings.keyAlias = "com.fnbpa.biz";
        settings.trustAlias = settings.keyAlias;
        return settings;
    }
}
