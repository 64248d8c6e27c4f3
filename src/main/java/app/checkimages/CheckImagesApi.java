package app.checkimages;

import http.BaseConnection;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import errorinfo.ErrorInfo;
import requests.CheckImagesRequest;

public interface CheckImagesApi {
    String GET_CHECK_IMAGES_PATH = "/v1/checkimages/GetCheckImages";
    String BASE_PATH = "/v1/checkimages";
    String EMPTY = "";

    @MethodTitle("/v1/checkimages/GetCheckImages")
    @MethodBinder(ErrorInfo.class)
    BaseConnection getCheckImages(@ParameterMarker CheckImagesRequest checkImagesRequest);
}
