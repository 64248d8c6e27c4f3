/*
 * Request body for uploading one image side: the constructor wraps the image data in an ImageSide
 * with an empty id and a side code, and pairs it with an AuthToken built from the token string.
 */
package app.deposit;

import model.JsonEntity;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

public class ImageUploadRequest extends JsonEntity {
    @SerializedName("AuthToken")
    private AuthToken authToken;
    @SerializedName("Image")
    private ImageSide image;

    public ImageUploadRequest(String data, boolean front, String token) {
        // side "1" is the front image, "2" the rear one
        this.image = new ImageSide(data, "", front ? "1" : "2");
        this.authToken = new AuthToken(token);
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(AuthToken authToken) {
        this.authToken = authToken;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing request; its
     * JSON holds the image data, id and side under their annotated names.
     */
    public class ImageSide {

        @SerializedName("Data")
        private String data;
        @SerializedName("ImageId")
        private String imageId;
        @SerializedName("Side")
        private String side;

        public ImageSide(String data, String imageId, String side) {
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
