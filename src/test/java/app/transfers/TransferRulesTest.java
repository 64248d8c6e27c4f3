package app.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.accounts.Account;
import app.codec.JsonDeserializer;
import app.errors.AccountException;
import app.task.TransferDetailBuilder;
import app.transfer.TransferDraft;
import app.transfer.TransferRecord;
import app.transfer.WireTransferDatesResponse;
import app.transfer.list.DisplayText;

/** The rules the internal transfer and the ACH/wire confirmation rest on, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {
    private final JsonDeserializer json = new JsonDeserializer();
    private Account account(String id, String flags) {
        return json.deserialize("{\"Id\":\"" + id + "\",\"DisplayAccountName\":\"Acct " + id + "\"" + flags + "}", Account.class);
    }

    @Test
    public void theSameAccountIsRefusedOnBothSides() {
        TransferDraft draft = new TransferDraft();
        draft.setIsFromAccount(true);
        draft.setAccount(account("1", ""));
        draft.setIsFromAccount(false);
        assertThrows(AccountException.class, () -> draft.setAccount(account("1", "")));
        assertNull(draft.getToAccount());
        draft.setAccount(account("2", ""));
        assertEquals("2", draft.getToAccount().getId());
        draft.setIsFromAccount(true);
        assertThrows(AccountException.class, () -> draft.setAccount(account("2", "")));
        assertEquals("1", draft.getFromAccount().getId());
    }

    @Test
    public void confirmationItemsFollowTheRecordAndThePropertiesPositions() {
        TransferRecord record = json.deserialize("{\"Id\":\"ACH1\",\"TemplateName\":\"Payroll\",\"Amount\":1234.5,"
                + "\"From\":{\"AccountNumber\":\"******1001\"},\"To\":{\"AccountNumber\":\"******2002\"},"
                + "\"Properties\":[{\"Label\":\"Batch\",\"Value\":\"B7\"},{\"Position\":1,\"Label\":\"Wire Type\",\"Value\":\"Domestic\"},"
                + "{\"Position\":0,\"Label\":\"Company\",\"Value\":\"FNB\"}]}", TransferRecord.class);
        List<DisplayText> items = new TransferDetailBuilder().buildDetailItems(RuntimeEnvironment.getApplication(), record);
        List<String> rows = new ArrayList<>();
        for (DisplayText item : items) {
            rows.add(item.getSymbol() + "=" + item.getCurrency());
        }
        assertEquals(List.of("Company=FNB", "Wire Type=Domestic", "Template=Payroll", "From=******1001",
                "To=******2002", "Amount=$1,234.50", "Batch=B7"), rows);
    }

    @Test
    public void aWireTemplatesTypePicksItsSchedule() {
        WireTransferDatesResponse dates = json.deserialize("{\"Items\":[{\"Name\":\"International\",\"Period\":2},"
                + "{\"Name\":\"Domestic\",\"Period\":1}]}", WireTransferDatesResponse.class);
        assertEquals(2, dates.getWireTransferDatesResponseForTransferType("International").getPeriod());
        // the templates' "Default" type is the domestic schedule
        assertEquals(1, dates.getWireTransferDatesResponseForTransferType("Default").getPeriod());
        assertNull(dates.getWireTransferDatesResponseForTransferType("Book"));
    }
}
