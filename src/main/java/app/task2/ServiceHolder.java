package app.task2;

import fingerprint.FingerprintCallback;

public class ServiceHolder {
    public final FingerprintCallback service;

    public ServiceHolder(FingerprintCallback service) {
        this.service = service;
    }
}
