package app.transfer.list;

// How a DisplayText row is shown: a label/value row, or a title/section header
public enum TransferLabels {
    STANDARD,
    FALLBACK_ONLY,
    CURRENCY_REQUIRED,
    DUPLICATE,
    CURRENT
}
