package app.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import alerts2.AlertCategoriesResponse;
import alerts2.Subscription;
import app.approval.ApprovalEntry;
import app.approval.ApprovalType;
import app.codec.JsonDeserializer;
import app.listener.DeviceStatus;

@RunWith(RobolectricTestRunner.class)
public class ApprovalsAlertsTest {

    @After
    public void forgetAlerts() {
        DeviceStatus.clear();
    }

    private static ApprovalEntry entry(String... entitlements) {
        return new ApprovalEntry("T-1", "10.00", "Transfer", "TransferReview", 0L,
                entitlements == null ? null : Arrays.asList(entitlements));
    }

    @Test
    public void anApprovalsEntitlementsChooseItsButtonsAndEachLabelItsAction() {
        ApprovalEntry approveOnly = entry("Approve");
        assertTrue(approveOnly.hasApprovalAction());
        assertFalse(approveOnly.hasApprovalReleaseAction());
        assertFalse(approveOnly.hasReleaseAction());

        ApprovalEntry approveRelease = entry("Approve", "ApproveRelease");
        assertTrue(approveRelease.hasApprovalReleaseAction());
        assertFalse(approveRelease.hasReleaseAction());

        ApprovalEntry release = entry("Release");
        assertTrue(release.hasReleaseAction());
        assertFalse(release.hasApprovalAction());

        ApprovalEntry none = entry((String[]) null);
        assertFalse(none.hasApprovalAction() || none.hasApprovalReleaseAction() || none.hasReleaseAction());

        assertEquals(ApprovalType.APPROVE, ApprovalType.fromText("Approve"));
        assertEquals(ApprovalType.APPROVAL_RELEASE, ApprovalType.fromText("Approve & Release"));
        assertEquals(ApprovalType.RELEASE, ApprovalType.fromText("Release"));
        assertEquals(ApprovalType.PAYMENT, ApprovalType.fromText("Pay"));
        assertEquals(ApprovalType.RETURN, ApprovalType.fromText("Return"));
        assertEquals(ApprovalType.DECLINE, ApprovalType.fromText("Decline"));
    }

    @Test
    public void anEditedSubscriptionCopyLeavesTheSavedOneAlone() {
        AlertCategoriesResponse response = new JsonDeserializer().deserialize("{\"Items\":[{\"Name\":\"Balances\","
                + "\"Alerts\":[{\"Id\":\"low\",\"Name\":\"Low balance\",\"IsMandatory\":\"false\","
                + "\"Conditions\":[{\"Name\":\"threshold\",\"Format\":\"Amount\",\"Default\":\"100\"}],"
                + "\"Subscriptions\":[{\"Id\":7,\"Endpoints\":[1],\"Conditions\":{\"account\":\"1001\","
                + "\"threshold\":\"250\"}}]}]}]}", AlertCategoriesResponse.class);
        Subscription saved = response.getAlertCategories().get(0).getAlerts().get(0).getSubscriptions().get(0);
        assertEquals(7, saved.getId());
        assertEquals("1001", saved.getConditions().getAccount());

        Subscription copy = (Subscription) saved.clone();
        copy.getConditions().setThreshold("500");
        copy.getEndpoints().add(2);

        assertEquals("250", saved.getConditions().getThreshold());
        assertEquals(Collections.singletonList(1), saved.getEndpoints());
        assertEquals("500", copy.getConditions().getThreshold());
        assertEquals(Arrays.asList(1, 2), copy.getEndpoints());
    }

    @Test
    public void theAlertsStateFollowsWhatTheBankSent() {
        DeviceStatus.clear();   // the state of a session that ran before in this JVM
        assertNull(DeviceStatus.getToken());
        assertTrue(DeviceStatus.isEnabled());
        assertFalse(DeviceStatus.isRegistered());

        AlertCategoriesResponse response = new JsonDeserializer().deserialize("{\"Items\":["
                + "{\"Name\":\"Balances\",\"Alerts\":[{\"Id\":\"low\",\"Subscriptions\":[]}]}],"
                + "\"_embedded\":{\"Endpoints\":[{\"Id\":1,\"Name\":\"Phone\",\"Type\":\"DEVICE\",\"Enabled\":true},"
                + "{\"Id\":2,\"Name\":\"Tablet\",\"Type\":\"DEVICE\"},{\"Id\":3,\"Name\":\"a@b.c\",\"Type\":\"EMAIL\"}]}}",
                AlertCategoriesResponse.class);
        DeviceStatus.storeCategories(response.getAlertCategories());
        DeviceStatus.storeEndpoints(response.getEndpoints().getEndpoints());
        assertTrue(DeviceStatus.isResurgence());
        DeviceStatus.initKeys();
        DeviceStatus.loadKeys();

        assertNotNull(DeviceStatus.getToken());
        assertTrue(DeviceStatus.isRegistered());
        assertTrue(DeviceStatus.hasMultipleDevices());
        assertFalse(DeviceStatus.isSetUp());
        assertTrue(DeviceStatus.hasTicket() && !DeviceStatus.isResurgence());

        response = new JsonDeserializer().deserialize("{\"Items\":[{\"Name\":\"Balances\",\"Alerts\":[{\"Id\":\"low\","
                + "\"Subscriptions\":[{\"Id\":7,\"Endpoints\":[1],\"Conditions\":{}}]}]}]}", AlertCategoriesResponse.class);
        DeviceStatus.storeCategories(response.getAlertCategories());
        DeviceStatus.loadKeys();
        assertTrue(DeviceStatus.isSetUp());
        assertFalse(DeviceStatus.hasTicket());

        DeviceStatus.storeEndpoints(response.getAlertCategories().isEmpty() ? null : Collections.emptyList());
        assertFalse(DeviceStatus.hasMultipleDevices());
        assertEquals("Alerts are not available at the moment. Please try again later.", DeviceStatus.getKey().second);
    }
}
