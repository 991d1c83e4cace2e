/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant.
 */
package galsalio.com.sayhi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="galsalio.com.sayhi.permission.C2D_MESSAGE";
    }
}
