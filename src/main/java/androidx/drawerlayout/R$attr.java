package androidx.drawerlayout;

/**
 * Resource IDs for theme attributes the drawer library reads; fields stay non-final so the app
 * build can assign the values.
 */
public abstract class R$attr {
    public static int drawerLayoutStyle = 2130968934;
}
