/*
 * Immutable value holder for one payment's reference, code, account, amount, date and display
 * texts, created only through the nested builder because the constructor is private. The builder
 * takes the required reference in its constructor and offers chained with-methods for date,
 * amount, account and code. build() copies every builder field into final fields once, so later
 * changes to the builder do not reach an instance that is already built.
 */
package app.cheque;

import java.util.Date;

import api.accounts.Account;

public class PaymentDetails
{
    public final String reference;
    public final String code;
    public final Account money;
    public final Double amount;
    public final Date date;
    public final String title;
    public final String description;
    public final String subDescription;
    /**
     * Exposed only as a public field; there is no getter for it.
     */
    public final String value;

    private PaymentDetails(PaymentDetailsBuilder builder) {
        reference = builder.reference;
        code = builder.code;
        money = builder.money;
        amount = builder.amount;
        date = builder.date;
        title = builder.title;
        description = builder.description;
        subDescription = builder.subDescription;
        value = builder.value;
    }

    public Date getDate()
    {
        return date;
    }

    public String getReference()
    {
        return reference;
    }

    public String getDescription()
    {
        return description;
    }

    public String getCode()
    {
        return code;
    }

    public Account getMoney()
    {
        return money;
    }

    public Double getAmount()
    {
        return amount;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Mutable builder: title, description, subDescription and value have no with-method and stay
     * null unless their public fields are assigned before build().
     */
    public static class PaymentDetailsBuilder {
        public final String reference;
        public String code = null;
        public Account money = null;
        public Double amount = null;
        public Date date = null;
        public String title = null;
        public String description = null;
        public String subDescription = null;
        public String value = null;

        public PaymentDetailsBuilder(String reference) {
            this.reference = reference;
        }

        public PaymentDetailsBuilder withDate(Date date) {
            this.date = date;
            return this;
        }

        /**
         * Takes a boxed Double, so a missing amount is kept as null rather than zero.
         */
        public PaymentDetailsBuilder withAmount(Double amount) {
            this.amount = amount;
            return this;
        }

        public PaymentDetailsBuilder withMoney(Account money) {
            this.money = money;
            return this;
        }

        public PaymentDetailsBuilder withCode(String code) {
            this.code = code;
            return this;
        }

        public PaymentDetails build() {
            return new PaymentDetails(this);
        }

    }
}
