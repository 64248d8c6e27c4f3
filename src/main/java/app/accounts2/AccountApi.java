/*
 * Declares request methods that each pair a request factory class (MethodBinder) with an endpoint
 * path (MethodTitle) and take one marked request object; every method returns an ActiveSession.
 * The path strings are interface fields, so they are implicitly static and final and can serve as
 * annotation values.
 */
package app.accounts2;

import app.request.TokenRequestFactory;
import app.request.SecondaryRequestFactory;
import app.request.LoginRequestFactory;

import api.accounts.AccountListRequest;
import api.accounts.TransactionQueryRequest;

import app.http2.ActiveSession;

import app.annotations.MethodTitle;
import app.annotations.MethodBinder;
import app.annotations.ParameterMarker;

public interface AccountApi {
    public static final String emptyPath = "";


    String accountQueryPath = "/v1/accounts/AccountQuery";

    String accountsPath = "/v1/accounts";


    String transactionQueryPath = "/v1/accounts/TransactionQuery";

    @MethodBinder(LoginRequestFactory.class)
    @MethodTitle(AccountApi.accountQueryPath)
    ActiveSession queryAccountList(@ParameterMarker AccountListRequest paramAccountRequest);

    /**
     * Uses the same path as queryAccountList; only the bound factory class differs between the
     * two.
     */
    @MethodBinder(TokenRequestFactory.class)
    @MethodTitle(AccountApi.accountQueryPath)
    ActiveSession queryAccountSummary(@ParameterMarker AccountListRequest paramAccountRequest);

    @MethodBinder(SecondaryRequestFactory.class)
    @MethodTitle(AccountApi.transactionQueryPath)
    ActiveSession queryTransactions(@ParameterMarker TransactionQueryRequest paramTransactionsRequest);
}
