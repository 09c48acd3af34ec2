package uk.co.belvelor.belvelor.Utils;

public class Constant {

     /* Application information's */

    public String baseApiUrl = System.getProperty("belvelor.baseUrl", "https://backend-host.example") + "/api";
    /**
     * These are instance fields, so callers need a Constant object to read them.
     * The system property belvelor.baseUrl, when set, points them at another backend.
     */
    public String baseUrl = System.getProperty("belvelor.baseUrl", "https://backend-host.example");

    public String deviceTokenKey = "access_token";

    public String bundleName = "uk.co.belvelor";

}
