package config;

/** Stand-in for the analytics agent's source of measurement points (outside code). */
public interface ConfigProvider {

    Settings current();
}
