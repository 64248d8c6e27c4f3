package app.config2;

/** Stand-in for the analytics agent's default start configuration (outside code). */
public final class ClientOptions {

    private ClientOptions() {
    }

    public static SslSettings buildDefaults() {
        return new SslSettings();
    }
}
