package app.manage.list;

import b.o.y;

/**
 * Holds no state; the fragment fetches it from its view model store.
 */
public class PhoneAppsViewModel extends y {

    public PhoneAppsViewModel() {
        super();
    }

}
