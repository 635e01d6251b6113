/*
 * Holds one package-visible JSONArray field, receivedData, and declares no methods.
 */
package evlevan.activ.Helper;

import org.json.JSONArray;

public class HomeHelper {
    JSONArray receivedData;
}
