// Stand-in for the ad SDK's initialisation status (obfuscated r0.b_2).
package r0;

public class b_2 {
}
