// Stand-in for the Flutter embedding (not served by any registry here): the codec type a platform view factory is built with.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
