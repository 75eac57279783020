package com.cloud.app.flutter.plugs

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Basic plugin registered by the Flutter host; it opens no channel of its own yet.
 */
class BasicPlugs : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
