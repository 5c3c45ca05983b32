// Stand-in for RongCloud IMKit's RongExtensionManager (SDK not served): the registered extension modules.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** A module replaces an earlier one of the same class. */
    public void registerExtensionModule(IExtensionModule module) {
        modules.removeIf(m -> m.getClass() == module.getClass());
        modules.add(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
