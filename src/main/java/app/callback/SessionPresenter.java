/*
 * Drives the transaction query for a TransactionsView with the same count and session handling as
 * the accounts presenter. connect with an empty session id shows a locally built ConfigEntry and
 * sends nothing. Otherwise, when no session is open, it adjusts the inherited count and hands
 * ApiClient a Dispatcher that opens the session with queryTransactions. onResponse shows loading,
 * resolves the reply against count, reports the outcome and clears session, and release closes a
 * session that is no longer active.
 */
package app.callback;

import android.text.TextUtils;

import api.accounts.PaymentTransaction;
import api.accounts.TransactionQueryRequest;
import app.accounts2.AccountApi;
import app.auth3.Countdown;
import app.http2.ActiveSession;
import app.lifecycle.TextHelper;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.request.SecondaryRequestFactory;
import app.response.ResponseResolver;
import app.strings.ConfigEntry;
import app.text.TextCodec;

public class SessionPresenter extends Countdown implements TransactionsPresenter {

    public TransactionsView view;
    public Boolean isFirstCall;
    public final String tag;
    public int completionScrollPosition;
    public ActiveSession session;

    public SessionPresenter(TransactionsView view, int completionScrollPosition) {
        int seed = TextHelper.getSeed();
        this.tag = TextHelper.transformText(82, seed * 3 % seed != 0 ? TextCodec.decode("", 108) : "");
        this.view = view;
        this.completionScrollPosition = completionScrollPosition;
        this.isFirstCall = true;
    }

    @Override
    public void initialize() {
        // Resets the count inherited from Countdown to 1 for a fresh sequence of requests.
        count = 1;
    }

    @Override
    public void forwardData(PaymentTransaction transaction) {
        view.showFailure(transaction);
    }

    @Override
    public void connect(final String sessionId, String startDate, String endDate) {
        // TextUtils.isEmpty is true for null or "", so both take the local path without a request.
        if (TextUtils.isEmpty(sessionId)) {
            int seed1;
            int seed2;
            int seed3;
            ConfigEntry accountInfo = new ConfigEntry(
                    TextCodec.decode((seed1 = TextCodec.getKey()) * 3 % seed1 != 0
                            ? TextCodec.decode("", 87) : "", 2397),
                    TextCodec.decode((seed2 = TextCodec.getKey()) * 3 % seed2 == 0
                            ? "" : TextHelper.transformText(23, ""), 3111),
                    TextCodec.decode((seed3 = TextCodec.getKey()) * 4 % seed3 == 0
                            ? "" : TextCodec.decode("", 23), 19)
            );
            view.showData(accountInfo);
        } else {
            // While a session is open, connect does nothing.
            if (session == null) {
                // The first call resets count and hides loading, and later calls raise count by
                // one.
                if (isFirstCall) {
                    initialize();
                    view.hideLoading();
                } else {
                    ++count;
                }

                // Integer.parseInt("0") is 0, so the dispatcher is created every time.
                Dispatcher dispatcher = Integer.parseInt("0") != 0 ? null : new Dispatcher() {
                    @Override
                    public <ServiceApi> void onResult(ServiceApi api) {
                        // sessionId is captured from connect, while count is read when the
                        // callback runs.
                        session = ((AccountApi) api).queryTransactions(new TransactionQueryRequest(sessionId, startDate,
                                count, completionScrollPosition, endDate));
                    }
                };
                ApiClient.launch(AccountApi.class, dispatcher);

                // Later connects now raise count instead of resetting it, until
                // setFirstCall(true).
                isFirstCall = false;
            }

        }
    }

    @Override
    public void setFirstCall(boolean isFirstCall) {
        this.isFirstCall = isFirstCall;
    }

    @Override
    public void release() {
        // Only an inactive session is closed and cleared; an active one stays in place.
        if (session != null && !session.isActive()) {
            session.close();
            session = null;
        }
    }

    @Override
    public void onResponse(SecondaryRequestFactory service, String methodName) {
        ConfigEntry accountInfo;
        // The condition is false, so loading is shown and the response is resolved.
        if (Integer.parseInt("0") != 0) {
            accountInfo = null;
        } else {
            view.showLoading();
            accountInfo = ResponseResolver.resolveResponse(service, methodName, count);
        }

        // Read before decrement, so count 2 gives true.
        boolean needsTimeout = count > 1;
        if (accountInfo == null) {
            view.showError(service.getData());
        } else {
            super.decrement();
            view.showResult(accountInfo, needsTimeout);
        }

        // Cleared on both outcomes so connect can query again.
        session = null;
    }

}
