package app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import codec.StringCodec;
import app.core.PhoneApplication;
import app.eventbus.EventBus;
import app.lifecycle.TextHelper;
import app.model.PaymentIdRequest;
import provision.Managed;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void theDecoderGivesTheSameTextInBothArgumentOrdersAndUnderEveryName() {
        assertEquals("selectedAccount", TextHelper.decode("<5=70 02\u0016;:5.2)", 111));
        assertEquals("selectedAccount", TextHelper.transformText(111, "<5=70 02\u0016;:5.2)"));
        assertEquals("Processor", StringCodec.decode(741, "\u00154(+,98#?"));
        for (int i = 0; i < 200; i++) {
            int key = TextHelper.seed();
            assertTrue(key != 0 && key * 3 % key == 0);
        }
    }

    public static class Counter {
    }

    @Test
    public void aManagedBindingGivesOneSharedInstance() {
        List<Module> modules = ((PhoneApplication) RuntimeEnvironment.getApplication()).modules();
        modules.add(new AbstractModule() {
            @Override
            protected void configure() {
                bind(Counter.class).in(Managed.class);
            }
        });
        Injector injector = Guice.createInjector(modules);
        assertSame(injector.getInstance(Counter.class), injector.getInstance(Counter.class));
        assertNotSame(Guice.createInjector().getInstance(Counter.class), Guice.createInjector().getInstance(Counter.class));
    }

    public static class Listener {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onText(String text) {
            seen.add(text);
        }
    }

    @Test
    public void theBusDeliversAPostedEventToARegisteredSubscriber() {
        EventBus bus = new EventBus();
        Listener listener = new Listener();
        bus.register(listener);
        bus.post("hello");
        bus.unregister(listener);
        bus.post("gone");
        assertEquals(List.of("hello"), listener.seen);
    }

    @Test
    public void aRequestBodyUsesItsAliasNamesInJson() {
        assertEquals("{\"paymentId\":\"42\"}", new PaymentIdRequest("42").getJsonString());
    }
}
