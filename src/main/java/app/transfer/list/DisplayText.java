/*
 * Holds a piece of display text together with its type, currency, symbol and highlight flag, built
 * through the nested Builder. The Builder decides at build time whether the given text or the
 * fallback text is stored. format returns the stored text, or, when that is empty, composes one
 * from symbol and currency with a decoded pattern.
 */
package app.transfer.list;

import android.text.TextUtils;

import app.lifecycle.TextHelper;

public class DisplayText
{
    public Boolean highlighted;
    public TransferLabels type;
    public String currency;
    public String text;
    /**
     * Filled from the Builder's fallbackText.
     */
    public String symbol;

    public DisplayText()
    {
    }

    public String getCurrency()
    {
        return currency;
    }

    public TransferLabels getType()
    {
        return type;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public Boolean isHighlighted()
    {
        return highlighted;
    }

    public String format()
    {
        // Null and empty text are treated alike. Symbol and currency are passed to the pattern in
        // that order.
        if (TextUtils.isEmpty(text)) {
            String text = String.format(
                    TextHelper.decode(134, ""),
                    symbol,
                    currency
            );

            return text;
        } else {
            return text;
        }
    }

    public static class Builder
    {
        /**
         * Defaults to STANDARD, under which build keeps the given text.
         */
        public TransferLabels type = TransferLabels.STANDARD;
        public String fallbackText;
        public String currency;
        public String text;
        public Boolean highlighted;

        public Builder withType(TransferLabels type)
        {
            this.type = type;
            return this;
        }

        public Builder withText(String text)
        {
            this.text = text;
            return this;
        }

        public Builder withFallbackText(String text)
        {
            this.fallbackText = text;
            return this;
        }

        public Builder withCurrency(String currency)
        {
            this.currency = currency;
            return this;
        }

        public Builder withHighlighted(Boolean highlighted)
        {
            this.highlighted = highlighted;
            return this;
        }

        public DisplayText build()
        {
            DisplayText displayText = new DisplayText();
            displayText.type = this.type;
            displayText.symbol = fallbackText;
            displayText.currency = this.currency;
            // A null highlighted value becomes false, so a built instance never reports null from
            // isHighlighted.
            displayText.highlighted = null == this.highlighted ? false : this.highlighted;
            // For example: FALLBACK_ONLY always stores fallbackText. CURRENCY_REQUIRED with a null
            // currency also stores fallbackText. CURRENCY_REQUIRED with currency "EUR", or
            // STANDARD, keeps text; if that text is empty, format later composes one from symbol
            // and currency.
            displayText.text = type == TransferLabels.FALLBACK_ONLY || (type == TransferLabels.CURRENCY_REQUIRED && null == currency) ? fallbackText :  text;

            return displayText;
        }
    }
}
