/*
 * Contract for the transactions presenter: connect a query for a session id and date range, handle
 * its response, forward a transaction, and release the session.
 */
package app.callback;

import api.accounts.PaymentTransaction;
import app.request.SecondaryRequestFactory;

public interface TransactionsPresenter {

    void connect(String sessionId, String startDate, String endDate);

    void onResponse(SecondaryRequestFactory service, String methodName);

    void forwardData(PaymentTransaction transaction);

    void setFirstCall(boolean isFirstCall);

    void release();
}
