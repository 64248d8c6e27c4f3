/*
 * Wraps one MfaRestResult in a final field set by the constructor.
 */
package app.task2;

import app.challenge.MfaRestResult;

public class ServiceHolder {
    public final MfaRestResult service;

    public ServiceHolder(MfaRestResult service) {
        this.service = service;
    }
}
