package app.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.codec.JsonDeserializer;
import app.task.DataListener;
import app.task.TransferItemPresenter;
import app.transfer.Payee;
import app.transfer.TransferDraft;
import app.transfer.TransferTemplateConfig;

/** The internal transfer's presenter: applying a template and the loan payment type, through TransferItemPresenter and its DataListener. */
@RunWith(RobolectricTestRunner.class)
public class TransferPresenterTest {
    private final JsonDeserializer json = new JsonDeserializer();
    private final List<String> calls = new ArrayList<>();
    private List<?> fields;
    private Boolean formValid;
    private TransferItemPresenter presenter;

    @Before
    public void setUp() {
        DataListener screen = (DataListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (args != null && args[0] instanceof List) {
                        fields = (List<?>) args[0];
                    }
                    if (method.getName().equals("setFormValid")) {
                        formValid = (Boolean) args[0];
                    }
                    return null;
                });
        presenter = new TransferItemPresenter(screen, "Template", "From", "To", "Amount", "Note", "Payment Type");
        presenter.setFinished(true);
    }

    private TransferTemplateConfig template(String body) {
        return json.deserialize("{\"Id\":\"T1\",\"Name\":\"Template\"" + body + "}", TransferTemplateConfig.class);
    }

    @Test
    public void applyingATemplateFillsTheFormAndLocksWhatItFixes() {
        assertFalse(presenter.fromAccount.isShowDetail());
        presenter.applyTemplate(template(",\"FromAccount\":{\"Id\":\"1\"},\"ToAccount\":{\"Id\":\"2\"},"
                + "\"CanChangeFromAccount\":false,\"MinTransferAmount\":25,\"MaxTransferAmount\":25"), true);
        TransferDraft draft = presenter.transfer;
        assertEquals(Double.valueOf(25), draft.getAmount());
        assertEquals("1", draft.getFromAccount().getId());
        assertEquals("2", presenter.toAccount.getValue().getId());
        // the fixed From account and the fixed amount are read-only, the To account may still be changed
        assertTrue(presenter.fromAccount.isEnabled());
        assertFalse(presenter.toAccount.isEnabled());
        assertTrue(presenter.amount.isEnabled());
        assertTrue(presenter.toAccount.isShowDetail());
        assertEquals(Boolean.TRUE, formValid);
        assertFalse(fields.contains(presenter.paymentType));

        // a template with a default amount and no accounts leaves the form incomplete
        presenter.applyTemplate(template(",\"TransferDefaultAmount\":10"), true);
        assertEquals(Double.valueOf(10), presenter.transfer.getAmount());
        assertNull(presenter.transfer.getFromAccount());
        assertEquals(Boolean.FALSE, formValid);
    }

    @Test
    public void aLoanGetsThePaymentTypeItAllowsOrAsksForOne() {
        presenter.applyTemplate(template(",\"FromAccount\":{\"Id\":\"1\"},\"ToAccount\":{\"Id\":\"9\",\"IsLoan\":true,"
                + "\"CanMakeRegularLoanTransfer\":true},\"TransferDefaultAmount\":100"), true);
        assertSame(Payee.REGULAR, presenter.transfer.getPaymentType());
        assertTrue(fields.contains(presenter.paymentType));
        assertEquals(Boolean.TRUE, formValid);

        // all types allowed: the user picks one, and the form is incomplete until then
        presenter.applyTemplate(template(",\"FromAccount\":{\"Id\":\"1\"},\"ToAccount\":{\"Id\":\"9\",\"IsLoan\":true,"
                + "\"CanMakeAllLoanTransfer\":true},\"TransferDefaultAmount\":100"), true);
        assertNull(presenter.transfer.getPaymentType());
        assertTrue(presenter.paymentType.isShowDetail());
        assertEquals(Boolean.FALSE, formValid);
        presenter.transfer.setPaymentType(Payee.PRINCIPAL);
        presenter.onResponse(new java.util.HashMap<>(), "session", true);
        assertEquals(Boolean.TRUE, formValid);
        assertEquals("Principal", presenter.paymentType.getValue().getValue());

        // not a loan: no payment type row
        presenter.applyTemplate(template(",\"FromAccount\":{\"Id\":\"1\"},\"ToAccount\":{\"Id\":\"2\"}"), true);
        assertFalse(fields.contains(presenter.paymentType));
        assertNull(presenter.transfer.getPaymentType());
    }
}
