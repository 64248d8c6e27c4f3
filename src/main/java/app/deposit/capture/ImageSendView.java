package app.deposit.capture;

import java.util.Map;

import app.errorinfo.ImageIdErrorInfo;

/**
 * View component for sending check images
 */
public interface ImageSendView {

    /**
     * Set the params needed for sending the images
     * @param args the arguments to be sent for image uploading
     */
    void setImageParams(Map<String, Object> args);

    /**
     * Handle event from api to upload images
     * @param errorInfo the event result
     */
    void handleOnSendImageEvent(ImageIdErrorInfo errorInfo);

    void showSendError(String sendError);
}
