// Stand-in for the Kotlin runtime's Intrinsics.checkNotNullParameter under the obfuscated name A2.f_2.e.
package A2;

public class f_2 {
    public static void e(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
