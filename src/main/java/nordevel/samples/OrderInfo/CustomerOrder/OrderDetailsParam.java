/*
 * A serializable class that declares no fields or methods of its own.
 */
package nordevel.samples.OrderInfo.CustomerOrder;

public class OrderDetailsParam implements java.io.Serializable {
}
