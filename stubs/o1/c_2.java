// Stand-in for Play services' OnSuccessListener under its obfuscated name o1.c_2.
package o1;

public interface c_2<T> {
    void onSuccess(T result);
}
