/*
 * Wraps one OrderDetailsRow in a mutable JAX-RPC Holder, so a remote call can return a row through
 * a parameter.
 */
package nordevel.samples.OrderInfo.CustomerOrder.holders;

import javax.xml.rpc.holders.Holder;

import nordevel.samples.OrderInfo.CustomerOrder.OrderDetailsRow;

public final class OrderDetailsRowHolder implements Holder {
	public OrderDetailsRow value;

	public OrderDetailsRowHolder() {
		this.value = null;
	}

	public OrderDetailsRowHolder(OrderDetailsRow value) {
		this.value = value;
	}
}
