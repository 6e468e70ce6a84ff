package app.manage.list;

import b.o.y;

/**
 * Holds no state. It exists so the fragment can be given a stored instance.
 */
public class MovableAppsViewModel extends y {

    public MovableAppsViewModel() {
    }
}
