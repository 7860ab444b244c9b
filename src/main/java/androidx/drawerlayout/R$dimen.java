package androidx.drawerlayout;

/**
 * Dimension resource IDs; the default drawer elevation is looked up through this field.
 */
public abstract class R$dimen {
    public static int def_drawer_elevation = 2131165280;
}
