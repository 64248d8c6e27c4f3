package app.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.codec.JsonDeserializer;
import app.di.ServiceLocator;
import app.transfer.TransferDraft;
import app.transfer.TransferTemplateConfig;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.modules.transfers.fragments.ConfigLookupFragment;
import nz.co.lorvario.phone.modules.transfers.fragments.TransferAmountFragment;

/** The amount (J8) and note (J9) screens' rules, on the app's activity. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    private FragmentActivity activity;
    private TransferDraft draft;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        draft = ServiceLocator.getService(TransferDraft.class);
        draft.setTemplate(new JsonDeserializer().deserialize("{\"Id\":\"T1\",\"MinTransferAmount\":10,"
                + "\"MaxTransferAmount\":1000,\"TransferStepAmount\":5}", TransferTemplateConfig.class));
    }

    private <T extends Fragment> T show(T fragment, String key) {
        Map<String, Object> args = new HashMap<>();
        args.put(key, draft);
        ((nz.co.lorvario.phone.ui.views.FullPageFragment) fragment).showData(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private String enterAmount(TransferAmountFragment screen, String text) {
        screen.errorMessage = "";
        screen.amountInput.setText(text);
        screen.submitAmount();
        return screen.errorMessage;
    }

    @Test
    public void theAmountMustRespectTheTemplatesMinimumMaximumAndStep() {
        TransferAmountFragment screen = show(new TransferAmountFragment(), "TransferAmountModelParamName");
        assertEquals("$10.00", screen.getView().<android.widget.TextView>findViewById(R.id.lblMinValue).getText().toString());
        assertEquals(activity.getString(R.string.transfers_amountErrorBelowMinimum), enterAmount(screen, "5"));
        assertEquals(activity.getString(R.string.transfers_amountErrorAboveMaximum), enterAmount(screen, "1005"));
        assertEquals(activity.getString(R.string.transfers_amountErrorNotMultiple), enterAmount(screen, "12.50"));
        assertNull(draft.getAmount());
        assertEquals("", enterAmount(screen, "1000"));
        assertEquals(Double.valueOf(1000), draft.getAmount());
    }

    @Test
    public void aNoteWithCharactersOutsideTheRuleIsRefused() {
        ConfigLookupFragment screen = show(new ConfigLookupFragment(), "TransferNoteModelParamName");
        assertEquals(40, screen.getMaxNoteLength().intValue());
        screen.noteText.setText("Rent <March>");
        screen.saveNote();
        assertEquals("", draft.getNote());
        screen.noteText.setText("Rent - March, unit #4");
        screen.saveNote();
        assertEquals("Rent - March, unit #4", draft.getNote());
    }
}
