// Stand-in for androidx.activity's ActivityResultLauncher (only a field type in EnterpriseActivity); the
// androidx.activity that has it needs newer androidx libraries than the ones this app is built with.
package androidx.activity.result;

public class ActivityResultLauncher {
}
