// Stand-in for androidx.viewbinding.ViewBinding (artifact androidx.databinding:viewbinding, which no
// registry here serves). The PowerMenu library's generated layout bindings implement it; it only
// hands out the bound layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
