/*
 * Stateless view model that SdCardAppsFragment fetches from its store.
 */
package app.manage.list;

import androidx.lifecycle.ViewModel;

public class SdCardAppsViewModel extends ViewModel {

    public SdCardAppsViewModel() {
        super();
    }

}
