// Stand-in for the file Flutter's tooling generates from the Dart project's plugins (no Dart
// project here): no Dart plugins are known, so it registers none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
