package config;

// The connection kind an AppSettings holds
public enum ConnectionType {
    EMPTY
}
