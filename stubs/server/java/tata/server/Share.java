/* Replacement backend: one member's part of a red packet (what they got), a group collection (what they owe, its
 * own order number order_number2, paid or not) or a group refund (what they got back). */
package tata.server;

import java.math.BigDecimal;

public class Share {
    public String user_id;
    public BigDecimal price;
    public long time;
    public String order_number2;
    public boolean paid;
}
