/*
 * Something that exposes a transfer template and a readable, writable amount.
 */
package app.transfer;

public interface AmountHolder {

    public TransferTemplate2 getTemplate();

    public Double getAmount();

    public void setAmount(Double amount);
    
}
