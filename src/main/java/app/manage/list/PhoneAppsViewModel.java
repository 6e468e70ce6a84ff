/*
 * Holds no state; PhoneAppsFragment looks it up in its ViewModelStore.
 */
package app.manage.list;

import androidx.lifecycle.ViewModel;

public class PhoneAppsViewModel extends ViewModel {

    public PhoneAppsViewModel() {
        super();
    }

}
