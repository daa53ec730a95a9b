/*
 * Wraps a TableHandleParam in a public mutable field, so a call can hand a table back as an out
 * parameter; it is null until set.
 */
package nordevel.samples.DynTTSrvc.DynTT.holders;

import javax.xml.rpc.holders.Holder;

import nordevel.samples.DynTTSrvc.DynTT.TableHandleParam;

public final class TableHandleParamHolder implements Holder {
	public TableHandleParam value;

	public TableHandleParamHolder() {
		this.value = null;
	}

	public TableHandleParamHolder(TableHandleParam value) {
		this.value = value;
	}
}
