package app.auth2;

import java.util.ArrayList;
import provision.Managed;
import java.util.List;

/**
 * The signed-in user's session: tokens (auth header value, session id for v1 bodies, challenge token, device
 * token), the scopes granted at sign-in, and the idle clock that decides whether a call may still go out.
 */
@Managed
public class SessionProvider {

  /** Idle time after which a signed-in session no longer sends calls. */
  public static final long IDLE_LIMIT_MILLIS = 10 * 60 * 1000L;

  /** Scopes named by the server, checked one at a time. */
  public enum LogLevel {
    FIRST("CanDeclineAchTransfers"), SECOND("CanDeclineWireTransfers"), THIRD("CanDeclinePositivePay"),
    INTERNAL_TRANSFER("InternalTransfer"), ACH_TRANSFER("ACHTransfer"), WIRE_TRANSFER("WiresTransfer");

    public final String scope;

    LogLevel(String scope) {
      this.scope = scope;
    }
  }

  /** The transfer scopes, as LogLevel values. */
  public interface Scope {
    LogLevel INTERNAL_TRANSFER = LogLevel.INTERNAL_TRANSFER;
    LogLevel ACH_TRANSFER = LogLevel.ACH_TRANSFER;
    LogLevel WIRE_TRANSFER = LogLevel.WIRE_TRANSFER;
  }

  /** Transfer scopes and their template-only alternates (either one opens the transfer). */
  public enum SessionScope {
    INTERNAL_TRANSFER("InternalTransfer"), INTERNAL_TRANSFER_ALTERNATE("InternalTransferTemplateAccess"),
    ACH_TRANSFER("ACHTransfer"), ACH_TRANSFER_ALTERNATE("ACHTransferTemplateAccess"),
    WIRE_TRANSFER("WiresTransfer"), WIRE_TRANSFER_ALTERNATE("WiresTransferTemplateAccess");

    public final String scope;

    SessionScope(String scope) {
      this.scope = scope;
    }
  }

  /** ITEM: a fully signed-in session navigates straight on; AUTH: a signed-in session that must step up first. */
  public enum Flow { ITEM, AUTH }

  private String authToken;
  private String challengeToken;
  private String deviceToken;
  private String maskedUserName;
  private String cookie;
  private boolean isAuthenticated;
  private List<String> userScope = new ArrayList<>();
  private long lastActivity;

  public String getAuthToken() {
    return authToken;
  }

  /** The header value ("<type> <token>" or the bare token); signs the user in. */
  public void setAuthToken(String authToken) {
    this.authToken = authToken;
    this.isAuthenticated = authToken != null && !authToken.isEmpty();
    this.lastActivity = System.currentTimeMillis();
  }

  /** The bare token, sent in v1 bodies. */
  public String getSessionId() {
    if (authToken == null) {
      return null;
    }
    return authToken.substring(authToken.lastIndexOf(' ') + 1);
  }

  public boolean getIsAuthenticated() {
    return isAuthenticated;
  }

  public boolean isLoggedIn() {
    return getSessionId() != null && !getSessionId().isEmpty();
  }

  public String getChallengeToken() {
    return challengeToken;
  }

  public void setChallengeToken(String challengeToken) {
    this.challengeToken = challengeToken;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public String getMaskedUserName() {
    return maskedUserName;
  }

  public void setMaskedUserName(String maskedUserName) {
    this.maskedUserName = maskedUserName;
  }

  public String getCookie() {
    return cookie;
  }

  public void setUserScope(List<String> userScope) {
    this.userScope = new ArrayList<>(userScope);
  }

  /**
   * Whether a call may go out at {@code now}: always before sign-in; after it, while the session has not been idle
   * longer than IDLE_LIMIT_MILLIS. A call that goes out counts as activity.
   */
  public boolean isStale(long now) {
    if (isLoggedIn() && now - lastActivity > IDLE_LIMIT_MILLIS) {
      return false;
    }
    lastActivity = now;
    return true;
  }

  public boolean hasFlow(Flow flow) {
    return flow == Flow.ITEM ? isLoggedIn() && isAuthenticated : isLoggedIn() && !isAuthenticated;
  }

  public boolean isLevelEnabled(LogLevel level) {
    return userScope.contains(level.scope);
  }

  /** All of the given scopes. */
  public boolean hasAccess(LogLevel[] levels) {
    for (LogLevel level : levels) {
      if (!isLevelEnabled(level)) {
        return false;
      }
    }
    return true;
  }

  /** Any of the given scopes. */
  public boolean hasScopes(SessionScope[] scopes) {
    for (SessionScope scope : scopes) {
      if (scope != null && userScope.contains(scope.scope)) {
        return true;
      }
    }
    return false;
  }

  public boolean hasScopeCanApprove() {
    return userScope.contains("CanApprove");
  }

  public boolean hasScopeCanViewApprovals() {
    return userScope.contains("CanViewApprovals");
  }

  public boolean hasScopeCanSubmitRemoteDeposits() {
    return userScope.contains("CanSubmitRemoteDeposits");
  }

  public boolean hasScopeCanSeeBillPayments() {
    return userScope.contains("CanSeeBillPayments");
  }

  public boolean hasScopeCanManageBillPayApprovals() {
    return userScope.contains("CanManageBillPayApprovals");
  }

  public boolean hasScopeCanViewCheckImages() {
    return userScope.contains("CanViewCheckImages");
  }

  public boolean hasScopeCanAlertPostivePayTransactions() {
    return userScope.contains("CanAlertPostivePayTransactions");
  }

  public boolean hasScopeACHTransfer() {
    return userScope.contains("ACHTransfer");
  }

  public boolean hasScopeWiresTransfer() {
    return userScope.contains("WiresTransfer");
  }

  public boolean hasScopeInternalTransferTemplateAccess() {
    return userScope.contains("InternalTransferTemplateAccess");
  }
}
