/*
 * Callbacks that drive a transfer form. They show, update and reset list fields, open pickers and
 * inputs for template, account, payment type, amount and note, mark the form valid, and report
 * progress. Other methods show a confirmation or challenge. Each picker or input receives a data
 * map.
 */
package app.task;

import java.util.List;
import java.util.Map;

import app.challenge.Challenge;
import app.strings.ConfigEntry;
import app.transfer.TransferConfirmation2;
import app.transfer.TransferDraft;
import app.transfer.list.ListItem;

public interface DataListener {
    void showConfirmation(TransferDraft transferDraft, TransferConfirmation2 transferConfirmation);
    void resetFields(List<ListItem<?>> items);
    void setResult(ConfigEntry config);
    void openTemplatePicker(Map<String, Object> data);
    void showChallenge(Challenge challenge, String challengeinfo);
    void openAccountPicker(Map<String, Object> summary);
    void hideProgress();
    void openPaymentTypePicker(Map<String, Object> details);
    void setFormValid(boolean active);
    void showFields(List<ListItem<?>> list);
    void updateFields(List<ListItem<?>> list);
    void onDone();
    void onProgress(int progress);
    /**
     * Receives the draft to cancel.
     */
    void cancelTransfer(TransferDraft draft);
    void openAmountInput(Map<String, Object> updated);
    void openNoteInput(Map<String, Object> result);
}
