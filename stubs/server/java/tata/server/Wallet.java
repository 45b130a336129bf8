/* Replacement backend: a user's wallet, its balance in yuan and its pay password (seed file; a user without one
 * gets an empty wallet with no password). */
package tata.server;

import java.math.BigDecimal;

public class Wallet {
    public String user_id;
    public BigDecimal balance = BigDecimal.ZERO;
    public String pay_password = "";
}
