package app.cheque;

import java.util.Map;

import app.errorinfo.ImagesErrorInfo;

/**
 * Operations a page exposes: refresh, parameters, busy state, image errors, clear and reset.
 */
public interface PageCallbacks
{
    /**
     * Refreshes the underlying content.
     */
    void refresh();

    /**
     * Sets the supplied parameters.
     *
     * @param params the map of parameters
     */
    void setParams(Map<String, Object> params);

    void setBusy(boolean busy);

    void handleOnRetrieveImageEvent(ImagesErrorInfo event);

    void clear();

    void reset();
}
