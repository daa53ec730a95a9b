/*
 * Carries a table as an array of SOAP message elements, read and replaced whole through its
 * accessor pair.
 */
package nordevel.samples.DynTTSrvc.DynTT;

import org.apache.axis.message.MessageElement;

public class TableHandleParam implements java.io.Serializable {
	private MessageElement[] _any;

	public TableHandleParam() {
	}

	public MessageElement[] get_any() {
		return _any;
	}

	public void set_any(MessageElement[] _any) {
		this._any = _any;
	}
}
