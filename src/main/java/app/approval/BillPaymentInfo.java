package app.approval;

import z1.Alias;

public class BillPaymentInfo {
    @Alias("BillerAccountNumber")
    private String billerAccountNumber;

    @Alias("BillerName")
    private String billerName;

    public String getBillerAccountNumber() { return billerAccountNumber; }

    public String getBillerName() { return billerName; }
}
