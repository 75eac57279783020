// Stand-in for the Flutter embedding (not served by any registry here): the engine's plugins, attached to the engine and to its activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

public class PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final ActivityPluginBinding activityBinding;

    public PluginRegistry(Context applicationContext, BinaryMessenger messenger, Activity activity) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger);
        // The activity is fixed when the registry is built, and no configuration-change callbacks
        // are ever made; Flutter's registry attaches and detaches activities as the engine moves
        // between them.
        activityBinding = activity == null ? null : () -> activity;
    }

    /**
     * A second plugin of an already added class is ignored.
     */
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    /**
     * Detaches every plugin, last added first.
     */
    public void removeAll() {
        List<FlutterPlugin> added = new ArrayList<>(plugins.values());
        Collections.reverse(added);
        plugins.clear();
        for (FlutterPlugin plugin : added) {
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
    }
}
