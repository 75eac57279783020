// Stand-in for the Flutter embedding (not served by any registry here): creation arguments pass as plain Java objects.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
