// Stand-in for the ad SDK's ad request (obfuscated l0.f_2). There is no ad network here.
package l0;

public class f_2 {

    // Stand-in for the request builder
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
