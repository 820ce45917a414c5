// Stand-in for the ad SDK's initialisation callback (obfuscated r0.c_2).
package r0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
