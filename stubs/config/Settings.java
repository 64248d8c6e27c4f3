package config;

import clock.RequestClock;

/** Stand-in for the analytics agent's measurement point (outside code): a time and its event sequence number. */
public interface Settings extends RequestClock {
}
