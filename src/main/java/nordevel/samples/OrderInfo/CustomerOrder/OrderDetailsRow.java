/*
 * Another serializable class with no fields or methods of its own.
 */
package nordevel.samples.OrderInfo.CustomerOrder;

public class OrderDetailsRow implements java.io.Serializable {
}
