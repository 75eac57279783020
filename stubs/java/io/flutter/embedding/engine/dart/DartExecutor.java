// Stand-in for the Flutter embedding (not served by any registry here): the messenger, with Dart's side of it (send and invocations) for the host and tests.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> invocations = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        // Returns the executor itself here, whereas Flutter's DartExecutor hands out a separate
        // messenger object.
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void invokeMethod(String channel, MethodCall call) {
        // Calls meant for Dart are only recorded per channel for invocations to read, and nothing
        // is encoded or delivered as in the real engine.
        invocations.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    /**
     * Delivers a call to the channel's handler on the calling thread. A channel without a handler
     * answers notImplemented.
     */
    public Reply send(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        Reply reply = new Reply();
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    public synchronized List<MethodCall> invocations(String channel) {
        return new ArrayList<>(invocations.getOrDefault(channel, new ArrayList<>()));
    }

    public static final class Reply implements MethodChannel.Result {
        private boolean done;
        private boolean notImplemented;
        private Object value;
        private String errorCode;

        @Override
        public synchronized void success(Object result) {
            finish();
            value = result;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            finish();
            this.errorCode = errorCode;
        }

        @Override
        public synchronized void notImplemented() {
            finish();
            notImplemented = true;
        }

        // A handler may answer only once, as with the real engine.
        private void finish() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        public synchronized boolean isDone() {
            return done;
        }

        public synchronized Object getValue() {
            return value;
        }

        public synchronized String getErrorCode() {
            return errorCode;
        }

        public synchronized boolean isNotImplemented() {
            return notImplemented;
        }
    }
}
