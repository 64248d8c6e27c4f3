package app.deposit;

import app.lifecycle.TextHelper;

import model.ErrorResult;

import z1.Alias;

public class ImageIdResponse extends ErrorResult {
    @Alias("ResponseCode")
    private String responseCode;
    @Alias("ImageId")
    private String imageId;
    @Alias("Message")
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
        String str = TextHelper.transformText(86, "");
        return String.format(str, message, responseCode, imageId);
    }
}
