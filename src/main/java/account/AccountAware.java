/*
 * Contract for objects that are handed an Account through setAccount.
 */
package account;

import api.accounts.Account;

public interface AccountAware {
    void setAccount(Account account);
}
