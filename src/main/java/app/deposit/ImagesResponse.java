package app.deposit;

import java.util.ArrayList;

import codec.StringCodec;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

/**
 * Reply listing stored images, each as an ImagePart with data, id and side, together with a
 * response code and message.
 */
public class ImagesResponse extends ErrorResult {

    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("Images")
    private ArrayList<ImagePart> image;
    @SerializedName("Message")
    private String message;

    /**
     * Returns the list as parsed, or null when the reply has no Images, so check before iterating.
     */
    public ArrayList<ImagePart> getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        // The format text is decoded through StringCodec and receives the message first, then the
        // response code.
        String str = StringCodec.decode("", 81);
        return String.format(str, message, responseCode);
    }

    /**
     * Same fields as ImageUploadRequest.ImageSide but a separate non-static inner class, so each
     * part holds a reference to its enclosing response.
     */
    public class ImagePart {

        @SerializedName("Data")
        private String data;
        @SerializedName("ImageId")
        private String imageId;
        @SerializedName("Side")
        private String side;

        public ImagePart(String data, String imageId, String side) {
            this.data = data;
            this.imageId = imageId;
            this.side = side;
        }

        public String getData() {
            return data;
        }

        public String getImageId() {
            return imageId;
        }

        public String getSide() {
            return side;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setSide(String side) {
            this.side = side;
        }
    }
}
