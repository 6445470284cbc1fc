/*
 * Holds the panel base URL in a mutable static field that tests reassign.
 */
package unnamed;

/** The panel's address: a setting, from the system property panel.url. */
public class hostdns {

    public static String panelurl = System.getProperty("panel.url", "http://localhost:8080/");
}
