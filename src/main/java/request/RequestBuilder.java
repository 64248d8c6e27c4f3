/*
 * Supplies a ConfigEntry for a BaseProvider of ConfigModel. The two leading ConfigEntry arguments
 * come from TextHelper.transformText with keys 245 and 3. The last argument is the getParams
 * result inherited from BaseProvider.
 */
package request;

import app.lifecycle.TextHelper;
import model.ConfigModel;
import app.network.BaseProvider;
import app.strings.ConfigEntry;
import app.text.TextDecoder;

public class RequestBuilder extends BaseProvider<ConfigModel> {

	@Override
	public ConfigEntry buildRequest() {
		int firstCheck;
		int secondCheck;
		// With nonzero checks whose products do not overflow, both remainders are zero, so each
		// transformText call receives an empty second argument.
		return new ConfigEntry(
			TextHelper.transformText(245, ((firstCheck = TextHelper.checkValue()) * 4 % firstCheck != 0 ? TextDecoder.transformText("", 110) : "")),
			TextHelper.transformText(3, ((secondCheck = TextHelper.checkValue()) * 5 % secondCheck == 0 ? "" : TextHelper.transformText(125, ""))),
			getParams());
	}

}
