/*
 * Wraps an array of OrderDetailsRow in a mutable JAX-RPC Holder, so a remote call can return the
 * array through a parameter.
 */
package nordevel.samples.OrderInfo.CustomerOrder.holders;

import javax.xml.rpc.holders.Holder;

import nordevel.samples.OrderInfo.CustomerOrder.OrderDetailsRow;

public final class ArrayOfOrderDetailsRowHolder implements Holder {
	public OrderDetailsRow[] value;

	public ArrayOfOrderDetailsRowHolder() {
		this.value = null;
	}

	public ArrayOfOrderDetailsRowHolder(OrderDetailsRow[] value) {
		this.value = value;
	}
}
