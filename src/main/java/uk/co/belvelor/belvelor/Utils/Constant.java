package uk.co.belvelor.belvelor.Utils;

public class Constant {

     /* Application information's */

    public String baseApiUrl = "https://backend-host.example/api";
    /**
     * These are instance fields, so callers need a Constant object to read them.
     */
    public String baseUrl = "https://backend-host.example";

    public String deviceTokenKey = "access_token";

    public String bundleName = "uk.co.belvelor";

}
