/* Replacement backend: a membership order (会员, scanOpenMember.do): who pays, the tt number of the card it opens or
 * renews for a year, and whether the payment service has said it is paid. */
package tata.server;

public class MemberOrder {
    public String order_number;
    /** The payer. */
    public String user_id;
    /** The card's holder, by tt number. */
    public String tt_number;
    public String pay_price;
    public boolean paid;
    /** "yyyy-MM-dd", when paid. */
    public String paid_date;
}
