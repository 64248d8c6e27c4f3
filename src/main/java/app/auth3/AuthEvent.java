/*
 * Holds one item's details taken from a parameter map and turns them into calls on a PaymentView.
 * setParams must run first, since clear and reset switch on state, and switching on a null enum
 * throws NullPointerException. clear picks a show call by state, and reset sends the user and
 * session id through a located service. setBusy and refresh pass the enabled flag on to the view
 * as its read-only setting.
 */
package app.auth3;

import app.strings.ConfigEntry;
import app.source.ApprovalSource;
import app.auth2.SessionProvider;
import app.bridge.ServiceBridge;
import app.cheque.PageCallbacks;
import app.cheque.PaymentView;
import app.deposit.ImagesResponse;
import app.di.ServiceLocator;
import app.errorinfo.ImagesErrorInfo;
import app.keys.KeyDecoder;
import app.logging.LogLevel;
import app.strings.StringDecoder;
import app.util.DateUtils;

import java.util.Date;
import java.util.Map;

import util2.ResponseUtil;

public class AuthEvent implements PageCallbacks {

    public String userId;
    public String id;
    public String label;
    public String payload;
    public String extraData;
    public Date expiryDate;
    public ApprovalSource state;
    public PaymentView delegate;
    public boolean enabled;

    public AuthEvent(PaymentView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setBusy(boolean busy) {
        // The flag is shared with setParams, which overwrites it from the "front" entry, so
        // refresh pushes whichever value was written last.
        this.enabled = busy;
    }

    @Override
    public void refresh() {
        delegate.setReadOnly(enabled);
    }

    @Override
    public void setParams(Map<String, Object> ctx) {

        if (ctx != null) {
            // the map keys are stored encoded
            int key = KeyDecoder.key();
            // The accountName, amount, id, front and source entries must be present, since
            // toString, the Boolean unboxing and valueOf throw on a missing value.
            id = ctx.get("accountName").toString();
            key = KeyDecoder.key();
            label = ctx.get("amount").toString();
            key = KeyDecoder.key();
            userId = ctx.get("id").toString();
            key = KeyDecoder.key();
            enabled = (Boolean) ctx.get("front");
            key = KeyDecoder.key();
            state = ApprovalSource.valueOf((String) ctx.get("source"));
            // For ITFp no date is read, so expiryDate keeps its earlier value; only the rQjL
            // branch of clear formats it.
            if(state != ApprovalSource.ITFp) {
                key = KeyDecoder.key();
                expiryDate = DateUtils.parseTimestamp(ctx.get("date").toString());
            }
            key = KeyDecoder.key();
            payload = (String) ctx.get("checkNumber");
            key = KeyDecoder.key();
            extraData = (String) ctx.get(KeyDecoder.decode(-48, key * 3 % key != 0 ? StringDecoder.decode("", 111) : ""));
        }
    }

    @Override
    public void clear() {
        // push paymentView updates
        switch (state) {
            case UWNB :
                delegate.showDialog(id, label, extraData);
                break;

            case rQjL :
                delegate.showError(
                        id,
                        label,
                        DateUtils.formatDate(DateUtils.dateFormat, expiryDate));
                break;

            case ITFp :
                delegate.showConfirm(id, label, payload);
                break;
        }
    }

    @Override
    public void handleOnRetrieveImageEvent(ImagesErrorInfo errorInfo) {

        // A null alert means the retrieval succeeded, and the response is then cast to
        // ImagesResponse to get its image.
        ConfigEntry alert = ResponseUtil.buildAlertResult(errorInfo);
        if (alert == null) {

            ImagesResponse imagesResponse = (ImagesResponse) errorInfo.getResponse();
            delegate.setItems(imagesResponse.getImage());
        } else {

            delegate.setPaymentInfo(alert);
        }
    }

    @Override
    public void reset() {

        switch (state) {

            case UWNB :
                // UWNB and ITFp both log the state name, while rQjL sends a pair through the
                // bridge instead.
                ServiceLocator.getService(LogLevel.class).send(userId, state.toString(), getSessionId());
                break;

            case rQjL :
                ServiceLocator.getService(ServiceBridge.class).sendPair(userId, getSessionId());
                break;

            case ITFp :
                ServiceLocator.getService(LogLevel.class).send(userId, state.toString(), getSessionId());
                break;
        }
    }

    public final String getSessionId() {
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        // Returns null when no SessionProvider is registered, and reset passes that null on.
        return sessionProvider != null ? sessionProvider.getSessionId() : null;
    }
}
