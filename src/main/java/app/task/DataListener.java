package app.task;

import java.util.List;
import java.util.Map;

import challenge.Challenge;
import app.strings.ConfigEntry;
import app.transfer.TransferConfirmation2;
import app.transfer.TransferDraft;
import app.transfer.list.ListItem;

public interface DataListener {
    void onDraftConfirmed(TransferDraft transferDraft, TransferConfirmation2 transferConfirmation);
    void onBatch(List<ListItem<?>> items);
    void onConfig(ConfigEntry config);
    void onPage(Map<String, Object> data);
    void onChallenge(Challenge challenge, String challengeinfo);
    void onSummary(Map<String, Object> summary);
    void onBegin();
    void onDetailsLoaded(Map<String, Object> details);
    void onActiveChanged(boolean active);
    void onItemsAdded(List<ListItem<?>> list);
    void onItemsRemoved(List<ListItem<?>> list);
    void onDone();
    void onProgress(int progress);
    void onDraftSaved(TransferDraft draft);
    void onUpdated(Map<String, Object> updated);
    void onResultMap(Map<String, Object> result);
}
