/*
 * Provider for TransferConfirmation2 whose config entry combines two strings produced through
 * TextHelper with the payload from getPayload().
 */
package app.task2;

import app.strings.ConfigEntry;

import app.transfer.TransferConfirmation2;

import app.network.BaseProvider;

import app.lifecycle.TextHelper;

public class DetailsRequest extends BaseProvider<TransferConfirmation2> {

    @Override
    public ConfigEntry createConfigEntry() {
        int offset1;
        int offset2;
        // Each text is chosen by testing a fresh TextHelper.randomOffset() value against a
        // multiple of itself; a zero value would make % throw ArithmeticException.
        return new ConfigEntry(
                TextHelper.transformText(5, (offset1 = TextHelper.randomOffset()) * 5 % offset1 == 0
                        ? "fnfdeoekh"
                        : TextHelper.transformText(35, "24+1>&;>9\"<98")),
                TextHelper.transformText(2537, (offset2 = TextHelper.randomOffset()) * 3 % offset2 != 0
                        ? TextHelper.transformText(116, "\ud869\ude63")
                        : "\b$8;(<\f80>?1;12"),
                getPayload());
    }
}
