/*
 * Contract for the accounts presenter: start or relaunch an account-list request, close its
 * session, handle the response and pass accounts to the view.
 */
package app.callback;

import api.accounts.Account;
import app.request.LoginRequestFactory;

import java.util.List;

public interface AccountsPresenter {

    void startRequest(String apiKey, List<String> accountIds, String fromDate, String toDate);

    void closeSession();

    void onResponse(LoginRequestFactory service, String methodName);

    void deliver(Account account);

    void setFirstCall(boolean isFirstCall);

    void launch(String apiKey, String fromDate, String toDate);
}
