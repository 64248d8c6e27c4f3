/*
 * Outcome callbacks for a template request: a retry at the start of a fresh attempt, finish, a
 * single template, a config entry on success, or a failure response.
 */
package app.task;

import app.strings.ConfigEntry;
import app.transfer.TemplateListResponse2;
import app.transfer.TransferTemplateConfig;

public interface RequestListener {
    void onFailure(TemplateListResponse2 templateListResponse2);

    void onFinish();

    void onResult(TransferTemplateConfig data);

    /**
     * ClientSettings passes true for the flag whenever its count is above one.
     */
    void onSuccess(ConfigEntry ent, boolean isSessionExpired);

    void onRetry();
}
