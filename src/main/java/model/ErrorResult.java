/*
 * Holds the details of a failed call: an error code, the HTTP status, the raw JSON result text and
 * a description, each stored and read through plain setters and getters.
 */
package model;

public class ErrorResult {

    /**
     * Both codes read as zero until set, since int fields default to zero.
     */
    private int mErrorCode;
    private int mHttpStatusCode;
    private String mJsonResultText;
    private String mErrorDescription;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public String getJsonResultText() {
        return mJsonResultText;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.mErrorDescription = errorDescription;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.mHttpStatusCode = httpStatusCode;
    }

    public void setJsonResultText(String jsonResultText) {
        this.mJsonResultText = jsonResultText;
    }
}
