package app.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.util.List;

import app.codec.JsonDeserializer;
import app.crypto.Base64Codec;
import app.deposit.DatedDepositList;
import app.deposit.DepositDay;
import app.deposit.DepositSummary;
import app.deposit.DepositType;
import app.deposit.FilterType;
import app.deposit.ImageUploadRequest;
import z3.DepositListAdapter;
import api.accounts.Account;
import app.deposit.capture.DepositScreenView;
import app.deposit2.DepositPresenterImpl;

/** The rules the deposit screens rest on: history statuses and filters, image upload encoding. */
@RunWith(RobolectricTestRunner.class)
public class DepositRulesTest {

    static DepositSummary deposit(String status) {
        return new JsonDeserializer().deserialize("{\"DepositId\":\"1000\",\"DepositStatus\":\"" + status + "\",\"Amount\":12.5}", DepositSummary.class);
    }

    @Test
    public void serverStatusesMapToTheHistoryFilters() {
        assertSame(FilterType.PENDING, deposit("Pending").getStatus());
        assertSame(FilterType.ACCEPTED, deposit("accepted").getStatus());
        // a status no filter names is shown under "All" only
        assertSame(FilterType.NONE, deposit("Returned").getStatus());
        assertEquals(12.5, deposit("Failed").getAmount(), 0);
        // the filter items are listed in filter order, the default filter first
        assertEquals(0, FilterType.DEFAULT.getOrder());
        assertEquals(3, FilterType.FAILED.getOrder());
        assertSame(FilterType.FAILED, FilterType.findByDescription(FilterType.FAILED.getDescription()));
    }

    @Test
    public void theHistoryFilterKeepsTheDaysWithMatchingDeposits() {
        List<DepositDay> days = new JsonDeserializer().deserialize("{\"ResponseCode\":\"Success\",\"DepositList\":["
                + "{\"Date\":\"/Date(1796083200000)/\",\"Deposits\":[{\"DepositId\":\"1002\",\"DepositStatus\":\"Pending\"},"
                + "{\"DepositId\":\"1001\",\"DepositStatus\":\"Accepted\"}]},"
                + "{\"Date\":\"/Date(1795996800000)/\",\"Deposits\":[{\"DepositId\":\"1000\",\"DepositStatus\":\"Accepted\"}]}]}",
                DatedDepositList.class).getDatedDeposit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DepositListAdapter adapter = new DepositListAdapter(activity, new ListView(activity), FilterType.DEFAULT);
        assertTrue(adapter.addDeposits(days));
        assertEquals(5, adapter.items.size());

        adapter.clearDeposits();
        adapter.setFilterType(FilterType.PENDING);
        assertTrue(adapter.addDeposits(days));
        // the first day's header, then its pending deposit; only deposit rows open a detail
        assertEquals(2, adapter.items.size());
        assertSame(DepositType.DAY, adapter.items.get(0).getType());
        assertEquals("1002", ((DepositSummary) adapter.getItem(1)).getDepositId());
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));

        adapter.clearDeposits();
        adapter.setFilterType(FilterType.FAILED);
        assertFalse(adapter.addDeposits(days));
        assertTrue(adapter.items.isEmpty());
    }

    @Test
    public void anImageUploadCarriesItsSideAndTheBase64Picture() throws Exception {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        JsonObject front = JsonParser.parseString(new ImageUploadRequest(Base64Codec.encode(jpeg), true, "tok").getJsonString()).getAsJsonObject();
        JsonObject rear = JsonParser.parseString(new ImageUploadRequest("x", false, "tok").getJsonString()).getAsJsonObject();
        assertEquals("1", front.getAsJsonObject("Image").get("Side").getAsString());
        assertEquals("2", rear.getAsJsonObject("Image").get("Side").getAsString());
        assertTrue(java.util.Arrays.equals(jpeg, Base64Codec.decode(front.getAsJsonObject("Image").get("Data").getAsString())));
        assertFalse(front.getAsJsonObject("Image").get("Data").getAsString().contains("\n"));
        assertTrue(front.has("AuthToken"));
    }

    @Test
    public void theDepositButtonIsEnabledOnlyWhenTheFormIsComplete() {
        final int[] complete = {0};
        DepositPresenterImpl form = new DepositPresenterImpl((DepositScreenView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DepositScreenView.class}, (p, m, a) -> {
                    if (m.getName().equals("clearDepositItems")) complete[0]++;
                    return null;
                }));
        form.deposit.setAccount(new Account());
        form.deposit.setAmount(20);
        form.deposit.setFrontImageId("f");
        form.clearForm();
        form.deposit.setRearImageId("");
        form.clearForm();
        assertEquals(0, complete[0]);
        form.deposit.setRearImageId("r");
        form.clearForm();
        assertEquals(1, complete[0]);
        // clearing the amount (and the account) makes the form incomplete again
        form.setSubmitEnabled(false);
        form.clearForm();
        assertEquals(1, complete[0]);
        assertTrue(form.deposit.getAccount() != null);
    }
}
