// Stand-in for the Flutter embedding (not served by any registry here): creates the platform views Dart asks for.
package io.flutter.plugin.platform;

import android.content.Context;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Context context;

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public PlatformView createView(String viewType, int id, Object creationParams) {
        PlatformViewFactory factory = registry.getFactory(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("No factory for view type " + viewType);
        }
        return factory.create(context, id, creationParams);
    }
}
