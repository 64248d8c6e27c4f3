package services;

import app.annotations.MethodBinder;
import app.annotations.MethodTag;
import request.RequestBuilder;

/** The current terms and conditions of the service (Services & Info). */
public interface ServiceApi {

    @MethodTag("/v2/terms")
    @MethodBinder(RequestBuilder.class)
    void execute();
}
