package app.deposit2;

import app.auth2.SessionProvider;
import app.bridge.ServiceBridge;
import app.deposit.DepositRecord;
import app.deposit.ImageIdResponse;
import app.deposit.capture.CaptureStrings;
import app.deposit.capture.DepositConfirmListener;
import app.deposit.capture.ImageSendView;
import app.di.ServiceLocator;
import app.errorinfo.ImageIdErrorInfo;
import app.lifecycle.TextHelper;
import app.strings.ConfigEntry;

import java.util.Map;

/**
 * Sends a captured image and stores the returned image id on the deposit as its front or rear
 * image.
 */
public class ImageUploadPresenter implements ImageSendView
{

    public DepositRecord deposit;
    public DepositConfirmListener view;

    public ImageUploadPresenter(DepositConfirmListener view)
    {
        this.view = view;
    }

    @Override
    public void showSendError(String errMsg)
    {
        view.setConfirmEnabled(true);
        ServiceBridge serviceBridge = ServiceLocator.getService(ServiceBridge.class);
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        String sessionId = sessionProvider.getSessionId();
        serviceBridge.sendFlaggedMessage(errMsg, CaptureStrings.captureEnabled, sessionId);
    }

    /**
     * Updates the presentation model with the <code>imageParams</code> values
     */
    @Override
    public void setImageParams(Map<String, Object> imageParams)
    {
        if (imageParams != null)
        {
            Object param = imageParams.get("AccountSelectorModelParamName");
            if (param instanceof DepositRecord == false)
            {
                // no deposit in the parameters; report it to the view
                view.onDepositConfirmed(
                        new ConfigEntry(
                                TextHelper.transformText(3,""),
                                TextHelper.transformText(115,""),
                                TextHelper.transformText(1089,"")));
            }
            else
            {
                deposit = (DepositRecord) param;
            }
        }
        else
        {
            // no parameters; report it to the view
            view.onDepositConfirmed(
                    new ConfigEntry(
                            TextHelper.transformText(1127,""),
                            TextHelper.transformText(103,""),
                            TextHelper.transformText(20,"")));
        }
    }

    /**
     * Handles the response to a sent image. On success the returned image id is stored on the
     * deposit; otherwise the response's error entry is passed to the view.
     */
    @Override
    public void handleOnSendImageEvent(ImageIdErrorInfo response)
    {
        view.setConfirmEnabled(false);
        ImageIdResponse payload = (ImageIdResponse) response.getResponse();

        if (!response.isSuccessful() || payload == null || payload.getResponseCode() == null ||
                !payload.getResponseCode().equals("Success")
                || payload.getImageId() == null)
        {
            view.onDepositConfirmed(response.createEntry());
            return;
        }

        if (CaptureStrings.captureEnabled)
        {
            deposit.setFrontImageId(payload.getImageId());
        }
        else
        {
            deposit.setRearImageId(payload.getImageId());
        }

        view.onDepositCancelled();
    }
}
