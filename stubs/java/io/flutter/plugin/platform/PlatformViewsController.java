// Stand-in for the Flutter embedding (not served by any registry here): creates the platform views Dart asks for.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Map<Integer, PlatformView> views = new HashMap<>();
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
        PlatformView view = factory.create(context, id, creationParams);
        views.put(id, view);
        return view;
    }

    /**
     * As when Dart's widget leaves the tree: the view leaves its parent and is disposed.
     */
    public void disposeView(int id) {
        PlatformView view = views.remove(id);
        if (view == null) {
            return;
        }
        if (view.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getView().getParent()).removeView(view.getView());
        }
        view.dispose();
    }
}
