package app.http2;

import okhttp3.Response;

/**
 * Base response class that holds the network response as well as methods that
 * are shared by all responses (isSuccessful() and setError()).
 * To create your own custom Success data object, extend AbstractResponse and add your own data contents.
 * <p/>
 * A default "DefaultResponse" is available for simple needs.
 */
public abstract class AbstractResponse<T> {

    public Response request;
    public Exception error;
    public T data;
    public String bodyText;
    public String url;

    /**
     * Sets the network response object.
     * If you create your Success object with an empty constructor, make sure you call this method somewhere
     * after creating it in order to link the two (success contents and network info) together
     *
     * @param request a valid response, otherwise this response object will be considered invalid
     */
    public void setRequest(Response request) {
        this.request = request;
    }

    /**
     * Lets the internal network response be accessed via the Response object
     *
     * @return the network response used by this object
     */
    public Response getRequest() {
        return request;
    }

    /**
     * The data objects that contains the entity.
     *
     * @param data the entity.
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * The data entity containing services response.
     *
     * @return the data entity
     */
    public T getData() {
        return data;
    }

    /**
     * Lets the Exception from the request (if any) be assigned to this object.
     * An exception could have occurred during (or after) a failed network request, and this is where we
     * are going to store it.
     *
     * @param error the Exception to store.
     */
    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * Returns the Exception associated to this request/response.
     *
     * @return the Exception (if any)
     */
    public Exception getError() {
        return error;
    }

    /**
     * Checks if Request is Success.
     *
     * @return status true if request exist without any errors.
     */
    public boolean isSuccessful() {
        return error == null && request != null && request.isSuccessful();
    }

    /**
     * Lets the raw message body string to be accessed.
     *
     * @return String that contains the raw message body as a string whether it was json, xml, html or plain text
     */
    public String getBodyText() {
        return bodyText;
    }


    /**
     * The request URL that was sent.
     *
     * @param url request URL string.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lets the raw message body string to be created.
     *
     * @param bodyText the body
     */
    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    // The data and the HTTP response under the names the screens read them by
    public T getResponse() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public T getConfig() {
        return data;
    }

    public T getHolidays() {
        return data;
    }

    public T getTransferRecord() {
        return data;
    }

    public T getRecord() {
        return data;
    }

    public T getBillPayments() {
        return data;
    }

    public T getConfirmation() {
        return data;
    }

    public T getAccountList() {
        return data;
    }

    public T getListResponse() {
        return data;
    }

    public T getTransactionResponse() {
        return data;
    }

    public boolean isValid() {
        return isSuccessful();
    }

    public Response getHttpResponse() {
        return request;
    }
}
