/*
 * An empty ViewModel with no state, stored in the fragment's ViewModelStore.
 */
package app.manage.list;

import androidx.lifecycle.ViewModel;

public class MovableAppsViewModel extends ViewModel {

    public MovableAppsViewModel() {
    }
}
