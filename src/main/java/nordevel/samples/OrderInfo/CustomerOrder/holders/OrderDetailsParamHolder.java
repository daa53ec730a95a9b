/*
 * Wraps one OrderDetailsParam in a mutable JAX-RPC Holder, so a remote call can replace the value
 * passed in.
 */
package nordevel.samples.OrderInfo.CustomerOrder.holders;

import javax.xml.rpc.holders.Holder;

import nordevel.samples.OrderInfo.CustomerOrder.OrderDetailsParam;

public final class OrderDetailsParamHolder implements Holder {
	public OrderDetailsParam value;

	public OrderDetailsParamHolder() {
		this.value = null;
	}

	public OrderDetailsParamHolder(OrderDetailsParam value) {
		this.value = value;
	}
}
