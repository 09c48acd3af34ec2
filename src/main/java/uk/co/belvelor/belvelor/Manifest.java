/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package uk.co.belvelor.belvelor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "uk.co.belvelor.belvelor.permission.C2D_MESSAGE";
    }
}
