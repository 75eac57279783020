// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): values read by slot number.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int slot);

    float floatValue(int slot);

    boolean booleanValue(int slot);

    <T> T objectValue(int slot, Class<T> type);
}
