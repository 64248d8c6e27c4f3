package app.source;

// Where a cheque image view was opened from, held as a string in the navigation map and read back with valueOf
// (AuthEvent): UWNB from a shared account transaction, rQjL from a deposit, ITFp from an approval (no expiry date)
public enum ApprovalSource {
    UWNB, rQjL, ITFp
}
