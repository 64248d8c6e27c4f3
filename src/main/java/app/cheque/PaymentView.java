package app.cheque;

import java.util.ArrayList;

import app.deposit.ImagesResponse;
import app.strings.ConfigEntry;

/**
 * Display for payment info, image parts, read-only state, and confirm, dialog and error messages.
 */
public interface PaymentView
{
    /**
     * Sets the values to display in the view.
     *
     * @param config the values
     */
    void setPaymentInfo(ConfigEntry config);

    void setItems(ArrayList<ImagesResponse.ImagePart> items);

    void setReadOnly(boolean readOnly);

    void showConfirm(String title, String message, String buttonTitle);

    void showDialog(String title, String message, String buttonTitle);

    void showError(String title, String message, String buttonTitle);
}
