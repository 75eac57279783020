// Stand-in for the Flutter embedding (not served by any registry here): holds the messenger, the plugins and the platform views of one activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private final PlatformViewsController platformViewsController;

    public FlutterEngine(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor, activity);
        platformViewsController = new PlatformViewsController(context);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
