// Stand-in for the ad SDK's load error (obfuscated l0.m_2).
package l0;

/**
 * Carries no error code or message in this stub, unlike a real ad load error.
 */
public class m_2 {
}
