// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): a callback addressed by a numeric code.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet valueSet, Class<T> returnType);

    ValueSet values();
}
