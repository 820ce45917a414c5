// Stand-in for the ad SDK's banner sizes (obfuscated l0.g_2). There is no ad network here.
package l0;

public class g_2 {
    /**
     * All three sizes are identical empty objects in this stub, with no width or height, unlike
     * real ad sizes.
     */
    public static final g_2 i = new g_2();
    public static final g_2 l = new g_2();
    public static final g_2 m = new g_2();
}
