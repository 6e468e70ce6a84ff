package app.manage.list;

import b.o.y;

/**
 * Has no state; the SD card fragment only looks it up in its store.
 */
public class SdCardAppsViewModel extends y {

    public SdCardAppsViewModel() {
        super();
    }

}
