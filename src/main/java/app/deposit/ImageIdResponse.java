package app.deposit;

import app.lifecycle.TextHelper;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an image upload, carrying the id given to the image together with a response code and
 * message.
 */
public class ImageIdResponse extends ErrorResult {
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("ImageId")
    private String imageId;
    @SerializedName("Message")
    private String message;

    public String getImageId() {
        return imageId;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        // The format text comes from TextHelper and receives message, response code and image id
        // in that order, so its placeholders must follow that order.
        String str = TextHelper.transformText(86, "");
        return String.format(str, message, responseCode, imageId);
    }
}
