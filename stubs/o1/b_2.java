// Stand-in for Play services' OnFailureListener under its obfuscated name o1.b_2.
package o1;

public interface b_2 {
    void onFailure(Exception e);
}
