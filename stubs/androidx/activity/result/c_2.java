// Stand-in for androidx.activity's ActivityResultLauncher under its obfuscated name c_2 (only a field type in EnterpriseActivity).
package androidx.activity.result;

public class c_2 {
}
