/*
 * Drives the account-list request for an AccountsView. startRequest acts only while no session is
 * open. It resets or raises the inherited count and hands ApiClient a Dispatcher whose callback
 * opens the session with queryAccountList. onResponse resolves the reply against the same count,
 * reports success or failure to the view and clears session so the next request can start.
 * closeSession closes a session that is no longer active, and launch is startRequest without
 * account ids.
 */
package app.callback;

import api.accounts.Account;
import api.accounts.AccountListRequest;
import app.accounts2.AccountApi;
import app.auth3.Countdown;
import app.http2.ActiveSession;
import app.lifecycle.TextHelper;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.request.LoginRequestFactory;
import app.response.LoginResponseResolver;
import app.strings.ConfigEntry;
import app.text.TextCodec;

import java.util.List;

public class AccountsPresenterImpl extends Countdown implements AccountsPresenter {

    public AccountsView view;
    /**
     * True until the first request runs; setFirstCall(true) makes the next request reset count
     * again.
     */
    public Boolean isFirstCall;
    public int completionScrollPosition;
    /**
     * Non-null while a request is in flight, which blocks new requests; onResponse and
     * closeSession clear it.
     */
    public ActiveSession session;

    public AccountsPresenterImpl(AccountsView view, int completionScrollPosition) {
        this.view = view;
        this.completionScrollPosition = completionScrollPosition;
        this.isFirstCall = true;
    }

    @Override
    public void initialize() {
        count = 1;
    }

    @Override
    public void startRequest(String apiKey, List<String> accountIds, String fromDate, String toDate) {
        if (session == null) {
            // The first call sets count to 1, and later calls raise it, so a second call without a
            // reset sends count 2.
            if (isFirstCall) {
                initialize();
                view.showError();
            } else {
                ++count;
            }

            // filterKey turns any key that is not accepted into null before it reaches the
            // request.
            String key = filterKey(apiKey);
            Dispatcher dispatcher = null;
            int stage;
            Class<AccountApi> apiClass;
            // Integer.parseInt("0") is 0, so the else branch runs: apiClass is AccountApi, stage
            // is 2, and the dispatcher below is created.
            if (Integer.parseInt("0") != 0) {
                stage = 5;
                apiClass = null;
                key = null;
            } else {
                apiClass = AccountApi.class;
                stage = 2;
            }
            if (stage != 0) {
                final String filteredKey = key;
                dispatcher = new Dispatcher() {
                    @Override
                    public <ServiceApi> void onResult(ServiceApi api) {
                        // count is read when ApiClient calls back, not when startRequest ran.
                        session = ((AccountApi) api).queryAccountList(new AccountListRequest(
                                count, completionScrollPosition, filteredKey, accountIds, fromDate, toDate));
                    }
                };
            }
            ApiClient.launch(apiClass, dispatcher);

            isFirstCall = false;
        }
    }

    @Override
    public void closeSession() {
        // An active session is left open, and session stays set.
        if (session != null && !session.isActive()) {
            session.close();
            session = null;
        }
    }

    @Override
    public void setFirstCall(boolean isFirstCall) {
        this.isFirstCall = isFirstCall;
    }

    @Override
    public void deliver(Account account) {
        view.deliver(account);
    }

    @Override
    public void onResponse(LoginRequestFactory service, String methodName) {
        ConfigEntry accountInfo = LoginResponseResolver.resolveResponse(service, methodName, count);
        // Taken before decrement, so a response arriving at count 2 gives true.
        boolean needsTimeout = count > 1;

        if (accountInfo == null) {
            // A null resolution means failure, and the view gets the raw response data instead.
            view.showFailure(service.getData());
        } else {
            super.decrement();
            view.showResult(accountInfo, needsTimeout);
        }

        view.hideProgress();
        // Cleared on both outcomes so startRequest can send again.
        session = null;
    }

    public Boolean getFirstCall() {
        return isFirstCall;
    }

    @Override
    public void launch(String apiKey, String fromDate, String toDate) {
        // Passes null account ids.
        startRequest(apiKey, null, fromDate, toDate);
    }

    // keeps the key only when it is one of the accepted values
    public final String filterKey(String key) {
        // A null key gives null; otherwise the key is compared with five computed strings in turn
        // and returned unchanged on the first match, else null.
        int seed;
        return (key != null && (key.equals(TextHelper.transformText(-58,
                (seed = TextHelper.getSeed()) * 3 % seed == 0 ? "" : TextCodec.decode("", 27))) ||
                key.equals(TextHelper.transformText(45,
                        (seed = TextHelper.getSeed()) * 4 % seed != 0 ? TextCodec.decode("", 59) : "")) ||
                key.equals(TextHelper.transformText(357,
                        (seed = TextHelper.getSeed()) * 5 % seed != 0 ? TextCodec.decode("", 34) : "")) ||
                key.equals(TextHelper.transformText(1595,
                        (seed = TextHelper.getSeed()) * 5 % seed != 0 ? TextCodec.decode("", 116) : "")) ||
                key.equals(TextHelper.transformText(1173,
                        (seed = TextHelper.getSeed()) * 3 % seed != 0 ? TextCodec.decode("", 1) : ""))
        ))
                ? key : null;
    }
}
