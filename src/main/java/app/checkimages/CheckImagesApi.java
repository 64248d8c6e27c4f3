/*
 * Declares the check-images service call: getCheckImages takes a CheckImagesRequest and returns an
 * ActiveSession, its path given both as a constant and in MethodTitle.
 */
package app.checkimages;

import app.http2.ActiveSession;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.errorinfo.ImagesErrorInfo;
import requests.CheckImagesRequest;

public interface CheckImagesApi {
    String GET_CHECK_IMAGES_PATH = "/v1/checkimages/GetCheckImages";
    String BASE_PATH = "/v1/checkimages";
    String EMPTY = "";

    /**
     * The annotation repeats GET_CHECK_IMAGES_PATH, so a path change must be made in both places.
     */
    @MethodTitle("/v1/checkimages/GetCheckImages")
    @MethodBinder(ImagesErrorInfo.class)
    ActiveSession getCheckImages(@ParameterMarker CheckImagesRequest checkImagesRequest);
}
