// Stand-in for ML Kit's TextRecognizer interface under its obfuscated name e2.e_2.
package e2;

public interface e_2 {
}
