/* Replacement backend: a seller's shop as kept in the Store and the seed file. */
package tata.server;

public class Shop {
    /** The seller. */
    public String user_id;
    public String store_name;
    /** The shop's picture. */
    public String shop_url;
}
