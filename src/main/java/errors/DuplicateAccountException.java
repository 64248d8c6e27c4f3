package errors;

import app.errors.AccountException;

// The same account chosen as both the From and the To account of a transfer
public class DuplicateAccountException extends AccountException {
}
