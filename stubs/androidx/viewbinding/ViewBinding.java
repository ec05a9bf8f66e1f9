// Stand-in for androidx.databinding:viewbinding (not served here), which powerspinner's classes use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
